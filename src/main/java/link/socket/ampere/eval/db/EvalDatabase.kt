/*
 * Entry point to the eval database. The companion supplies the schema and builds an instance over
 * a given SqlDriver, and the trace queries it exposes can run inside its transactions.
 */
package link.socket.ampere.eval.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import link.socket.ampere.eval.db.ampereeval.newInstance
import link.socket.ampere.eval.db.ampereeval.schema

public interface EvalDatabase : Transacter {
  public val traceQueries: TraceQueries

  public companion object {
    /**
     * The schema is looked up again on each access rather than stored.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = EvalDatabase::class.schema

    public operator fun invoke(driver: SqlDriver): EvalDatabase =
        EvalDatabase::class.newInstance(driver)
  }
}
