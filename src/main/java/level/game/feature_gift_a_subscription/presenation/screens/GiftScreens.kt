/*
 * Compose screens of the gift flow, each drawn from the shared GiftASubscriptionState and sending
 * GiftSubscriptionEvents back through a callback. They hold no state of their own: selection
 * marks, prices, the payment-failed dialog and the redemption texts are all read from the state.
 * Navigation leaves through the lambdas the graph passes in, and the last three composables are
 * small dialog bodies.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.app.Activity
import android.graphics.Picture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.data.GiftHistoryItem
import level.game.feature_gift_subscription.presentation.screens.AnimatedBottomDialogContent
import level.game.feature_gift_subscription.presentation.screens.PurchaseSuccessNavigator
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.components.LevelScaffold
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.ui.levelCompactTypography

/** Choose how many six-month gifts to buy (1, 5 or 10), then the card; or open the history, redeem a code, ask about partnerships. */
@Composable
fun GiftASubscriptionMainScreen(
    state: GiftASubscriptionState,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    onBack: () -> Unit,
    navigateToTemplateScreen: () -> Unit,
    navigateToHistoryScreen: () -> Unit,
    navigateToRedeemScreen: () -> Unit,
    sendEmailForPartnerships: () -> Unit,
) {
    // LevelScaffold takes list-building content, so each block below is added with item or items.
    LevelScaffold(title = { Text("Gift a subscription") }, onBack = onBack) {
        item {
            Column(Modifier.padding(16.dp)) {
                Row {
                    // Only these three counts are offered, matching the product mapping in the
                    // ViewModel; the selected one is shown in brackets.
                    listOf(1, 5, 10).forEach { amount ->
                        Button(onClick = { onEvents(GiftSubscriptionEvents.OnGiftAmountChanged(amount)) }, Modifier.padding(end = 8.dp)) {
                            Text(if (state.selectedAmountOfGifts == amount) "[$amount]" else "$amount")
                        }
                    }
                }
                // Shows the currency code and the second price of the pair, the amount for the
                // whole count.
                Text("${state.currency} ${state.currentPairOfPrices.second}")
                Button(onClick = navigateToTemplateScreen) { Text("Continue") }
                Button(onClick = navigateToHistoryScreen) { Text("Gift Purchase History") }
                Button(onClick = navigateToRedeemScreen) { Text("Redeem Code") }
                Button(onClick = sendEmailForPartnerships) { Text("Partnership") }
            }
        }
    }
}

/** Pick the card and write its message; then buy (or, editing a bought order, save the card). */
@Composable
fun GiftSubscriptionTemplateScreen(
    state: GiftASubscriptionState,
    isInEditMode: Boolean,
    orderId: String,
    onEvents: (GiftSubscriptionEvents) -> Unit,
    onBack: () -> Unit,
    navigateToSuccessScreen: () -> Unit,
) {
    // as? gives null when the context is not an Activity; buying is then skipped.
    val activity = LocalContext.current as? Activity
    // Reruns each time the payment state changes; saveGiftData sets that state after a successful
    // save.
    LaunchedEffect(state.currentPaymentState, block = PurchaseSuccessNavigator(state, navigateToSuccessScreen))
    Box(Modifier.fillMaxSize()) {
        LevelScaffold(title = { Text("Choose a card") }, onBack = onBack) {
            // Each template is a row; the selected one is marked with "* ", and a click selects it
            // by its image URL.
            items(state.giftTemplates.size) { i ->
                val template = state.giftTemplates[i]
                Text(
                    (if (template.imageUrl == state.selectedTemplateUrl) "* " else "") + template.headerText,
                    Modifier.clickable { onEvents(GiftSubscriptionEvents.OnTemplateSelected(template.imageUrl)) }.padding(16.dp),
                )
            }
            item {
                Column(Modifier.padding(16.dp)) {
                    OutlinedTextField(state.customizedMessage, { onEvents(GiftSubscriptionEvents.OnCustomizedMessageChanged(it)) })
                    // In edit mode the save is sent with onBack as the success callback and an
                    // empty failure callback; otherwise buying starts only when an Activity is
                    // available.
                    Button(onClick = {
                        if (isInEditMode) onEvents(GiftSubscriptionEvents.SaveTemplateChanges(orderId, activity!!, onBack, {}))
                        else activity?.let { onEvents(GiftSubscriptionEvents.OnBuyClicked(it)) }
                    }) { Text(if (isInEditMode) "Save" else "Buy") }
                }
            }
        }
        // The dialog is visible only while the state is PAYMENT_FAILED, for example after a failed
        // save in saveGiftData.
        AnimatedVisibility(state.currentPaymentState == PaymentProcessor.ProductState.PAYMENT_FAILED) {
            AnimatedBottomDialogContent(onEvents, onBack, this@Box, levelCompactTypography).invoke(this)
        }
    }
}

/** The gifts bought, newest first; one opens its order with its codes. */
@Composable
fun GiftSubscriptionHistoryScreen(state: GiftASubscriptionState, onBack: () -> Unit, onOrderClicked: (GiftHistoryItem) -> Unit) {
    LevelScaffold(title = { Text("Gift Purchase History") }, onBack = onBack) {
        // A missing history shows as an empty list.
        val gifts = state.giftsHistoryList?.purchasedGifts.orEmpty()
        items(gifts.size) { i ->
            val gift = gifts[i]
            // A null status prints as empty text.
            Text("${gift.couponQuantity} gift(s), ${gift.date} ${gift.status.orEmpty()}", Modifier.clickable { onOrderClicked(gift) }.padding(16.dp))
        }
    }
}

