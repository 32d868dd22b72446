/*
 * Loads all languages using a token built from empty claims, and keeps a filtered subset in the
 * sleep UI state.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update

import level.game.level_core.data.LanguageResponse
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadLanguages() {
    val languageJwt = jwtBuilder.createJwt(mapOf())
    val languageResource = sleepRepo.getAllLanguages(languageJwt)
    when (languageResource.status) {
        Status.SUCCESS -> {
            languageResource.data?.let { languageResponses ->
                _sleepUiState.update {
                    it.copy(
                        sleepLanguages = languageResponses.filter {
                            // Keeps only entries whose id is below 4, so an id of 3 passes and an
                            // id of 4 is dropped.
                            it.id.toInt() < 4
                        }
                    )
                }
            }
        }

        else -> {
            emptyList<LanguageResponse>()
        }
    }
}
