package link.socket.ampere.agents.domain.event

import link.socket.ampere.api.model.TokenUsage

/** A model provider call began; [routingReason] says why that provider was chosen. */
data class ProviderCallStartedEvent(val routingReason: String)

/** A model provider call ended. */
data class ProviderCallCompletedEvent(
    val providerId: String,
    val modelId: String,
    val usage: TokenUsage,
    val success: Boolean,
)
