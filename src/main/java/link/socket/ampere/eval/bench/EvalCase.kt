package link.socket.ampere.eval.bench

import link.socket.ampere.eval.meter.Meter
import link.socket.ampere.eval.meter.Tolerance
import link.socket.ampere.eval.trace.Trace

/**
 * One eval case runs the Arc from its seed and is judged by its meters within the tolerance.
 */
data class EvalCase(
    val id: String,
    /** The Arc under test, by id. */
    val arcId: String,
    val seed: EvalSeed,
    val meters: List<Meter>,
    val tolerance: Tolerance,
    /** Optional reference trace; null when there is none. */
    val goldenTrace: Trace? = null,
)

// ── Deprecated aliases for the old names ──

/**
 * These aliases keep the old names compiling with warnings, and ReplaceWith lets the IDE rewrite
 * them.
 */
@Deprecated(
    message = "Renamed EvalSeed",
    replaceWith = ReplaceWith(expression = "EvalSeed"),
)
typealias ProbeSeed = EvalSeed

@Deprecated(
    message = "Renamed EvalCase",
    replaceWith = ReplaceWith(expression = "EvalCase"),
)
typealias Probe = EvalCase

@Deprecated(
    message = "Renamed EvalCaseResult",
    replaceWith = ReplaceWith(expression = "EvalCaseResult"),
)
typealias ProbeResult = EvalCaseResult
