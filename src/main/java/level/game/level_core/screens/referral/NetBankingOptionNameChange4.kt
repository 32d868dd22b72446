/*
 * Passes each name edit to the handler unchanged.
 */
package level.game.level_core.screens.referral

class NetBankingOptionNameChange4(
    private val onNameChange: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(name: String) = onNameChange(name)
}
