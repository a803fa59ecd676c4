// Stand-in for appcompat's MenuBuilder: the framework's menu, whose item-change dispatch can be
// paused while it is rebuilt.
package menu;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class DispatchingMenu extends MenuBuilder {

    public DispatchingMenu(Context context) {
        super(context);
    }

    public void stopDispatching() {
        stopDispatchingItemsChanged();
    }

    public void startDispatching() {
        startDispatchingItemsChanged();
    }
}
