/*
 * Another file-private singleton action; invoking it has no effect.
 */
package level.game.feature_journey.presentation

private object NoOpJourneyAction : () -> Unit {
    override fun invoke() {}
}
