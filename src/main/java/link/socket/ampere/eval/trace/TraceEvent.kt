package link.socket.ampere.eval.trace

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One recorded event: its type and its payload as JSON.
 */
@Serializable
data class TraceEvent(
    val type: String,
    val payload: JsonElement,
)
