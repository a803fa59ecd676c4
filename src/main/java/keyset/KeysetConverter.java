/*
 * Builds a keyset info message from a keyset. It copies the primary key id and, for each key in
 * list order, the key data value, output prefix, state and key id into one key info entry.
 */
package keyset;

import com.google.crypto.tink.shaded.protobuf.z_2;

import java.nio.charset.Charset;

import proto.KeyInfoProto;
import proto.KeyProto;
import proto.KeyState;
import proto.KeysetInfoProto;
import proto.KeysetProto;
import proto.OutputPrefix;

public abstract class KeysetConverter {
    public static final int DEFAULT_ID = 0;

    static {
        Charset.forName("UTF-8");
    }

    public static KeysetInfoProto buildKeyset(KeysetProto keyset) {
        z_2 keysetBuilder = KeysetInfoProto.newBuilder();
        int primaryKeyId = keyset.getPrimaryKeyId();
        keysetBuilder.f();
        KeysetInfoProto.setPrimaryKeyId((KeysetInfoProto) keysetBuilder.d, primaryKeyId);

        // An empty key list yields an info message that carries only the primary key id.
        for (KeyProto key : keyset.getKeyList()) {
            z_2 keyBuilder = KeyInfoProto.newBuilder();

            String value = key.getKeyData().getValue();
            // f() is called on the builder before each write through builder.d, and c() then
            // yields the finished message.
            keyBuilder.f();
            KeyInfoProto.setValue((KeyInfoProto) keyBuilder.d, value);

            OutputPrefix outputPrefixType = key.getOutputPrefix();
            keyBuilder.f();
            KeyInfoProto.setOutputPrefix((KeyInfoProto) keyBuilder.d, outputPrefixType);

            KeyState status = key.getState();
            keyBuilder.f();
            KeyInfoProto.setState((KeyInfoProto) keyBuilder.d, status);

            int keyId = key.getKeyId();
            keyBuilder.f();
            KeyInfoProto.setKeyId((KeyInfoProto) keyBuilder.d, keyId);

            KeyInfoProto keyInfo = (KeyInfoProto) keyBuilder.c();
            keysetBuilder.f();
            KeysetInfoProto.addKeyInfo((KeysetInfoProto) keysetBuilder.d, keyInfo);
        }

        return (KeysetInfoProto) keysetBuilder.c();
    }
}
