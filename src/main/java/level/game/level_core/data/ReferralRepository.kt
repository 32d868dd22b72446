/*
 * Runs the app's referral and deep-link network calls and turns each outcome into a Resource.
 * Every method follows the same shape: it fixes an endpoint label and an api name, then calls one
 * service method with the caller's JWT. A result goes through responseHandler.handleSuccess, and
 * any exception goes through handleException, with the same labels and token both times. Callers
 * therefore get a Resource back instead of a thrown exception.
 */
package level.game.level_core.data

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * The single injected instance holds no mutable state, only its three collaborators, so concurrent
 * calls from different coroutines do not share anything here.
 */
@Singleton
class ReferralRepository @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
    private val referralApiService: ReferralApiService
) {
    /**
     * This is the only method that uses newCommonApiService; every other method goes through
     * referralApiService.
     */
    suspend fun saveDeepLinkAnalysis(jwtToken: String):
            Resource<CommonResponse> {
        // These strings do not build the request in this method; they are only handed to
        // responseHandler alongside the token.
        val endPoint = "v1/deeplink/store"
        val apiName = "storeDeeplinkData"
        // try is used as an expression, so whichever of handleSuccess or handleException finishes
        // becomes the return value.
        return try {
            responseHandler.handleSuccess(
                value = newCommonApiService.deepLinkAnalysis(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            // handleSuccess is called inside the try, so an exception thrown by the handler itself
            // also ends up here, not only failures of the service call.
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * Same flow as above, typed to ReferralFaqResponse; only the token is sent, with no paging or
     * filter arguments.
     */
    suspend fun getReferralFaq(jwtToken: String): Resource<ReferralFaqResponse> {
        val endPoint = "v1/referral/faq"
        val apiName = "getReferralFaq"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.getFaqs(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * Takes no account data beyond the token, so whatever is saved must come from the server side
     * or the service call's own setup.
     */
    suspend fun addAccountDetails(jwtToken: String): Resource<CommonResponse> {
        val endPoint = "v1/referral/saveAccountStats"
        val apiName = "addAccountDetails"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.addAccountDetails(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * This is the only method that logs before delegating the failure.
     */
    suspend fun getReferralStats(jwtToken: String): Resource<ReferralStatsResponse> {
        val endPoint = "v1/referral/stats"
        val apiName = "getReferralStats"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.getReferrals(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            // Only e.message is logged, and it can be null, which prints as "null"; the stack
            // trace is left to handleException.
            Log.i("ReferralRepository", "getReferralStats: ${e.message}")
            // The apiName passed here is the local apiName, as in the other methods.
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * Returns ReferralPaymentResponse through the same success and exception paths as the other
     * calls.
     */
    suspend fun getPaymentHistory(jwtToken: String): Resource<ReferralPaymentResponse> {
        val endPoint = "v1/referral/paymentHistory"
        val apiName = "getPaymentHistory"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.getPaymentHistory(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * Note the mismatch: the endpoint label reads processedStats while the method and api name say
     * getAccountDetails, and logs keyed on either label will show that.
     */
    suspend fun getAccountDetails(jwtToken: String): Resource<AccountStats> {
        val endPoint = "v1/referral/processedStats"
        val apiName = "getAccountDetails"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.getAccountDetails(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * Only the token is passed, so the referrer is not chosen by this method.
     */
    suspend fun addReferredBy(jwtToken: String): Resource<CommonResponse> {
        val endPoint = "v1/referral/addReferredBy"
        val apiName = "addReferredBy"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.addReferredBy(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }

    /**
     * Wraps the claim in a ClaimRewardResponse on success; a failure surfaces only as the Resource
     * from handleException.
     */
    suspend fun claimReward(jwtToken: String): Resource<ClaimRewardResponse> {
        val endPoint = "v1/referral/claimReferralReward"
        val apiName = "claimReward"
        return try {
            responseHandler.handleSuccess(
                value = referralApiService.claimReward(jwtToken),
                endPoint = endPoint, apiName = apiName, jwtToken = jwtToken)
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e, endPoint = endPoint, jwtToken = jwtToken,
                apiName = apiName)
        }
    }
}
