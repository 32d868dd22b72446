package level.game.feature_iap.presentation

/**
 * A parameterless callback whose empty body makes each call do nothing.
 */
internal object ActivityCardLambda : () -> Unit {
    override fun invoke() {
    }
}
