/*
 * Forwards a no-argument call unchanged to the wrapped language-updated callback.
 */
package level.game.feature_sleep.presentation

private class LanguageUpdatedAction(
    private val languageUpdated: () -> Unit,
) : () -> Unit {
    override fun invoke() = languageUpdated.invoke()
}
