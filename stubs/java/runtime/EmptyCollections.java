// Stand-in for the Kotlin standard library's EmptyList, as the decompiled packages use it.
package runtime;

import java.util.Collections;
import java.util.List;

public final class EmptyCollections {

    /**
     * The empty immutable list; raw, so it stands for a list of any element type.
     */
    @SuppressWarnings("rawtypes")
    public static final List LIST = Collections.emptyList();

    private EmptyCollections() {
    }
}
