package link.socket.ampere.eval.bench

/**
 * The seed an eval case runs from.
 */
data class EvalSeed(val userGoal: String)
