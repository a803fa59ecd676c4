// Stand-in for material's dropdown-menu end-icon delegate: its text view, whether its popup was
// shown, and its icon's checked state.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {

    public final AutoCompleteTextView textView;
    public boolean popupShown;
    public boolean checked;

    public DropdownDelegate(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
