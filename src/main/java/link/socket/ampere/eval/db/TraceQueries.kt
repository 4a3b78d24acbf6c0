/*
 * Reads and writes rows of the SQLite trace table through a SqlDriver: one full row by id,
 * summaries of all rows or of one arc, and an insert-or-replace write. Each read has two forms:
 * one takes a mapper that receives the columns in select order, and the other passes them to a row
 * type's constructor. Reads are lazy Query objects listening on the "trace" table, and upsertTrace
 * notifies that table, so observers rerun after each write. Summary reads leave out events_json.
 */
package link.socket.ampere.eval.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlin.Any
import kotlin.Long
import kotlin.String

public class TraceQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Every column the schema declares NOT NULL is read with !!, so a null there throws.
   * producer_version is the only nullable column and is passed through as it is.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    run_id: String,
    arc_id: String,
    created_at: Long,
    event_count: Long,
    events_json: String,
    dropped_event_count: Long,
    producer_version: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)
    )
  }

  public fun selectById(id: String): Query<Trace> = selectById(id, ::Trace)

  /**
   * This read takes no parameters, so it is built with the Query factory instead of an inner
   * class. Rows come back oldest created_at first: traces created at 10 and 20 list in that order,
   * whichever was saved first.
   */
  public fun <T : Any> selectSummaries(mapper: (
    id: String,
    run_id: String,
    arc_id: String,
    created_at: Long,
    event_count: Long,
    dropped_event_count: Long,
  ) -> T): Query<T> = Query(-1_040_312_311, arrayOf("trace"), driver, "Trace.sq",
      "selectSummaries", """
  |SELECT id, run_id, arc_id, created_at, event_count, dropped_event_count
  |FROM trace
  |ORDER BY created_at
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  public fun selectSummaries(): Query<SelectSummaries> = selectSummaries(::SelectSummaries)

  public fun <T : Any> selectSummariesByArcId(arcId: String, mapper: (
    id: String,
    run_id: String,
    arc_id: String,
    created_at: Long,
    event_count: Long,
    dropped_event_count: Long,
  ) -> T): Query<T> = SelectSummariesByArcIdQuery(arcId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!
    )
  }

  public fun selectSummariesByArcId(arcId: String): Query<SelectSummariesByArcId> =
      selectSummariesByArcId(arcId, ::SelectSummariesByArcId)

  public fun upsertTrace(
    id: String,
    runId: String,
    arcId: String,
    createdAt: Long,
    size: Long,
    events: String,
    droppedEventCount: Long,
    producerVersion: String?,
  ) {
    // INSERT OR REPLACE swaps out any row with the same primary key id, so saving an id twice
    // leaves one row holding the second values. size goes to event_count without being checked
    // against events.
    driver.execute(1_212_405_310, """
        |INSERT OR REPLACE INTO trace(id, run_id, arc_id, created_at, event_count, events_json,
        |    dropped_event_count, producer_version)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, id)
          bindString(1, runId)
          bindString(2, arcId)
          bindLong(3, createdAt)
          bindLong(4, size)
          bindString(5, events)
          bindLong(6, droppedEventCount)
          bindString(7, producerVersion)
        }
    // Emitting "trace" wakes the listeners that the query classes below register on that table, so
    // live reads rerun after the write.
    notifyQueries(1_212_405_310) { emit ->
      emit("trace")
    }
  }

  /**
   * This is a class rather than a Query factory call because execute must bind id on each run.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trace", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trace", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_575_839_012, """
    |SELECT id, run_id, arc_id, created_at, event_count, events_json, dropped_event_count,
    |    producer_version
    |FROM trace
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Trace.sq:selectById"
  }

  private inner class SelectSummariesByArcIdQuery<out T : Any>(
    public val arcId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trace", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trace", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-298_457_220, """
    |SELECT id, run_id, arc_id, created_at, event_count, dropped_event_count
    |FROM trace
    |WHERE arc_id = ?
    |ORDER BY created_at
    """.trimMargin(), mapper, 1) {
      bindString(0, arcId)
    }

    override fun toString(): String = "Trace.sq:selectSummariesByArcId"
  }
}
