// Stand-in for Tink's KeysetInfo.KeyInfo proto: what a keyset tells of one key: its value (the
// text value of its KeyData), output prefix, state and key id.
package proto;

import com.google.crypto.tink.shaded.protobuf.Message;
import com.google.crypto.tink.shaded.protobuf.z_2;

public final class KeyInfoProto extends Message {

    private String value;
    private OutputPrefix outputPrefix;
    private KeyState state;
    private int keyId;

    public static z_2 newBuilder() {
        return new z_2(new KeyInfoProto());
    }

    @Override
    protected Message copy() {
        KeyInfoProto copy = new KeyInfoProto();
        copy.value = value;
        copy.outputPrefix = outputPrefix;
        copy.state = state;
        copy.keyId = keyId;
        return copy;
    }

    /**
     * Keeps null here; generated proto setters throw NullPointerException on null.
     */
    public static void setValue(KeyInfoProto message, String value) {
        message.value = value;
    }

    public static void setOutputPrefix(KeyInfoProto message, OutputPrefix outputPrefix) {
        message.outputPrefix = outputPrefix;
    }

    public static void setState(KeyInfoProto message, KeyState state) {
        message.state = state;
    }

    public static void setKeyId(KeyInfoProto message, int keyId) {
        message.keyId = keyId;
    }

    /**
     * Null before set here; the generated proto gives an empty string.
     */
    public String getValue() {
        return value;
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
