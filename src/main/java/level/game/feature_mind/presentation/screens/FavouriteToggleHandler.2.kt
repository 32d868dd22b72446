package level.game.feature_mind.presentation.screens

import android.content.Context
import android.widget.Toast

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * The map is read before the toggle, and an id absent from it counts as not favourite. "Sleep
 * Stories" is shown in the singular.
 */
fun favouriteToggleHandler(
    favouriteMap: Map<Int, Boolean>,
    context: Context,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    activity: ActivityResponse
): (ActivityResponse) -> Unit = { toggledActivity: ActivityResponse ->
    val isFavourite = favouriteMap[toggledActivity.id] == true
    val categoryName = toggledActivity.getFormattedCategoryStringForThisActivity()
    val displayText = if (categoryName == "Sleep Stories") "Sleep Story" else categoryName

    if (isFavourite) {
        // The toast shows first, then onFavouriteToggled gets the captured activity.
        Toast.makeText(
            context,
            "$displayText removed from Favourites",
            Toast.LENGTH_SHORT
        ).show()
    } else {
        Toast.makeText(
            context,
            "$displayText added to Favourites",
            Toast.LENGTH_SHORT
        ).show()
    }
    onFavouriteToggled(activity)
}
