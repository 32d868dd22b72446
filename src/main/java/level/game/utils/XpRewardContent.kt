package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

/** Screens.XpRewardScreen as LevelNavGraph calls it: the first commit's XpRewardScreenComposable on this destination's entry. */
@Composable
fun AnimatedContentScope.XpRewardContent(navController: NavHostController, eventHelper: EventHelper) {
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    remember(navController, eventHelper) { XpRewardScreenComposable(navController, eventHelper) }(this, entry)
}
