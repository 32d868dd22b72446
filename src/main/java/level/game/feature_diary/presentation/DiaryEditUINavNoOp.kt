/*
 * Navigation callback that receives a Screens value and ignores it, doing nothing.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

internal object DiaryEditUINavNoOp : (Screens) -> Unit {
    override fun invoke(screen: Screens) = Unit
}
