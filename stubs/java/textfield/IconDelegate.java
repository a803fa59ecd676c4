// Stand-in for material's text-field end-icon delegate: shows or hides the icon view.
package textfield;

import android.view.View;

public class IconDelegate {

    public final View icon;

    public IconDelegate(View icon) {
        this.icon = icon;
    }

    public void setIconVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
