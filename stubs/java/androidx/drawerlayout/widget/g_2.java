// Stand-in for androidx.drawerlayout's DrawerLayout.ViewDragCallback (obfuscated g_2): the drag
// helper (h) of one edge (gravity g) of a drawer layout (j).
package androidx.drawerlayout.widget;

public class g_2 {

    public final androidx.customview.widget.g_2 h;
    public final int g;
    public final h_2 j;

    public g_2(androidx.customview.widget.g_2 dragHelper, int gravity, h_2 layout) {
        this.h = dragHelper;
        this.g = gravity;
        this.j = layout;
    }
}
