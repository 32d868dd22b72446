/*
 * Ignores actionValue and returns Unit for any input string.
 */
package level.game.feature_coaches.presentation

// No-op callback.
internal object CoachDetailsIgnoreString : (String) -> Unit {
    override fun invoke(actionValue: String) = Unit
}
