/*
 * Stores each received string as the referral code in the data preferences manager.
 */
package level.game

class ReferralCodeHandler(
    private val activity: MainActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.dataPreferencesManager.referralCode = it
    }
}
