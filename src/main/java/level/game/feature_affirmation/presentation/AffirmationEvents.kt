/*
 * Sealed set of events sent from the affirmation screen. A `when` over them can be exhaustive, and
 * most of them carry a Context.
 */
package level.game.feature_affirmation.presentation

import android.content.Context
import android.graphics.Picture

sealed interface AffirmationEvents {
    /**
     * `onLoaded` is a caller-supplied callback that travels with the request.
     */
    data class LoadAffirmationCategories(
        val context: Context,
        val onLoaded: () -> Unit,
        val withScratch: Boolean
    ) : AffirmationEvents

    data class OnCategorySelected(val context: Context, val affirmationCategory: String) : AffirmationEvents

    data object OnAffirmationCompleted : AffirmationEvents

    data class LoadUserData(val context: Context) : AffirmationEvents

    data class OnShareImageClicked(
        val context: Context,
        val picture: Picture
    ) : AffirmationEvents
}
