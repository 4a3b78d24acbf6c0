/*
 * Trace summary row: identifiers and counts, without the events payload or producer version.
 */
package link.socket.ampere.eval.db

public data class SelectSummaries(
  public val id: String,
  public val run_id: String,
  public val arc_id: String,
  public val created_at: Long,
  public val event_count: Long,
  public val dropped_event_count: Long,
)
