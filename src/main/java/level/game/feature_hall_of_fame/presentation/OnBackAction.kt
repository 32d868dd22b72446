package level.game.feature_hall_of_fame.presentation

// Back action of the list details screen; forwards to the captured callback.
internal class OnBackAction(
    private val onBack: () -> Unit,
) : () -> Unit {
    /**
     * Each call runs onBack once; repeated back presses are not merged here.
     */
    override fun invoke() {
        onBack()
    }
}
