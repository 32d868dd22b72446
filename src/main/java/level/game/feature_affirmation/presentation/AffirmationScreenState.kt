/*
 * Immutable UI snapshot for the affirmation screen. It holds the affirmation text split into
 * spoken and not-spoken parts, plus recording and result flags. Every field has a default, so the
 * no-argument constructor yields the initial state.
 */
package level.game.feature_affirmation.presentation

data class AffirmationScreenState(
    val isInfoDialogShown: Boolean = false,
    val isDisclaimerShowedOnce: Boolean = false,
    val showDisclaimer: Boolean = false,
    val currentAffirmation: String = "",
    val isRecording: Boolean = false,
    val substringSpoken: String = "",
    val substringNotSpoken: String = "",
    val isAffirmationFailed: Boolean = false,
    val isAffirmationSuccessful: Boolean = false,
    val xpPoints: Int = 10,
    val username: String = "",
    val isAffirmationErrorDialogShown: Boolean = false,
    val level : String = ""
)
