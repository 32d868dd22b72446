/*
 * Sets the shared saved flag to true before running the callback, so the callback already sees it
 * set.
 */
package level.game.ui

import androidx.compose.runtime.MutableState

internal class SaveRecommendationAction(
    private val onRecommendationSaved: () -> Unit,
    private val areRecommendationsSaved: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        areRecommendationsSaved.value = true
        onRecommendationSaved()
    }
}
