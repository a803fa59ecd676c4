// Stand-in for Tink's KeyStatusType proto enum: the state of a key in a keyset.
package proto;

/**
 * Lacks Tink's UNKNOWN_STATUS and UNRECOGNIZED values.
 */
public enum KeyState {
    ENABLED,
    DISABLED,
    DESTROYED
}
