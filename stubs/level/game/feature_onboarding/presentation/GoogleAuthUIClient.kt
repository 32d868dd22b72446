/*
 * Stands in for Google sign-in (the Play services Identity sign-in client, not served here). A
 * sign-in service is not rebuilt: on this machine signIn offers no sign-in sheet (null, so the
 * screens launch nothing) and no result intent yields a signed-in account.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import level.game.feature_onboarding.domain.SignInResult

class GoogleAuthUIClient(private val context: Context) {
    /** The sign-in sheet to launch, or null when Google sign-in is unavailable (always, here). */
    suspend fun signIn(): IntentSender? {
        Log.w("GoogleAuthUIClient", "Google sign-in is not available on this device (${context.packageName})")
        return null
    }

    /** The account a sign-in sheet returned, or null when none signed in (always, here). */
    suspend fun getSignInResultFromIntent(intent: Intent): SignInResult? = null
}
