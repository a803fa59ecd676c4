// Stand-in for Fresco's CloseableReference: a reference to a value that is valid until closed.
package references;

import java.io.Closeable;

public final class CloseableRef implements Closeable {

    public final Object value;
    public boolean closed;

    public CloseableRef(Object value) {
        this.value = value;
    }

    @Override
    public void close() {
        // Fresco's close also releases the shared value.
        closed = true;
    }

    public static boolean isValid(CloseableRef ref) {
        return ref != null && !ref.closed;
    }

    public static void closeSafely(CloseableRef ref) {
        if (ref != null) {
            ref.close();
        }
    }
}
