// Stand-in for androidx.lifecycle's LiveData (obfuscated z_2): a value whose observers get each
// value set, with a pending value (f) posted from any thread under lock a.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

public class z_2 {

    /**
     * Marks "no pending value".
     */
    public static final Object k = new Object();

    public final Object a = new Object();
    public volatile Object f = k;
    public Object value;
    public final ArrayList<Consumer<Object>> observers = new ArrayList<>();

    /**
     * Sets the value and delivers it to every observer.
     */
    public void i(Object newValue) {
        value = newValue;
        for (Consumer<Object> observer : observers) {
            observer.accept(newValue);
        }
    }
}
