/*
 * Shows a toast for a favourite toggle and then forwards an activity to onFavouriteToggled, in two
 * forms: a handler class and a function returning a lambda. The toast reflects the state before
 * the toggle, read from favouriteMap by activity id.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.widget.Toast

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class FavouriteToggleHandler(
    private val favouriteMap: Map<Int, Boolean>,
    private val context: Context,
    private val onFavouriteToggled: (ActivityResponse) -> (Unit),
): (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        // An id absent from the map counts as not favourite, so the toast says "added".
        val isFav = favouriteMap[it.id] ?: false
        var name = it.getFormattedCategoryStringForThisActivity()
        // The plural category "Sleep Stories" is shown as "Sleep Story"; other names pass through
        // unchanged.
        name = if (name != "Sleep Stories") name  else "Sleep Story"
        if(isFav){
            Toast.makeText(context,"$name removed from Favourites", Toast.LENGTH_SHORT).show()
        }else{
            Toast.makeText(
                context,
                "$name added to Favourites",
                Toast.LENGTH_SHORT
            ).show()
        }
        onFavouriteToggled(it)
    }
}

/**
 * The lambda builds the toast from its argument but passes the captured activity, not the
 * argument, to onFavouriteToggled.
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
