/*
 * Handles each purchase emitted into it by building a PaymentSaveRequest and posting it with a
 * user-id JWT through courseRepo. When a currency conversion rate is delivered, it also records
 * analytics and may add the course. It reads and writes shared view model state: currentUser
 * supplies the id, _coursePageState holds the product details and purchase state, and
 * _userDetailsState receives the refresh flag. The server result decides whether the stored user
 * and premium status are refreshed. Every non-null purchase ends with the page marked purchased
 * and acknowledged.
 */
package level.game.feature_course_ad.presentation

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.PaymentSaveRequest
import level.game.level_core.domain.SubscriptionType
import level.game.level_core.extensions.getPriceInINR
import level.game.level_core.networking.Status

//Observer that handles each purchase emitted by the billing flow
class PurchaseCollector(private val viewModel: CourseViewModel) : FlowCollector<Purchase?> {
    /**
     * Each non-null emission goes through the whole path below: the request is built, analytics
     * are logged, the purchase is posted and the state is updated.
     */
    override suspend fun emit(purchase: Purchase?) {
        // A null emission returns before any state changes, so the page state stays as it was.
        if (purchase == null) return
        // A missing uuid becomes an empty string, which is still placed in the JWT's user_id claim
        // below.
        val userId = viewModel.currentUser.value.uuid ?: ""
        //  Create the save payment request from the purchase object
        val subscriptionData = PaymentSaveRequest(orderId = purchase.orderId ?: "",
            packageName = purchase.packageName,
            productId = viewModel._coursePageState.value.courseProductDetails?.productId
                ?: "",
            purchaseTime = purchase.purchaseTime, purchaseState = purchase.purchaseState,
            purchaseToken = purchase.purchaseToken, quantity = purchase.quantity,
            acknowledged = purchase.isAcknowledged,
            obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
                ?: "",
            obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
                ?: ""
        )
        //  Build the JWT from userId, this is required to update the payment to the server
        val jwt = viewModel.jwtBuilder.createJwt(claims = mapOf("user_id" to userId))

        //  Extract the numeric part of the product price so we can send it to analytics
        val offerPrice: String? = viewModel._coursePageState.value.courseProductDetails?.productPrice
            ?.replace(Regex("[^\\d]+(\\d+)(\\.\\d+)?"), "$1")
        // For offerPrice, the regex above replaces each run of non-digits followed by digits with
        // just those digits, so "₹1,499.00" becomes "1499".
        val currencyCode: String? =
            viewModel._coursePageState.value.courseProductDetails?.currencyCode
        // The block receives a conversion rate for currencyCode, and a missing code is passed as
        // an empty string; analytics and the course addition happen only inside this block.
        getPriceInINR(currencyCode ?: "") {
            val conversionRate = it
            // A null rate gives a null amount, which is logged as 0.0; otherwise a rate of 1.0
            // with offerPrice "1499" gives 1499.0.
            val convertedAmount = conversionRate?.times((offerPrice?.toDouble() ?: 0.0))
            //  Log the payment event
            viewModel.eventHelper.paymentEvent(
                type = "level.game.annual",
                priceWithSymbol = viewModel._coursePageState.value.courseProductDetails?.productPrice
                    ?: "",
                amount = offerPrice ?: "",
                currency = viewModel._coursePageState.value.courseProductDetails?.currencyCode
                    ?: "",
                status = EventHelper.PaymentStatus.Success,
                imFrom = "Course Ad Page",
                priceInINR = convertedAmount ?: 0.0,
                isFromCourseAd = true,
                courseName = viewModel.dataPreferencesManager.courseAdParam
            )
            // The same offerPrice and course name also go into the parameterized purchase event as
            // a Payment Source string.
            viewModel.eventHelper.logFacebookPurchaseEventParameterized(
                amount = offerPrice ?: "",
                currency = viewModel._coursePageState.value.courseProductDetails?.currencyCode
                    ?: "",
                itemID = "level.game.annual",
                mapOf(
                    "Payment Source" to
                        "course_name ${viewModel.dataPreferencesManager.courseAdParam}" +
                                " course_amount $offerPrice"
                )
            )
            // Runs in viewModelScope, so the course addition proceeds on its own coroutine and is
            // cancelled with the view model.
            viewModel.viewModelScope.launch {
                val coursePageState = viewModel.coursePageState.value
                // The course id check is a case-insensitive substring test; other courses skip the
                // addition.
                if (coursePageState.courseId.contains("rajshri", ignoreCase = true)) {
                    //  Add the purchased course to the course list
                    viewModel.coursePaymentHandler.addCourse(
                        "level.game.courses", purchase.purchaseToken ?: ""
                    )
                }
            }
        }
        //  Post it to the server
        val updateSubResponse = viewModel.courseRepo.coursePurchaseSuccess(jwt, subscriptionData)
        /*  Call updateUserData that actually updates the userData */
        var updatedUserDetails = true
        // updatedUserDetails stays true only on SUCCESS with non-null data, even when that data
        // carries no users.
        when (updateSubResponse.status) {
            Status.SUCCESS -> {
                val data = updateSubResponse.data
                if (data != null) {
                    // Only the first user in the response updates the premium status and stored
                    // user data; a null or empty list skips both.
                    if (data.data.user.isNullOrEmpty().not()) {
                        // A null premium_till is sent as an empty string.
                        viewModel.levelContext.updateUserPremiumStatus(
                            data.data.user[0].premium_till.orEmpty(),
                            SubscriptionType(1, "", ""),
                            false
                        )
                        viewModel.userRepo.updateData(data.data.user[0])
                    }
                } else {
                    updatedUserDetails = false
                }
            }

            else -> {
                // Any status other than SUCCESS skips the user updates and the details flag.
                updatedUserDetails = false
            }
        }
        /*  Set Show user details page to update */
        if (updatedUserDetails) {
            // Sets userReInitiateState so observers of _userDetailsState can tell the post
            // succeeded.
            viewModel._userDetailsState.update {
                it.copy(
                    userReInitiateState = true
                )
            }
        }
        // Marks the product purchased and acknowledged whatever the server returned, even when
        // updatedUserDetails is false.
        viewModel._coursePageState.update {
            it.copy(
                purchaseState = PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
            )
        }
    }
}
