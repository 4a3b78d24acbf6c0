package link.socket.ampere.eval.trace

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import link.socket.ampere.data.DEFAULT_JSON
import link.socket.ampere.eval.db.EvalDatabase
import link.socket.ampere.eval.db.TraceQueries
import link.socket.ampere.util.ioDispatcher

/**
 * Persists and retrieves [Trace] values from an [EvalDatabase], keyed by trace id.
 *
 * [Trace.events] is persisted via `Json.encodeToString` / `decodeFromString` against
 * `ListSerializer(TraceEvent.serializer())`, using the passed-in [json] (default
 * [DEFAULT_JSON]).
 *
 * Suspend functions run on [dispatcher] (default [ioDispatcher]) via `withContext`, so the
 * caller's dispatcher does not matter for the database I/O. All outcomes are returned as
 * [Result].
 */
class TraceService(
    private val db: EvalDatabase,
    private val json: Json = DEFAULT_JSON,
    private val dispatcher: CoroutineDispatcher = ioDispatcher,
) {
    private val queries: TraceQueries
        get() = db.traceQueries

    /**
     * Built once and used by both save and toTrace, so the events column is always written and
     * read with the same serializer.
     */
    private val eventsSerializer: KSerializer<List<TraceEvent>> = ListSerializer(TraceEvent.serializer())

    /**
     * Writes [trace] (upsert by id). [Trace.events] is JSON-encoded to the `events`
     * column; [Trace.droppedEventCount] and [Trace.producerVersion] are stored as their
     * own columns.
     */
    suspend fun save(trace: Trace): Result<Unit> = withContext(dispatcher) {
        // Encoding and database errors both end up as a failed Result.
        runCatching {
            // Saving an existing id replaces that row rather than failing.
            queries.upsertTrace(
                id = trace.id,
                runId = trace.runId,
                arcId = trace.arcId,
                createdAt = trace.createdAt,
                size = trace.size,
                events = json.encodeToString(eventsSerializer, trace.events),
                droppedEventCount = trace.droppedEventCount.toLong(),
                producerVersion = trace.producerVersion,
            )
        }
    }

    /** Reads a full trace by id, decoding [Trace.events] from JSON. */
    suspend fun load(traceId: String): Result<Trace> = withContext(dispatcher) {
        runCatching {
            // A missing id becomes a failed Result carrying IllegalStateException, not a null
            // success, so callers can't tell "not found" from a database error except by the
            // exception.
            queries.selectById(traceId, mapper = ::toTrace).executeAsOneOrNull()
                ?: error("Trace not found: $traceId")
        }
    }

    /**
     * Lists lightweight summaries, optionally filtered to a single [arcId]. Reads only the
     * scalar columns — it never decodes the `events` blob.
     */
    suspend fun list(arcId: String? = null): Result<List<TraceSummary>> = withContext(dispatcher) {
        runCatching {
            // Shared by both summary queries, so both must return these six columns in this order.
            // Counts come back as Long and are narrowed with toInt.
            val mapper: (String, String, String, Long, Long, Long) -> TraceSummary =
                { id, runId, arc, createdAt, eventCount, droppedEventCount ->
                    TraceSummary(
                        id = id,
                        runId = runId,
                        arcId = arc,
                        createdAt = createdAt,
                        eventCount = eventCount.toInt(),
                        droppedEventCount = droppedEventCount.toInt(),
                    )
                }
            if (arcId == null) {
                queries.selectSummaries(mapper = mapper).executeAsList()
            } else {
                queries.selectSummariesByArcId(arcId, mapper = mapper).executeAsList()
            }
        }
    }

    /**
     * Passed as a function reference to selectById, so the parameter order and types must match
     * that query's column order exactly.
     */
    private fun toTrace(
        id: String,
        runId: String,
        arcId: String,
        createdAt: Long,
        @Suppress("UNUSED_PARAMETER") size: Long,
        events: String,
        droppedEventCount: Long,
        producerVersion: String?,
    ): Trace = Trace(
        id = id,
        runId = runId,
        arcId = arcId,
        createdAt = createdAt,
        // The stored size column is not used; the trace is rebuilt from the decoded events.
        events = json.decodeFromString(eventsSerializer, events),
        droppedEventCount = droppedEventCount.toInt(),
        producerVersion = producerVersion,
    )
}
