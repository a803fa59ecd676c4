package keyset;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import proto.KeyData;
import proto.KeyInfoProto;
import proto.KeyProto;
import proto.KeyState;
import proto.KeysetInfoProto;
import proto.KeysetProto;
import proto.OutputPrefix;

public class KeysetConverterTest {

    @Test
    public void buildKeysetCopiesEachKeyInOrder() {
        KeysetInfoProto info = KeysetConverter.buildKeyset(new KeysetProto(42, Arrays.asList(
                new KeyProto(new KeyData("aes-key"), OutputPrefix.TINK, KeyState.ENABLED, 42),
                new KeyProto(new KeyData("old-key"), OutputPrefix.RAW, KeyState.DISABLED, 7))));
        assertEquals(42, info.getPrimaryKeyId());
        assertEquals(2, info.getKeyInfoList().size());
        KeyInfoProto second = info.getKeyInfoList().get(1);
        assertEquals("aes-key", info.getKeyInfoList().get(0).getValue());
        assertEquals("old-key", second.getValue());
        assertEquals(OutputPrefix.RAW, second.getOutputPrefix());
        assertEquals(KeyState.DISABLED, second.getState());
        assertEquals(7, second.getKeyId());
    }
}
