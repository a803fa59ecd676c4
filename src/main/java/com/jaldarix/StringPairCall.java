/*
 * Dispatches one of ten two-string ShroudCryptoModule wrappers chosen by an operation code,
 * holding both strings so the call can be carried as a NativeCall and run later. The strings are
 * passed by position, first then second, so what each one means depends on the chosen operation.
 */
package com.jaldarix;

/**
 * NativeCall for the (String, String) bridge methods, selected by an
 * int operation code.
 */
public final class StringPairCall implements ShroudCryptoModule.NativeCall {

    static final int RATCHET_INIT_SENDER = 0;
    static final int ARGON2_HASH = 1;
    static final int DR_INIT_ALICE = 2;
    static final int DR_ENCRYPT = 3;
    static final int DECRYPT_MESSAGE = 4;
    static final int DECRYPT_MEDIA = 5;
    static final int RATCHET_INIT_RECEIVER = 6;
    static final int ENCRYPT_MEDIA = 7;
    static final int X25519_DH = 8;
    /**
     * HMAC_SHA256 never appears as a case; the switch reaches it only as the default, which also
     * takes any unknown code.
     */
    static final int HMAC_SHA256 = 9;

    public final int operation;
    public final String first;
    public final String second;

    public StringPairCall(int operation, String first, String second) {
        this.operation = operation;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String execute() {
        switch (operation) {
            case RATCHET_INIT_SENDER:
                return ShroudCryptoModule.ratchetInitSenderNative(first, second);
            case ARGON2_HASH:
                return ShroudCryptoModule.argon2HashNative(first, second);
            case DR_INIT_ALICE:
                return ShroudCryptoModule.drInitAliceNative(first, second);
            case DR_ENCRYPT:
                return ShroudCryptoModule.drEncryptNative(first, second);
            // Here first is the message JSON and second the session key, which follows
            // decryptMessageNative's order rather than that of the module's decryptMessage bridge
            // method.
            case DECRYPT_MESSAGE:
                return ShroudCryptoModule.decryptMessageNative(first, second);
            case DECRYPT_MEDIA:
                return ShroudCryptoModule.decryptMediaNative(first, second);
            case RATCHET_INIT_RECEIVER:
                return ShroudCryptoModule.ratchetInitReceiverNative(first, second);
            case ENCRYPT_MEDIA:
                return ShroudCryptoModule.encryptMediaNative(first, second);
            case X25519_DH:
                return ShroudCryptoModule.x25519DHNative(first, second);
            default:
                return ShroudCryptoModule.hmacSha256Native(first, second);
        }
    }
}
