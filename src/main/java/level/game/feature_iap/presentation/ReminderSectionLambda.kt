package level.game.feature_iap.presentation

/**
 * A parameterless callback with an empty body, so calling it has no effect.
 */
internal object ReminderSectionLambda : () -> Unit {
    override fun invoke() {
    }
}
