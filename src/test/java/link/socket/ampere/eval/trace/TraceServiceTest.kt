/*
 * Tests TraceService against an in-memory SQLite database: saved traces load back equal, listing
 * orders summaries and filters by arc, unknown ids fail, saving an id again replaces it, and a
 * rolled back write leaves no row. Each test expects the table to start empty.
 */
package link.socket.ampere.eval.trace

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import link.socket.ampere.eval.db.EvalDatabase
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

class TraceServiceTest {
    private val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY).also { EvalDatabase.Schema.create(it) }
    private val db = EvalDatabase(driver)
    private val service = TraceService(db)

    /**
     * Event n carries the payload {"n": n}, and producerVersion is set only when dropped is
     * positive, so the fixtures cover both a null and a set version.
     */
    private fun trace(id: String, arcId: String, createdAt: Long, events: Int, dropped: Int = 0) = Trace(
        id = id,
        runId = "run-$id",
        arcId = arcId,
        createdAt = createdAt,
        events = List(events) { TraceEvent("step", buildJsonObject { put("n", JsonPrimitive(it)) }) },
        droppedEventCount = dropped,
        producerVersion = if (dropped > 0) "1.2.0" else null,
    )

    private val first = trace("t1", "arc-a", createdAt = 10, events = 2, dropped = 1)
    private val second = trace("t2", "arc-b", createdAt = 20, events = 3)

    @Test
    fun `saved traces load back equal`() = runBlocking {
        service.save(first).getOrThrow()
        service.save(second).getOrThrow()
        assertEquals(first, service.load("t1").getOrThrow())
        assertEquals(second, service.load("t2").getOrThrow())
    }

    @Test
    fun `list gives summaries of all traces or of one arc`() = runBlocking {
        // Saving t2 first while expecting t1 (createdAt 10) before t2 (20) shows that order
        // follows createdAt. The eventCount values 2 and 3 come from the sizes of the event lists.
        service.save(second).getOrThrow()
        service.save(first).getOrThrow()
        assertEquals(
            listOf(TraceSummary("t1", "run-t1", "arc-a", 10, 2, 1), TraceSummary("t2", "run-t2", "arc-b", 20, 3, 0)),
            service.list().getOrThrow(),
        )
        assertEquals(listOf("t2"), service.list("arc-b").getOrThrow().map { it.id })
    }

    @Test
    fun `loading an unknown id fails with IllegalStateException`() = runBlocking<Unit> {
        assertIs<IllegalStateException>(service.load("missing").exceptionOrNull())
    }

    @Test
    fun `saving an id again replaces its row`() = runBlocking {
        service.save(first).getOrThrow()
        val replaced = first.copy(events = emptyList(), droppedEventCount = 0)
        service.save(replaced).getOrThrow()
        assertEquals(replaced, service.load("t1").getOrThrow())
        // A single row with eventCount 0 shows that the second save replaced the first instead of
        // adding a row.
        assertEquals(listOf(0), service.list().getOrThrow().map { it.eventCount })
    }

    @Test
    fun `a rolled back transaction leaves nothing`() = runBlocking {
        db.transaction {
            db.traceQueries.upsertTrace("t1", "r", "arc-a", 1, 0, "[]", 0, null)
            rollback()
        }
        assertTrue(service.list().getOrThrow().isEmpty())
    }
}
