/*
 * Builds the share message for a gift code and sends it to the event handler as a gift-card-shared
 * event, together with the captured picture and the context. The message joins the state's
 * customized message, the code in bold and a redeem line.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.content.Context
import android.graphics.Picture

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

class GiftCodeShareAction(
    private val scope: CoroutineScope,
    private val screenState: GiftASubscriptionState,
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val picture: Picture,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(code: String) {
        val string = buildAnnotatedString {
            // The customized message is read when the action is invoked, so edits made before
            // sharing are included.
            append(screenState.customizedMessage + " \n\nCopy code : ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(code)
            }
            append("\n\nRedeem code for premium subscription on Level SuperMind here")
        }
        scope.launch {
            // string.text drops the bold span, so the event carries only plain text; dispatch
            // happens inside a coroutine in the given scope.
            onEvent(GiftSubscriptionEvents.OnGiftCardShared(picture, context, string.text))
        }
    }
}
