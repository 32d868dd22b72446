package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

import level.game.feature_profile.events.ProfileEvents

/** Sends an update-profile event whose callbacks show the returned message or a success toast. */
internal class UpdateProfileAction(
    private val onEvent: (ProfileEvents) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The first callback shows whatever message the event handler passes back; the second
        // shows a fixed success text.
        onEvent(
            ProfileEvents.UpdateProfile(
                context,
                { toastMsg -> Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show() },
                {
                    // A NullPointerException from building or showing this toast is swallowed, so
                    // the success callback still returns normally.
                    try {
                        Toast.makeText(context, "Profile updated successfully", Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: NullPointerException) {
                        // Ignored: the success toast is optional.
                    }
                }
            )
        )
    }
}
