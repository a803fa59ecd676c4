// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (obfuscated f0_2): counts of started (c)
// and resumed (d) activities, whether pause (e) and stop (f) were sent, and its registry (h).
package androidx.lifecycle;

public class f0_2 {

    public int c;
    public int d;
    public boolean e = true;
    public boolean f = true;
    public final EventRegistry h = new EventRegistry();
}
