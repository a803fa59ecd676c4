// Stand-in for the Kotlin standard library's listOf (CollectionsKt), as the decompiled packages
// call it.
package collections;

import java.util.Collections;
import java.util.List;

public final class Lists {

    private Lists() {
    }

    /**
     * An immutable list of the one element.
     */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
