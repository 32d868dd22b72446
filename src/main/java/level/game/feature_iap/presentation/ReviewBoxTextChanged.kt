/*
 * A shared text callback that discards every string it receives.
 */
package level.game.feature_iap.presentation

internal object ReviewBoxTextChanged : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
