/*
 * Handles each newly fetched purchase: it reports the purchase through the use case, then stores
 * the purchase state with an expiry date thirty days from now.
 */
package level.game.feature_iap.presentation

import com.android.billingclient.api.Purchase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

class PurchaseCollector(
    private val viewModel: IapViewModel,
    private val purchaseState: PaymentProcessor.ProductState

): FlowCollector<Purchase?> {

    override suspend fun emit(purchase: Purchase?) {
        // A null emission means no new purchase yet, so the screen state stays untouched.
        if (purchase == null)
            return
        viewModel.iapUseCase.onIapPurchaseSuccessful(
            purchase = purchase,
            clickedSource = "level.game.courses",
            clickedEntity = viewModel._iapDescriptionScreenState.value.iapDataResponse?.iapData?.id.toString()
        )
        val purchaseDate = LocalDateTime.now()
        // The expiry is always 30 days from the device's local time, whatever the product is.
        val plusDays = purchaseDate.plusDays(30L)
        val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        viewModel._iapDescriptionScreenState.update {
            it.copy(
                purchaseState = purchaseState,
                purchasedIapExpiryDate = plusDays.format(formatter).toString()
            )
        }
    }
}
