// Stand-in for react-native-screens' screen container: refresh() shows its screens in its
// container view, in order.
package screens;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ScreenController {

    public final ViewGroup container;
    public final ArrayList<View> screens = new ArrayList<>();

    public ScreenController(ViewGroup container) {
        this.container = container;
    }

    public void refresh() {
        container.removeAllViews();
        for (View screen : screens) {
            container.addView(screen);
        }
    }
}
