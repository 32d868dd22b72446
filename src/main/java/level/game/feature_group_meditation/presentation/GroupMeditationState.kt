/*
 * Immutable screen state: empty room and draft, meditation not started.
 */
package level.game.feature_group_meditation.presentation

data class GroupMeditationState(
    val roomId: String = "",
    val writtenText: String = "",
    val hasMeditationStarted: Boolean = false
)
