/*
 * Pairs a provider call's completion event with its optional start event; every accessor reads the
 * completion event, except the routing reason, which comes from the start event.
 */
package link.socket.ampere.eval.relay

import link.socket.ampere.agents.domain.event.ProviderCallCompletedEvent
import link.socket.ampere.agents.domain.event.ProviderCallStartedEvent
import link.socket.ampere.api.model.TokenUsage

data class RecordedModelCall(
    val started: ProviderCallStartedEvent?,
    val completed: ProviderCallCompletedEvent,
) {
    val providerId: String get() = completed.providerId
    val modelId: String get() = completed.modelId
    val usage: TokenUsage get() = completed.usage
    val success: Boolean get() = completed.success
    /**
     * Null when no start event was recorded, even if the completion event succeeded.
     */
    val routingReason: String? get() = started?.routingReason
}
