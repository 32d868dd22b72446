/*
 * Four XP shop screens that all read one XPShopState and send XPShopEvents back. The main screen
 * loads the offers on entry. Tapping an offer stores it as the selected offer first, then opens
 * the coupon screen, which fetches that offer's details and can redeem it. Once a coupon is
 * redeemed, the redemption screen shows its code, copies it and lists past coupons. The intro
 * explains coins and returns.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.domain.XpShopUseCase
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/** The shop: the user's coins, the highlighted offers and every offer; an offer opens its coupon screen. */
@Composable
fun XPShopMainScreen(
    onBack: () -> Unit,
    navigate: (Screens) -> Unit,
    state: XPShopState,
    onEvent: (XPShopEvents) -> Unit,
    eventHelper: EventHelper,
    openPayments: () -> Unit,
) {
    val context = LocalContext.current
    // This runs on each entry into composition. The Context is passed so the view model can show a
    // toast when offers fail to load.
    LaunchedEffect(Unit) { onEvent(XPShopEvents.LoadOffers(context)) }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Back") }
            // userCoins is set from stored user data before the offers request starts, and after a
            // successful redeem it becomes the coins left.
            Text("Coins: ${state.userCoins}", Modifier.weight(1f), color = Color.White)
            TextButton(onClick = { navigate(Screens.LsmShopInfoScreen) }) { Text("How it works") }
        }
        // Every highlighted card uses the first highlighted offer's background, which is the
        // colour highlightedCardTextColor was chosen against. An unparsable colour gives DarkGray.
        state.highLightedOffer.forEach { offer ->
            Text(offer.brandName, Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(XpShopUseCase().backgroundColors(state.highLightedOffer).firstOrNull() ?: Color.DarkGray)
                .clickable { onEvent(XPShopEvents.OnCouponClicked(offer)); navigate(Screens.LSMShopCouponsScreen) }.padding(16.dp),
                color = state.highlightedCardTextColor)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // backgroundColors was built from offerList in the same state update, so index i holds
            // offer i's colour. getOrElse falls back to DarkGray for an index past its end.
            itemsIndexed(state.offerList) { index, offer ->
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(state.backgroundColors.getOrElse(index) { Color.DarkGray })
                        .clickable {
                            eventHelper.buttonClickedEvent(offer.brandName, "LSM shop")
                            // The selected offer is set before navigating so the coupon screen
                            // finds it on its first composition. Unlike the highlighted cards,
                            // this click is also logged.
                            onEvent(XPShopEvents.OnCouponClicked(offer))
                            navigate(Screens.LSMShopCouponsScreen)
                        }.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(model = offer.imageUrl, contentDescription = offer.brandName, modifier = Modifier.size(48.dp))
                    Column(Modifier.weight(1f)) {
                        Text(offer.brandName, color = Color.White)
                        Text(offer.description, color = Color.White)
                    }
                    Text("${offer.coins} coins", color = Color.White)
                }
            }
        }
        TextButton(onClick = openPayments) { Text("Go premium") }
    }
}

/** The selected offer: its terms, and redeeming it for coins. */
@Composable
fun XPShopCoupons(onBack: () -> Unit, navigate: (Screens) -> Unit, state: XPShopState, onEvent: (XPShopEvents) -> Unit) {
    val context = LocalContext.current
    val offer = state.selectedOffer
    // The effect is keyed on the offer, so details are fetched on entry and again whenever
    // selectedOffer changes while this screen is shown.
    LaunchedEffect(offer) { onEvent(XPShopEvents.GetCouponDetails) }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        // With no offer selected, only the Back button is drawn.
        if (offer == null) return@Column
        Text(offer.brandName, color = Color.White)
        Text(offer.description, color = Color.White)
        Text("${offer.coins} coins (you have ${state.userCoins})", color = Color.White)
        TextButton(onClick = { onEvent(XPShopEvents.ToggleTermsAndConditions) }) { Text("Terms and conditions") }
        if (state.termsAndConditionsExpanded) Text(offer.terms, color = Color.White)
        // codeRedeemed is reset on each offer click, then set by the details call or by a
        // successful redeem. That is what chooses between opening the code and redeeming.
        if (state.codeRedeemed) Button(onClick = { navigate(Screens.XpShopRedeemScreen) }) { Text("View code") }
        else Button(onClick = { onEvent(XPShopEvents.RedeemCoupon(context)) }) { Text("Redeem") }
    }
}

/** The code of the coupon redeemed, to copy, and the coupons bought before. */
@Composable
fun XPShopRedemptionScreen(
    onBack: () -> Unit,
    navigate: (Screens) -> Unit,
    state: XPShopState,
    onEvent: (XPShopEvents) -> Unit,
    eventHelper: EventHelper,
) {
    val context = LocalContext.current
    // The history reloads each time this screen enters composition, and a failed load keeps the
    // list already held.
    LaunchedEffect(Unit) { onEvent(XPShopEvents.LoadCouponHistory) }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        Text(state.couponCode, color = Color.White)
        // The button stays disabled while no code is held. That is the case from the moment an
        // offer is selected until the details call or a redeem supplies a code.
        Button(onClick = {
            eventHelper.buttonClickedEvent("Copy Code", "Redeem Code")
            onEvent(XPShopEvents.CopyCouponCode(context))
        }, enabled = state.couponCode.isNotEmpty()) { Text("Copy code") }
        // A history tap selects the first offer in offerList with the same brand name, keeping the
        // current selection if none matches. It does not navigate.
        state.couponHistoryList.forEach { coupon ->
            Text("${coupon.brandName}: ${coupon.couponCode}", Modifier.clickable { onEvent(XPShopEvents.OnCouponHistoryClicked(coupon.brandName)) }, color = Color.White)
        }
    }
}

/** What the shop is: coins earned from activities buy coupons. */
@Composable
fun XpShopIntro(eventHelper: EventHelper, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Earn coins by completing activities and spend them on coupons from our partners.", color = Color.White)
        // This only logs the tap and goes back; the intro is marked as seen by the XpShopVisited
        // event, not here.
        Button(onClick = {
            eventHelper.buttonClickedEvent("Got it", "LSM Shop Info")
            onBack()
        }) { Text("Got it") }
    }
}
