/*
 * Navigation callback taking a Screens value and an argument string; invoke ignores both.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

object DiaryBlankAndPromptScreen : (Screens, String) -> Unit {
    override fun invoke(screen: Screens, argument: String) {
    }
}
