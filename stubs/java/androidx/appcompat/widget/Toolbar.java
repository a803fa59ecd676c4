// Stand-in for appcompat's Toolbar: w() rebuilds its menu from the items its providers give.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;

import java.util.ArrayList;

public class Toolbar extends android.widget.Toolbar {

    /**
     * Titles of the menu items that this toolbar's menu providers contribute.
     */
    public final ArrayList<CharSequence> providedItems = new ArrayList<>();

    public Toolbar(Context context) {
        super(context);
    }

    public void w() {
        Menu menu = getMenu();
        menu.clear();
        for (CharSequence title : providedItems) {
            menu.add(title);
        }
    }
}
