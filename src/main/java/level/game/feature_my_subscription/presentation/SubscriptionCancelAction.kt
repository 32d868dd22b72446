/*
 * Runs the cancel callback only if a reason was picked or feedback was written, and otherwise
 * shows a short toast; both strings are fixed when the action is built.
 */
package level.game.feature_my_subscription.presentation

import android.content.Context
import android.widget.Toast

class SubscriptionCancelAction(
    private val selectedReason: String,
    private val writtenFeedback: String,
    private val onCancelSubscription: () -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Whitespace-only feedback counts as written, because isNotEmpty checks only the length.
        if (selectedReason.isNotEmpty() || writtenFeedback.isNotEmpty()) {
            onCancelSubscription()
        } else {
            Toast.makeText(context, "Select an option", Toast.LENGTH_SHORT).show()
        }
    }
}
