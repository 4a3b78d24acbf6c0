package link.socket.ampere.api.model

/** Tokens a model call consumed. */
data class TokenUsage(val inputTokens: Long, val outputTokens: Long)
