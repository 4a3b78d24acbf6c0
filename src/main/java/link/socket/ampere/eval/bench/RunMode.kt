/*
 * Two serializable run modes, Live and Replay, form a closed set; each returns the same text from
 * label and toString.
 */
package link.socket.ampere.eval.bench

import kotlinx.serialization.Serializable

@Serializable
sealed interface RunMode {
    val label: String

    @Serializable
    data object Live : RunMode {
        override val label = "Live"
        /**
         * Overriding toString prints the bare name, matching label.
         */
        override fun toString(): String = "Live"
    }

    @Serializable
    data object Replay : RunMode {
        override val label = "Replay"
        override fun toString(): String = "Replay"
    }
}
