/*
 * Stores two integers and an operation code, and on execute passes both integers, first then
 * second, to one of ShroudCryptoModule's batch generators as a NativeCall.
 */
package com.jaldarix;

/**
 * NativeCall for the prekey-batch generators (generateOpks /
 * generatePrekeys), selected by an int operation code.
 */
public final class PrekeyBatchCall implements ShroudCryptoModule.NativeCall {

    static final int GENERATE_OPKS = 0;
    static final int GENERATE_PREKEYS = 1;

    public final int operation;
    public final int first;
    public final int second;

    public PrekeyBatchCall(int first, int second, int operation) {
        this.operation = operation;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String execute() {
        switch (operation) {
            case GENERATE_OPKS:
                return ShroudCryptoModule.generateOpksNative(first, second);
            // Any code other than GENERATE_OPKS takes this branch, including codes outside the
            // declared constants.
            default:
                return ShroudCryptoModule.generatePrekeysNative(first, second);
        }
    }
}
