// Stand-in for Tink's Keyset proto: a primary key id and the keys.
package proto;

import java.util.List;

public final class KeysetProto {

    private final int primaryKeyId;
    private final List<KeyProto> keys;

    public KeysetProto(int primaryKeyId, List<KeyProto> keys) {
        this.primaryKeyId = primaryKeyId;
        this.keys = keys;
    }

    public int getPrimaryKeyId() {
        return primaryKeyId;
    }

    public List<KeyProto> getKeyList() {
        return keys;
    }
}
