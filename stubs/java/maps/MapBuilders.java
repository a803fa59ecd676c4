// Stand-in for the Kotlin standard library's mapOf (MapsKt), as the decompiled modules call it.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.ValuePair;

public final class MapBuilders {

    private MapBuilders() {
    }

    /**
     * A map of the pairs in argument order: each pair's first is the key, its second the value.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> mapOf(ValuePair... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put((K) pair.first, (V) pair.second);
        }
        return map;
    }
}
