package link.socket.ampere.eval.trace

import kotlinx.serialization.Serializable

/**
 * Metadata for forking a trace at a specific point.
 */
@Serializable
data class BranchPoint(
    /** Events replayed up to the branch. */
    val replayed: List<TraceEvent>,
    /** Index in the original trace where the branch occurs. */
    val branchIndex: Int,
)
