// Stand-in for androidx.lifecycle's Lifecycle.Event (obfuscated m_2): the events that
// ProcessLifecycleOwner sends late.
package androidx.lifecycle;

public enum m_2 {
    ON_PAUSE,
    ON_STOP
}
