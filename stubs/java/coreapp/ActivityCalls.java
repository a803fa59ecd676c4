// Stand-in for androidx.core's ActivityCompat as the decompiled recreate task reads it.
package coreapp;

public final class ActivityCalls {

    public static final int DEFAULT = 0;

    private ActivityCalls() {
    }
}
