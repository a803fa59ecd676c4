// Stand-in for react-native-screens' screen host: the view that contains its screen.
package screens;

import android.view.View;

public class ScreenHostImpl implements ScreenHost {

    private final View container;

    public ScreenHostImpl(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
