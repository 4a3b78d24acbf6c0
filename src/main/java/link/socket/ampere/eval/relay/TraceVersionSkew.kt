package link.socket.ampere.eval.relay

/**
 * Signals that a trace recorded by another Ampere version could not be
 * fully decoded by the version currently replaying it.
 */
class TraceVersionSkew(
    val producerVersion: String,
    val currentVersion: String,
    val undecodedCount: Int,
) : Exception(
    "Trace was recorded by Ampere $producerVersion but is being replayed by " +
        "$currentVersion, which could not decode $undecodedCount event(s). " +
        "Upgrade to $producerVersion or newer to replay this trace in full."
)
