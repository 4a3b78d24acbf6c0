package link.socket.ampere.eval.bench

/**
 * passRate is supplied by the caller, not computed from results, so callers keep the two
 * consistent.
 */
data class BenchReport(
    /** Per-probe results. */
    val results: List<EvalCaseResult>,
    /** Fraction of cases that passed. */
    val passRate: Double,
)
