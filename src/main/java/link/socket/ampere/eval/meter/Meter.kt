package link.socket.ampere.eval.meter

/**
 * Judges one aspect of an eval case; the library's caller implements it.
 */
interface Meter
