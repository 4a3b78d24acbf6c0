package link.socket.ampere.eval.bench

import link.socket.ampere.eval.meter.Reading
import link.socket.ampere.eval.trace.Trace

/**
 * The pass verdict is stored rather than recomputed from readings, and it stays with its trace.
 */
data class EvalCaseResult(
    val probeId: String,
    val readings: List<Reading>,
    /** Whether the case passed. */
    val passed: Boolean,
    /** The trace the judgment was grounded in. */
    val trace: Trace,
)
