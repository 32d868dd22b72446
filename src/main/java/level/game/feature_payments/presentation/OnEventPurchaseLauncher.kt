/*
 * Turns each completed store purchase into backend and local updates. Every network call carries a
 * JWT that jwtBuilder builds from a small claim map. The dynamic-structure fetch runs in its own
 * coroutine on the given scope, so the save and app-activity calls neither wait for it nor are
 * delayed by it. Those two calls run one after another inside the collector, so the next purchase
 * is only handled after both finish.
 */
package level.game.feature_payments.presentation

import android.provider.Settings
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_payments.data.PaymentSaveRequest
import level.game.level_core.data.AppActivityResponse
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

/**
 * Runs as a suspend function on the caller's scope. It collects purchase details and handles each
 * non-null emission in order: it refreshes today's dynamic structure, saves the purchase with the
 * backend, syncs the user through app activity, then marks the page purchased.
 */
internal class OnEventPurchaseLauncher(
    private val viewModel: PaymentsViewModel,
    private val event: PaymentPageEvents,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as newPurchasesDetails keeps emitting; scope serves only to launch the
     * side fetch.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.paymentProcessor.newPurchasesDetails.collect {
            Log.d("NewPurchaseDetails", "onEvent: $it")

            // A null emission carries no purchase, so it is skipped and collection continues with
            // the next value.
            if (it == null)
                return@collect
            scope.launch {
                // Maps the stored device tier to a claim code: HIGH_END gives 0, MID_END gives 1,
                // and any other value gives 2.
                val deviceType =
                    when (viewModel.preferencesManager.userDeviceType) {
                        "HIGH_END" -> 0
                        "MID_END" -> 1
                        else -> 2
                    }
                // Revenue category uses the same scheme: HIGH_INTENT gives 0, HESITANT_TO_COMMIT
                // gives 1, anything else gives 2.
                val userIntent =
                    when (viewModel.preferencesManager.userRevenueCategory) {
                        "HIGH_INTENT" -> 0
                        "HESITANT_TO_COMMIT" -> 1
                        else -> 2
                    }
                val jwtToken =
                    viewModel.jwtBuilder.createJwt(
                        mapOf(
                            "device_type" to deviceType,
                            "user_intent" to userIntent,
                            "is_old_premium" to false,
                            "user_type" to "PREMIUM",
                        ),
                    )

                val todayDynamicStructure =
                    viewModel.levelPaymentRepository.getTodayDynamicStructure(jwtToken)
                // On success the data is stored as a JSON string, and the !! throws inside this
                // launched coroutine if data is null. On any other status the stored structure
                // keeps its previous value.
                when (todayDynamicStructure.status) {
                    Status.SUCCESS -> {
                        viewModel.preferencesManager.todayDynamicStructure =
                            Json.encodeToString(todayDynamicStructure.data!!)
                    }
                    else -> {
                        // errors are ignored here
                    }
                }
            }

            // Requires currentUserData to hold a User; otherwise the cast throws before the
            // payment is saved.
            val userId =
                (viewModel.currentUserData.value as User).uuid.toString()
            // The acknowledged purchase is saved with the backend, which verifies it with the store
            // and extends the user's premium; app activity below then brings the updated user.
            viewModel.levelPaymentRepository.savePaymentDetails(
                viewModel.jwtBuilder.createJwt(mapOf("user_id" to userId)),
                PaymentSaveRequest(
                    orderId = it.orderId ?: "", packageName = it.packageName, productId = it.products.firstOrNull() ?: "",
                    purchaseTime = it.purchaseTime, purchaseState = it.purchaseState, purchaseToken = it.purchaseToken,
                    quantity = it.quantity, acknowledged = it.isAcknowledged,
                    obfuscatedAccountId = it.accountIdentifiers?.obfuscatedAccountId ?: "",
                    obfuscatedProfileId = it.accountIdentifiers?.obfuscatedProfileId ?: "",
                ),
            )
            // Requires the event to be OnBuyClicked, because its activity supplies the content
            // resolver for the ANDROID_ID lookup. A null jwt_token is sent as an empty string.
            val jwtToken =
                viewModel.jwtBuilder.createJwt(
                    mapOf(
                        "device_id" to
                                Settings.Secure.getString(
                                    (event as PaymentPageEvents.OnBuyClicked).activity.contentResolver,
                                    Settings.Secure.ANDROID_ID,
                                ),
                        "device_type" to "1",
                        "last_location" to "",
                        "user_id" to userId,
                        "auth_token" to ((viewModel.currentUserData.value as User).jwt_token ?: ""),
                    ),
                )

            val appActivityResponse =
                viewModel.levelPaymentRepository.callAppActivity(jwtToken)
            // A non-success status returns from this emission's handler and leaves the page state
            // as it was. Later purchases are still collected.
            when (appActivityResponse.status) {
                Status.SUCCESS -> {
                    // Stores the user only when the list is present and its first entry has a
                    // non-empty uuid. An empty list makes getOrNull return null, so it is skipped.
                    if (appActivityResponse.data!!.user != null &&
                        !appActivityResponse.data!!.user?.getOrNull(0)?.uuid.isNullOrEmpty()
                    ) {
                        viewModel.userDataRepository.updateData(
                            (appActivityResponse.data as AppActivityResponse?)?.user!![0],
                        )
                    }
                }
                else -> {
                    // errors are ignored here
                    return@collect
                }
            }

            // Reached on success even when no user came back, in which case validTill becomes
            // "".
            viewModel._paymentPageState.update {
                // With an empty but non-null user list, get(0) throws here. A null list or a null
                // premium_till gives "".
                it.copy(
                    currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED,
                    validTill = appActivityResponse.data!!.user?.get(0)?.premium_till ?: "",
                )
            }
        }
    }
}
