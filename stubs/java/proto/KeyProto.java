// Stand-in for Tink's Keyset.Key proto: one key of a keyset.
package proto;

public final class KeyProto {

    private final KeyData keyData;
    private final OutputPrefix outputPrefix;
    private final KeyState state;
    private final int keyId;

    public KeyProto(KeyData keyData, OutputPrefix outputPrefix, KeyState state, int keyId) {
        this.keyData = keyData;
        this.outputPrefix = outputPrefix;
        this.state = state;
        this.keyId = keyId;
    }

    /**
     * Can be null here; the generated proto gives a default KeyData.
     */
    public KeyData getKeyData() {
        return keyData;
    }

    public OutputPrefix getOutputPrefix() {
        return outputPrefix;
    }

    public KeyState getState() {
        return state;
    }

    public int getKeyId() {
        return keyId;
    }
}
