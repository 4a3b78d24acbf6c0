/*
 * Exercises the trace library end to end against an in-memory SQLite database, which lives only as
 * long as the driver.
 */
package link.socket.ampere.eval

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import link.socket.ampere.eval.db.EvalDatabase
import link.socket.ampere.eval.trace.Trace
import link.socket.ampere.eval.trace.TraceEvent
import link.socket.ampere.eval.trace.TraceService

/** A caller of the library: saves two traces in in-memory SQLite, then lists and loads them. */
fun main() = runBlocking {
    val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY)
    // The table must exist before the service touches it, and the in-memory database starts empty.
    EvalDatabase.Schema.create(driver)
    val traces = TraceService(EvalDatabase(driver))
    fun events(vararg types: String) = types.map { TraceEvent(it, JsonPrimitive("$it done")) }

    traces.save(Trace("t1", "run-1", "arc-a", 1000, events("plan", "act"), 0, "1.0.0")).getOrThrow()
    traces.save(Trace("t2", "run-2", "arc-b", 2000, events("plan", "act", "judge"), 1, null)).getOrThrow()

    println("list(): ${traces.list().getOrThrow()}")
    println("list(arc-b): ${traces.list("arc-b").getOrThrow()}")
    println("load(t1): ${traces.load("t1").getOrThrow()}")
    // t9 was never saved, so load fails and the message of its Result's exception is printed
    // instead of a trace.
    println("load(t9): ${traces.load("t9").exceptionOrNull()?.message}")
    driver.close()
}
