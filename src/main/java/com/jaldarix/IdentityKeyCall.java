/*
 * Wraps a zero-argument key generator from ShroudCryptoModule as a NativeCall, the interface
 * runNative accepts. The generator is chosen by an operation code stored at construction and is
 * called only when execute runs.
 */
package com.jaldarix;

/**
 * NativeCall for the zero-argument key generators
 * (generateIdentityKeypair / generateMediaKey / generateIdentity),
 * selected by an int operation code.
 */
public final class IdentityKeyCall implements ShroudCryptoModule.NativeCall {

    static final int GENERATE_IDENTITY_KEYPAIR = 0;
    static final int GENERATE_MEDIA_KEY = 1;
    static final int GENERATE_IDENTITY = 2;

    public final int operation;

    public IdentityKeyCall(int operation) {
        this.operation = operation;
    }

    @Override
    public final String execute() {
        switch (operation) {
            case GENERATE_IDENTITY_KEYPAIR:
                return ShroudCryptoModule.generateIdentityKeypairNative();
            case GENERATE_MEDIA_KEY:
                return ShroudCryptoModule.generateMediaKeyNative();
            // Any code other than 0 and 1 falls through to generateIdentityNative, not only
            // GENERATE_IDENTITY.
            default:
                return ShroudCryptoModule.generateIdentityNative();
        }
    }
}
