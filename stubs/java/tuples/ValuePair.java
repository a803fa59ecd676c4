// Stand-in for the Kotlin standard library's Pair, as the decompiled modules build it.
package tuples;

public final class ValuePair {

    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
