package link.socket.ampere.eval.meter

/**
 * How far a reading may deviate and still pass.
 */
data class Tolerance(val maxDeviation: Double)
