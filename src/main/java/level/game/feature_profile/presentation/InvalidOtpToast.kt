package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

/** Shows "Invalid OTP" as a short toast, whatever text it receives. */
internal class InvalidOtpToast(
    private val context: Context,
) : (String) -> Unit {
    /**
     * invalidText is never read, so every caller sees the same fixed message.
     */
    override fun invoke(invalidText: String) {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }
}
