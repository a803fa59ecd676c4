// Stand-in for Tink's KeyData proto: a key's data, here only its text value.
package proto;

public final class KeyData {

    private final String value;

    public KeyData(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
