// Stand-in for appcompat's ToolbarActionBar: an action bar over a menu, filled by the window
// callback.
package appcompat;

import android.content.Context;
import android.view.Menu;
import android.view.Window;

import menu.DispatchingMenu;

public final class ToolbarBar {

    public final Window.Callback windowCallback;
    private final DispatchingMenu menu;

    public ToolbarBar(Context context, Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
        this.menu = new DispatchingMenu(context);
    }

    public Menu getMenu() {
        return menu;
    }
}
