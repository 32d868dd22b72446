/*
 * Passes a selected language index straight to SeeAllViewModel.changeLanguageSelection without
 * checking it.
 */
package level.game.utils

import level.game.utils.see_all.SeeAllViewModel

class SeeAllLanguageChange(
    private val seeAllViewModel: SeeAllViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        seeAllViewModel.changeLanguageSelection(index)
    }
}
