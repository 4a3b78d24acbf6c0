package link.socket.ampere.eval.trace

/**
 * A trace without its events, as [TraceService.list] gives it.
 */
data class TraceSummary(
    val id: String,
    val runId: String,
    val arcId: String,
    val createdAt: Long,
    val eventCount: Int,
    val droppedEventCount: Int,
)
