/*
 * Event name strings kept as compile-time constants for event logging.
 */
package level.game.level_core.constants

object EventConstants {
    const val MONTHLY_ESCAPE_HATCH = "monthly_escape_hatch"
    const val WORKOUT_START_COMMITMENT = "workout_start_commitment"
}
