/*
 * Given onNavigate, returns a click callback that navigates to Screens.ProfileEditScreen.
 */
package level.game.feature_profile.presentation

import level.game.level_core.constants.Screens

val profileEditNavigation: ((Screens) -> Unit) -> () -> Unit = { onNavigate ->
    {
        onNavigate(Screens.ProfileEditScreen)
    }
}
