/*
 * Drives the referral screens from one ReferralScreenState flow, plus two side flows for the
 * payout history and the reward earned. Each backend call runs in viewModelScope, builds a token
 * through jwt() with its request fields as claims, and folds the result back into the state with
 * copy. Form edits store the cleaned text and reset that field's check to null, and the verify
 * calls then set it to true or false. Saving payout details and claiming a reward both trigger
 * reloads, so the form and stats show the backend's values after each write.
 */
package level.game.level_core.screens.referral

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.ReferralHistoryUser
import level.game.level_core.data.ReferralRepository
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status

/**
 * Referral programme (J49): the invite link and share, stats and FAQ, the code that referred this
 * user, the payout details (UPI or bank) with their checks, reward claims and the payout history.
 */
@HiltViewModel
class ReferralViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val referralRepository: ReferralRepository,
    private val userDataRepository: UserDataRepository,
    private val urlShareHelper: UrlShareHelper,
) : ViewModel() {
    /**
     * Every write goes through update with copy, so coroutines that finish at the same time each
     * apply their change to the latest value rather than to a stale snapshot.
     */
    private val _referralScreenState = MutableStateFlow(ReferralScreenState())
    val referralScreenState: StateFlow<ReferralScreenState> = _referralScreenState.asStateFlow()

    /** The users paid out so far (null until the history loads). */
    private val _referralPartners = MutableStateFlow<List<ReferralHistoryUser>?>(null)
    val referralPartners: StateFlow<List<ReferralHistoryUser>?> = _referralPartners.asStateFlow()

    /** The reward earned so far (null until the stats load). */
    private val _currentReferralCredits = MutableStateFlow<Int?>(null)
    val currentReferralCredits: StateFlow<Int?> = _currentReferralCredits.asStateFlow()

    /**
     * Request fields travel as claims of the token, and reads pass no claims. Each call builds a
     * fresh token, suspending until jwtBuilder returns it.
     */
    private suspend fun jwt(claims: Map<String, Any?> = emptyMap()) = jwtBuilder.createJwt(claims)

    fun generateReferralLink(context: Context) {
        viewModelScope.launch {
            // Takes only the first stored user value, and a missing referal_code becomes an empty
            // string. The link arrives later through the callback and lands in generatedLink,
            // which the share calls use as their default.
            val code = userDataRepository.data.first().referal_code.orEmpty()
            urlShareHelper.generateReferralLink(code, context) { link ->
                _referralScreenState.update { it.copy(generatedLink = link) }
            }
        }
    }

    fun onReferralCodeShared(context: Context, link: String) = onReferralCodeShared(context, false, link)

    /**
     * The default link is read when the call is made, so it is empty until generateReferralLink's
     * callback has fired. With code AB12 and link L the shared text is "Join me with my code AB12:
     * L".
     */
    fun onReferralCodeShared(context: Context, shareOnWhatsapp: Boolean, link: String = referralScreenState.value.generatedLink) {
        viewModelScope.launch {
            val code = userDataRepository.data.first().referal_code.orEmpty()
            urlShareHelper.shareReferralLink(context, "Join me with my code $code: $link", {}, shareOnWhatsapp, link)
        }
    }

    fun getReferralStats() {
        viewModelScope.launch {
            val result = referralRepository.getReferralStats(jwt())
            // A success with data stores the stats and mirrors rewardEarned into
            // currentReferralCredits. Any other result only sets message and keeps the previous
            // stats.
            if (result.status == Status.SUCCESS && result.data != null) {
                _referralScreenState.update { it.copy(referralStats = result.data) }
                _currentReferralCredits.value = result.data.rewardEarned
            } else {
                _referralScreenState.update { it.copy(message = result.message) }
            }
        }
    }

    fun updateReferralCredits() = getReferralStats()

    fun getReferralFAQs() {
        viewModelScope.launch {
            val result = referralRepository.getReferralFaq(jwt())
            // A failed load leaves the current FAQ list as it is, and a success without data
            // clears it to empty.
            if (result.status == Status.SUCCESS) {
                _referralScreenState.update { it.copy(faqs = result.data?.data.orEmpty()) }
            }
        }
    }

    fun getPaymentHistory() {
        viewModelScope.launch {
            val result = referralRepository.getPaymentHistory(jwt())
            // Failures are dropped silently. On success the same list goes both to the state and
            // to referralPartners.
            if (result.status == Status.SUCCESS && result.data != null) {
                _referralScreenState.update { it.copy(paymentHistory = result.data.users) }
                _referralPartners.value = result.data.users
            }
        }
    }

    fun getReferralData() = getPaymentHistory()

    /** The saved payout details, which fill the form. */
    fun getAccountStats() {
        viewModelScope.launch {
            val result = referralRepository.getAccountDetails(jwt())
            // When there is no data, whatever the status, the state is left untouched.
            val stats = result.data ?: return@launch
            val details = stats.accountDetails
            // Overwrites whatever is in the form with the saved details. saveSecurely is true only
            // when the backend sends 1.
            _referralScreenState.update {
                it.copy(
                    accountStats = stats, upiId = details.upiId, accountNumber = details.accountNumber,
                    ifsc = details.ifsc, name = details.accountName, saveSecurely = details.saveSecurely == 1,
                )
            }
        }
    }

    fun onTabChange(page: Int) = _referralScreenState.update { it.copy(selectedTab = page) }

    fun onRefferralCodeChanged(code: String) = _referralScreenState.update { it.copy(referredByCode = code) }

    /** Sends the code of the user who referred this one; [onMessage] gets the backend's answer or the error. */
    fun onReferredByAdded(code: String, onMessage: (String) -> Unit) {
        viewModelScope.launch {
            // The code is trimmed before it is sent. onMessage gets the backend's message when
            // there is data, else the error message, else an empty string.
            val result = referralRepository.addReferredBy(jwt(mapOf("referral_code" to code.trim())))
            onMessage(result.data?.message ?: result.message.orEmpty())
        }
    }

    fun onUPIChange(upiId: String) = onUpiIdChanged(upiId)

    /**
     * Resets the check to null, so the icon shows no stale result and a later verify runs on the
     * trimmed value.
     */
    fun onUpiIdChanged(upiId: String) = _referralScreenState.update { it.copy(upiId = upiId.trim(), isValidUpi = null) }

    /**
     * Keeps digits only, so "12-34 5678 9" is stored as "123456789".
     */
    fun onAccountNumberChange(number: String) =
        _referralScreenState.update { it.copy(accountNumber = number.filter(Char::isDigit), isValidAccountNumber = null) }

    /**
     * Upper-casing lets a typed "abcd0123456" pass IFSC, which accepts capitals only.
     */
    fun onIFSCChanged(ifsc: String) = _referralScreenState.update { it.copy(ifsc = ifsc.uppercase(), isValidIfsc = null) }

    fun onNameChanged(name: String) = _referralScreenState.update { it.copy(name = name, isValidName = null) }

    /** Checks the UPI id (name@handle) and, when right, saves it as the payout method. */
    fun onVerifyUPIClicked(onVerified: (Boolean) -> Unit) {
        // Reads the state synchronously. A bad id gets onVerified(false) at once, while a good id
        // waits for the save and then gets its success flag.
        val valid = UPI_ID.matches(referralScreenState.value.upiId)
        _referralScreenState.update { it.copy(isValidUpi = valid, message = if (valid) null else "Please enter a valid UPI ID") }
        if (valid) savePaymentDetails(onVerified) else onVerified(false)
    }

    fun verifyIFSC() = _referralScreenState.update {
        val valid = IFSC.matches(it.ifsc)
        it.copy(isValidIfsc = valid, message = if (valid) null else "Please enter a valid IFSC code")
    }

    fun verifyName() = _referralScreenState.update { it.copy(isValidName = it.name.isNotBlank()) }

    /**
     * Valid for 9 to 18 digits: 123456789 passes, 12345678 fails.
     */
    fun verifyAccountNumber() = _referralScreenState.update { it.copy(isValidAccountNumber = it.accountNumber.length in 9..18) }

    fun toggleSaveSecurely() = _referralScreenState.update { it.copy(saveSecurely = !it.saveSecurely) }

    fun savePaymentDetails() = savePaymentDetails {}

    /**
     * Sends every field, UPI and bank alike, with save_details as 1 or 0. The message is set
     * whatever the outcome, and on success getAccountStats refills the form from the backend.
     * onSaved runs before that reload finishes.
     */
    private fun savePaymentDetails(onSaved: (Boolean) -> Unit) {
        viewModelScope.launch {
            val state = referralScreenState.value
            val claims = mapOf(
                "upi_id" to state.upiId, "account_name" to state.name, "ifsc" to state.ifsc,
                "account_number" to state.accountNumber, "save_details" to if (state.saveSecurely) 1 else 0,
            )
            val result = referralRepository.addAccountDetails(jwt(claims))
            val saved = result.status == Status.SUCCESS
            _referralScreenState.update { it.copy(message = result.data?.message ?: result.message) }
            if (saved) getAccountStats()
            onSaved(saved)
        }
    }

    fun toggleRewardDialog(show: Boolean) = _referralScreenState.update { it.copy(showRewardDialog = show) }

    /** Claims the rewards earned so far, paid by [paymentMode] ("upi" or "bank"). */
    fun claimReward(paymentMode: String) {
        viewModelScope.launch {
            val result = referralRepository.claimReward(jwt(mapOf("payment_mode" to paymentMode)))
            _referralScreenState.update {
                // The dialog opens only on success; a failed claim closes it and shows the error
                // message instead.
                it.copy(claimResponse = result.data, showRewardDialog = result.status == Status.SUCCESS, message = result.data?.message ?: result.message)
            }
            // Both reloads launch their own coroutines and run independently, after the claim's
            // result has been stored.
            getReferralStats()
            getPaymentHistory()
        }
    }

    fun onTransactionHistoryClicked() = _referralScreenState.update { it.copy(showTransactionHistory = true) }

    fun onAcceptTransactionHistoryClicked() = _referralScreenState.update { it.copy(showTransactionHistory = false) }

    fun showRatingPrompt(context: Context) {
        // Nothing is shown unless the review request succeeds and context is an Activity.
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful && context is Activity) manager.launchReviewFlow(context, task.result)
        }
    }

    private companion object {
        /**
         * Needs 2 to 256 letters, digits, dots, hyphens or underscores, then @, then 2 to 64
         * letters: "ab.c@bank" passes, while "a@bank" and "ab@bank1" fail.
         */
        val UPI_ID = Regex("^[A-Za-z0-9.\\-_]{2,256}@[A-Za-z]{2,64}$")
        /**
         * Needs four capitals, a zero, then six capitals or digits, eleven characters in all:
         * "ABCD0123456" passes, "ABCD1123456" fails.
         */
        val IFSC = Regex("^[A-Z]{4}0[A-Z0-9]{6}$")
    }
}
