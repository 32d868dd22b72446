/*
 * Logs a debug message under the StarterKitsScreen tag, then runs the wrapped payment navigation
 * callback.
 */
package level.game.feature_iap.presentation

import android.util.Log

internal class NavigateToPaymentAction(
    private val navigateToPaymentPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Log.d("StarterKitsScreen", "navigateToPaymentPage")
        navigateToPaymentPage()
    }
}
