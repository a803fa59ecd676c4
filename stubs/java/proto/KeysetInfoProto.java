// Stand-in for Tink's KeysetInfo proto: the primary key id and the info of each key, in order.
package proto;

import com.google.crypto.tink.shaded.protobuf.Message;
import com.google.crypto.tink.shaded.protobuf.z_2;

import java.util.ArrayList;
import java.util.List;

public final class KeysetInfoProto extends Message {

    private int primaryKeyId;
    private ArrayList<KeyInfoProto> keyInfo = new ArrayList<>();

    public static z_2 newBuilder() {
        return new z_2(new KeysetInfoProto());
    }

    @Override
    protected Message copy() {
        KeysetInfoProto copy = new KeysetInfoProto();
        copy.primaryKeyId = primaryKeyId;
        copy.keyInfo = new ArrayList<>(keyInfo);
        return copy;
    }

    public static void setPrimaryKeyId(KeysetInfoProto message, int primaryKeyId) {
        message.primaryKeyId = primaryKeyId;
    }

    public static void addKeyInfo(KeysetInfoProto message, KeyInfoProto keyInfo) {
        message.keyInfo.add(keyInfo);
    }

    public int getPrimaryKeyId() {
        return primaryKeyId;
    }

    /**
     * Returns the mutable backing list here; the generated proto's list can't be changed once
     * built.
     */
    public List<KeyInfoProto> getKeyInfoList() {
        return keyInfo;
    }
}
