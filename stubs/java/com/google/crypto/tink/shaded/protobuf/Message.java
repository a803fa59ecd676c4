// Stand-in for Tink's shaded protobuf GeneratedMessageLite: a message that its builder can copy.
package com.google.crypto.tink.shaded.protobuf;

public abstract class Message {

    /**
     * A copy of this message that later writes do not reach.
     */
    protected abstract Message copy();
}
