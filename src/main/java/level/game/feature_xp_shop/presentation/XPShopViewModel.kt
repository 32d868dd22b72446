/*
 * Holds the XP shop's single state flow and handles the shop events. Synchronous events update the
 * state directly. Network events launch in viewModelScope, build a JWT (carrying offer_id where an
 * offer is involved) and merge the result into the state. Redeeming also writes the coins left
 * back to stored user data.
 */
package level.game.feature_xp_shop.presentation

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_xp_shop.domain.XPShopRepository
import level.game.feature_xp_shop.domain.XpShopUseCase
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.copyReferralCodeToClipboard
import level.game.level_core.networking.Status

/** The XP shop: the user's coins, the coupon offers, redeeming one for coins, and the coupons bought. */
@HiltViewModel
class XPShopViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val xpShopRepo: XPShopRepository,
    private val userDataRepo: UserDataRepository,
    private val xpShopUseCase: XpShopUseCase,
    private val dataPreferencesManager: DataPreferencesManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * isFirstVisit starts as the inverse of the stored intro flag, so a user who has already seen
     * the intro starts with false.
     */
    private val _xpShopState = MutableStateFlow(XPShopState(isFirstVisit = !dataPreferencesManager.isCoinsIntroDone))
    val xpShopState = _xpShopState.asStateFlow()

    /**
     * OnCouponClicked clears the previous offer's redeemed flag and code, so neither carries over
     * to the newly selected offer.
     */
    fun onEvent(event: XPShopEvents) {
        when (event) {
            is XPShopEvents.OnCouponClicked ->
                _xpShopState.update { it.copy(selectedOffer = event.couponDetails, codeRedeemed = false, couponCode = "") }
            XPShopEvents.GetCouponDetails -> viewModelScope.launch {
                val offer = _xpShopState.value.selectedOffer ?: return@launch
                // A null data leaves the state unchanged. A code is kept only when the server
                // reports the offer as redeemed; otherwise it is cleared.
                val details = xpShopRepo.getCouponDetails(jwtBuilder.createJwt(mapOf("offer_id" to offer.id))).data ?: return@launch
                _xpShopState.update { it.copy(codeRedeemed = details.redeemed, couponCode = if (details.redeemed) details.code else "") }
            }
            is XPShopEvents.RedeemCoupon -> viewModelScope.launch {
                val offer = _xpShopState.value.selectedOffer ?: return@launch
                val result = xpShopRepo.redeemCoupon(jwtBuilder.createJwt(mapOf("offer_id" to offer.id)))
                val redeemed = result.data
                // The redeem counts only with SUCCESS, a body and a non-empty coupon. In any other
                // case the state and the stored coins stay as they were.
                if (result.status == Status.SUCCESS && redeemed != null && redeemed.coupon.isNotEmpty()) {
                    _xpShopState.update { it.copy(codeRedeemed = true, couponCode = redeemed.coupon, userCoins = redeemed.coinsLeft) }
                    // Reads the current user data once and stores a copy of it with the new coin
                    // count.
                    userDataRepo.updateData(userDataRepo.data.first().copy(coins = redeemed.coinsLeft))
                }
                // The toast shows on success and on failure alike, preferring the body's message
                // over the Resource's.
                Toast.makeText(event.context, redeemed?.message ?: result.message, Toast.LENGTH_SHORT).show()
            }
            is XPShopEvents.CopyCouponCode -> {
                // Copies whatever code is held, including an empty one; the screen disables its
                // copy button in that case.
                event.context.copyReferralCodeToClipboard("Coupon code", _xpShopState.value.couponCode)
                Toast.makeText(event.context, "Coupon code copied", Toast.LENGTH_SHORT).show()
            }
            // ToggleTermsAndConditions flips the flag, so the terms show on odd taps and hide on
            // even ones.
            XPShopEvents.ToggleTermsAndConditions ->
                _xpShopState.update { it.copy(termsAndConditionsExpanded = !it.termsAndConditionsExpanded) }
            XPShopEvents.LoadCouponHistory -> viewModelScope.launch {
                _xpShopState.update { it.copy(isHistoryLoading = true) }
                // A null anywhere in the data, data, result chain keeps the previous history list.
                val history = xpShopRepo.getCouponHistory(jwtBuilder.createJwt(emptyMap())).data?.data?.result
                _xpShopState.update { it.copy(isHistoryLoading = false, couponHistoryList = history ?: it.couponHistoryList) }
            }
            is XPShopEvents.OnCouponHistoryClicked -> _xpShopState.update { state ->
                state.copy(selectedOffer = state.offerList.firstOrNull { it.brandName == event.brandName } ?: state.selectedOffer)
            }
            XPShopEvents.XpShopVisited -> {
                // Persists the intro as seen, so the next view model starts with isFirstVisit set
                // to false.
                dataPreferencesManager.isCoinsIntroDone = true
                _xpShopState.update { it.copy(isFirstVisit = false) }
            }
            is XPShopEvents.LoadOffers -> viewModelScope.launch {
                // Coins are shown from stored user data before the request goes out, or "0" when
                // none are stored.
                val coins = userDataRepo.data.first().coins ?: "0"
                _xpShopState.update { it.copy(userCoins = coins) }
                val result = xpShopRepo.getOffers(jwtBuilder.createJwt(emptyMap()))
                val offers = result.data?.data
                // On failure, a toast shows the Resource's message and the lists already held
                // stay.
                if (offers == null) {
                    Toast.makeText(event.context, result.message, Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // The colours are computed once here, index-aligned with offerList. The text
                // colour is black when the first highlighted background's luminance is above 0.5,
                // as for #FFFFFF at 1.0, and white otherwise.
                _xpShopState.update {
                    it.copy(
                        offerList = offers.offers,
                        highLightedOffer = offers.highlighted,
                        backgroundColors = xpShopUseCase.backgroundColors(offers.offers),
                        highlightedCardTextColor = xpShopUseCase.highlightedTextColor(offers.highlighted)
                    )
                }
            }
        }
    }
}
