/*
 * Navigation callback that takes a Screens value and ignores it, changing nothing.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

internal object DiaryEditScreenNavNoOp : (Screens) -> Unit {
    override fun invoke(screen: Screens) = Unit
}
