package level.game

import androidx.compose.runtime.State
import level.game.event.HomeScreenState

internal class VerificationInputHandler(
    private val activity: MainActivity,
    private val rootState: State<HomeScreenState>,
) : (String) -> Unit {
    /**
     * Passes typed verification text to the root view model, applying a length check only on
     * verification step 2.
     */
    override fun invoke(it: String) {
        // On the OTP step the input is limited to six characters.
        if (rootState.value.verificationStep == 2) {
            // Text over the limit is dropped whole rather than trimmed, so a seven-character paste
            // updates nothing.
            if (it.length <= 6) {
                activity.rootViewModel.updateVerificationDetail(it)
            }
        } else {
            activity.rootViewModel.updateVerificationDetail(it)
        }
    }
}
