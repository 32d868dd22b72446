/*
 * Immutable state holding the language list, a selected language id defaulting to 1, and Int-keyed
 * download and favourite maps.
 */
package level.game.utils.see_all

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.LanguageResponse

data class SeeAllState(
    val languageList: List<LanguageResponse> = emptyList(),
    val selectedLanguageId: Int = 1,
    val downloadMap: Map<Int, DownloadProgress> = linkedMapOf(),
    val favouriteMap: Map<Int, Boolean> = linkedMapOf()
)
