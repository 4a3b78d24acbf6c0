/*
 * Builds the database on a SqlDriver: the schema object creates the trace table at version 1, and
 * the implementation hands out one TraceQueries that shares its driver. The two KClass extensions
 * expose the schema and the constructor while the class itself stays private to this file.
 */
package link.socket.ampere.eval.db.ampereeval

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.Long
import kotlin.Unit
import kotlin.reflect.KClass
import link.socket.ampere.eval.db.EvalDatabase
import link.socket.ampere.eval.db.TraceQueries

internal val KClass<EvalDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = EvalDatabaseImpl.Schema

internal fun KClass<EvalDatabase>.newInstance(driver: SqlDriver): EvalDatabase =
    EvalDatabaseImpl(driver)

private class EvalDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), EvalDatabase {
  override val traceQueries: TraceQueries = TraceQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // CREATE TABLE has no IF NOT EXISTS, so create must run once on an empty database, and a
      // second run fails. id is the primary key that upsertTrace's INSERT OR REPLACE replaces on.
      driver.execute(null, """
          |CREATE TABLE trace (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  run_id TEXT NOT NULL,
          |  arc_id TEXT NOT NULL,
          |  created_at INTEGER NOT NULL,
          |  event_count INTEGER NOT NULL,
          |  events_json TEXT NOT NULL,
          |  dropped_event_count INTEGER NOT NULL,
          |  producer_version TEXT
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
