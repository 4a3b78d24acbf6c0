package link.socket.ampere.eval.meter

/**
 * The value one meter read.
 */
data class Reading(val meterId: String, val value: Double)
