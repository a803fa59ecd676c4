// Stand-in for Tink's shaded protobuf GeneratedMessageLite.Builder (obfuscated z_2): builds the
// message d. Once built, the next write goes to a copy, so a built message never changes.
package com.google.crypto.tink.shaded.protobuf;

public class z_2 {

    public Message d;
    private boolean built;

    public z_2(Message message) {
        this.d = message;
    }

    /**
     * Readies d for a write: copies it when it was built already.
     */
    public void f() {
        if (built) {
            d = d.copy();
            built = false;
        }
    }

    /**
     * Builds the message.
     */
    public Message c() {
        built = true;
        return d;
    }
}
