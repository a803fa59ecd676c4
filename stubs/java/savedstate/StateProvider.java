// Stand-in for androidx.savedstate's SavedStateRegistry.SavedStateProvider: gives its owner's
// state to save.
package savedstate;

import android.os.Bundle;

public interface StateProvider {

    Bundle saveState();
}
