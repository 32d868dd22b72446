/*
 * Forwards each IFSC edit to the handler in upper case, so "abcd0" arrives as "ABCD0".
 */
package level.game.level_core.screens.referral

class NetBankingOptionUppercase15(
    private val onIfscChange: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(ifsc: String) = onIfscChange(ifsc.uppercase())
}
