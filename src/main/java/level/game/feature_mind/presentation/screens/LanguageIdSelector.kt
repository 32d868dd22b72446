/*
 * Returns a language's id, widened to Any, as a function object.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.LanguageResponse

internal object LanguageIdSelector : (LanguageResponse) -> Any {
    override fun invoke(it: LanguageResponse): Any = it.id
}
