/*
 * Full stored trace with events held as JSON text; only producer_version may be null.
 */
package link.socket.ampere.eval.db

public data class Trace(
  public val id: String,
  public val run_id: String,
  public val arc_id: String,
  public val created_at: Long,
  public val event_count: Long,
  public val events_json: String,
  public val dropped_event_count: Long,
  public val producer_version: String?,
)
