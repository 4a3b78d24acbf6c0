/*
 * Same six columns as SelectSummaries, kept as its own row type.
 */
package link.socket.ampere.eval.db

public data class SelectSummariesByArcId(
  public val id: String,
  public val run_id: String,
  public val arc_id: String,
  public val created_at: Long,
  public val event_count: Long,
  public val dropped_event_count: Long,
)
