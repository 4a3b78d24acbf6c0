package link.socket.ampere.eval.trace

/**
 * The events recorded in one run of an Arc; [size] is derived from [events].
 */
data class Trace(
    val id: String,
    val runId: String,
    val arcId: String,
    val createdAt: Long,
    val events: List<TraceEvent>,
    val droppedEventCount: Int,
    val producerVersion: String?,
) {
    val size: Long get() = events.size.toLong()
}
