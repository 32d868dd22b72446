package level.game.feature_mind.presentation.screens

import level.game.feature_mind.data.PreviousPlayedSeries

/** Opens a started series from its continue-playing card, at the series' first item. */
internal class SeriesNavigationClick(
    private val navigateToSeriesDetails: (PreviousPlayedSeries, String, Int) -> Unit,
) : (PreviousPlayedSeries) -> Unit {
    override fun invoke(series: PreviousPlayedSeries) {
        navigateToSeriesDetails(series, "Continue Played", 0)
    }
}
