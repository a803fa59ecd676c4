// Stand-in for a library's two-state drawable: drawn in one colour when active and another when
// not.
package drawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class ToggleDrawable extends ColorDrawable {

    public static final int ACTIVE_COLOR = Color.BLUE;
    public static final int INACTIVE_COLOR = Color.GRAY;

    public boolean active;

    public ToggleDrawable() {
        super(INACTIVE_COLOR);
    }

    public void setActive(boolean active) {
        this.active = active;
        setColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
    }
}
