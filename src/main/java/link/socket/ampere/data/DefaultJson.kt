package link.socket.ampere.data

import kotlinx.serialization.json.Json

/** The Json that Ampere reads and writes with unless a caller passes another. */
val DEFAULT_JSON: Json = Json { ignoreUnknownKeys = true }
