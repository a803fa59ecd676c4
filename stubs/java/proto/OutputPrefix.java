// Stand-in for Tink's OutputPrefixType proto enum: the prefix a key puts on its output.
package proto;

/**
 * Lacks Tink's UNKNOWN_PREFIX and UNRECOGNIZED values.
 */
public enum OutputPrefix {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
