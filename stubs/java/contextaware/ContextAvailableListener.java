// Stand-in for androidx.activity's OnContextAvailableListener: told once a Context is available.
package contextaware;

import android.content.Context;

public interface ContextAvailableListener {

    void onContextAvailable(Context context);
}
