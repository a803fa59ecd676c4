/*
 * Stores an input string and an int with an operation code. On execute, it forwards them, int
 * first, to one of ShroudCryptoModule's signed-prekey wrappers as a NativeCall.
 */
package com.jaldarix;

/**
 * NativeCall for the signed-prekey generators (generateSpk /
 * generateSignedPrekey), selected by an int operation code.
 */
public final class SignedPrekeyCall implements ShroudCryptoModule.NativeCall {

    static final int GENERATE_SPK = 0;
    static final int GENERATE_SIGNED_PREKEY = 1;

    public final int operation;
    public final String input;
    public final int value;

    public SignedPrekeyCall(String input, int value, int operation) {
        this.operation = operation;
        this.input = input;
        this.value = value;
    }

    @Override
    public final String execute() {
        switch (operation) {
            case GENERATE_SPK:
                return ShroudCryptoModule.generateSpkNative(value, input);
            // Every code except GENERATE_SPK ends up here, whether or not it matches a declared
            // constant.
            default:
                return ShroudCryptoModule.generateSignedPrekeyNative(value, input);
        }
    }
}
