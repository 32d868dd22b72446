/*
 * A callback taking a title and a description that ignores both and does nothing.
 */
package level.game.feature_journey.presentation

internal object SeriesDescCardTextCallback : (String, String) -> Unit {
    override fun invoke(title: String, desc: String) = Unit
}
