/*
 * Binds one series to the favourite callback, passing its id as a string and always true.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.data.PreviousPlayedSeries

class FavoriteClickAction(
    private val onFavoriteClicked: (String, Boolean) -> Unit,
    private val series: PreviousPlayedSeries,
) : () -> Unit {
    override fun invoke() {
        onFavoriteClicked(series.seriesId.toString(), true)
    }
}