/** Enter a gift code; a good one gives the premium membership, a used or unknown one is refused. */
@Composable
fun GiftSubscriptionRedeemScreen(state: GiftASubscriptionState, onEvent: (GiftSubscriptionEvents) -> Unit, onBack: () -> Unit, goToToday: () -> Unit) {
    val context = LocalContext.current
    // Back goes through GiftRedeemScreenResetAndBack, which gets onEvent along with onBack.
    LevelScaffold(title = { Text("Redeem Code") }, onBack = GiftRedeemScreenResetAndBack(onEvent, onBack)) {
        item {
            Column(Modifier.padding(16.dp)) {
                OutlinedTextField(state.writtenCouponCode, {
                    // Typing after a refusal first returns the state to Idle, so the error text
                    // disappears as soon as the code changes.
                    if (state.couponRedemptionState == GiftRedeemScreenStates.UnSuccessful) onEvent(GiftSubscriptionEvents.IdleCouponState)
                    onEvent(GiftSubscriptionEvents.OnCouponCodeChanged(it))
                })
                when (state.couponRedemptionState) {
                    GiftRedeemScreenStates.Successful -> Text("Premium till ${state.premiumMembershipTill}")
                    GiftRedeemScreenStates.UnSuccessful -> Text("This code is not valid or was already used")
                    GiftRedeemScreenStates.Idle -> Unit
                }
                // After a successful redemption the same button goes to Today through
                // ResetAndGoToTodayAction; otherwise it asks to redeem the typed code.
                Button(onClick = {
                    if (state.couponRedemptionState == GiftRedeemScreenStates.Successful) ResetAndGoToTodayAction(onEvent, goToToday)()
                    else onEvent(GiftSubscriptionEvents.OnCouponCodeRedeemClicked(context))
                }) { Text(if (state.couponRedemptionState == GiftRedeemScreenStates.Successful) "Go to Today" else "Redeem") }
            }
        }
    }
}

/** The order's card and its gift codes, each shared on its own. */
@Composable
fun GiftSubscriptionPaymentSuccessfulScreen(
    state: GiftASubscriptionState,
    isOrderDetails: Boolean,
    picture: Picture,
    onShare: (String) -> Unit,
    onEditTemplate: () -> Unit,
    onDone: () -> Unit,
) {
    // Back runs onDone, so leaving by back and leaving by Done behave the same.
    LevelScaffold(title = { Text(if (isOrderDetails) "Order details" else "Payment successful") }, onBack = onDone) {
        // The card is recorded into picture as it is drawn, so a code is shared with the card's image.
        item { Text(state.customizedMessage, Modifier.drawWithContent(DrawTemplateAction(picture, 1080, 720)).padding(16.dp)) }
        // Redeemed codes are marked and get no Share button; CouponShareAction is given the whole
        // list and this code's index.
        items(state.purchasedGifts.size) { i ->
            val coupon = state.purchasedGifts[i]
            Row(Modifier.padding(16.dp)) {
                Text(coupon.couponCode + if (coupon.redeemed) " (redeemed)" else "")
                if (!coupon.redeemed) Button(onClick = CouponShareAction(onShare, state.purchasedGifts, i)) { Text("Share") }
            }
        }
        item {
            Row(Modifier.padding(16.dp)) {
                Button(onClick = onEditTemplate) { Text("Edit card") }
                Button(onClick = onDone) { Text("Done") }
            }
        }
    }
}

/** How editing a bought gift's card works. */
@Composable
fun EditTemplateInfo(typography: Typography, onDismiss: () -> Unit) {
    // Only a text and an OK button; onDismiss is left to the caller.
    Column(Modifier.padding(16.dp)) {
        Text("You can change the card and message of a gift until its codes are redeemed.", style = typography.bodyMedium)
        Button(onClick = onDismiss) { Text("OK") }
    }
}

/** Shown when the store reports the gift's payment failed: retry goes back, dismiss stays. */
@Composable
fun PaymentFailedBottomDialog(modifier: Modifier, onRetry: () -> Unit, onDismiss: () -> Unit, typography: Typography) {
    // The caller's modifier comes first and gets the padding added, so placement is up to the
    // caller.
    Column(modifier.padding(16.dp)) {
        Text("Payment failed", style = typography.titleMedium)
        Row {
            Button(onClick = onRetry) { Text("Retry") }
            Button(onClick = onDismiss) { Text("Close") }
        }
    }
}

/** How gifting works: buy codes, send the card, the friend redeems a code. */
@Composable
fun HowItWorksInfoBox(onClose: () -> Unit, typography: Typography) {
    // The info text is fixed; onClose is the only way out.
    Column(Modifier.padding(16.dp)) {
        Text("Buy gift codes, send the card with a code, and your friend redeems it for six months of premium.", style = typography.bodyMedium)
        Button(onClick = onClose) { Text("OK") }
    }
}
