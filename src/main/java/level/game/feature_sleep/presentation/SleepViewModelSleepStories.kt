/*
 * Fetches sleep stories for language 1 as a map of lists, then stores the whole map plus one
 * flattened list of every entry under keys containing "meditations". Entries under keys containing
 * "music" are flattened separately and each id is marked finished or not downloaded by whether the
 * download helper has an initial state for it. A failed or null response changes nothing.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.networking.Status

/* Loads the sleep stories, splits out meditations and music, and resolves music download states */
internal suspend fun SleepViewModel.loadSleepStories() {
        val token = jwtBuilder.createJwt(
            mapOf("language" to "1")
        )
        val result = sleepRepo.getSleepStories(token)

        if (result.status == Status.SUCCESS && result.data != null) {
            val body = result.data!!

            // Matching ignores case, so a key containing both words feeds both lists.
            val meditations = body.data?.keys
                ?.filter { it.contains("meditations", ignoreCase = true) }
                ?.map { key -> result.data!!.data!![key]!! }
                ?.flatten()
                .orEmpty()

            val musics = body.data?.keys
                ?.filter { it.contains("music", ignoreCase = true) }
                ?.map { key -> result.data!!.data!![key]!! }
                ?.flatten()
                .orEmpty()

            // Update UI state with stories
            if (result.data!!.data != null) {
                _sleepUiState.update {
                    it.copy(
                        sleepStories = result.data!!.data,
                        sleepMeditations = meditations
                    )
                }
            }

            // Resolve download progress for each sleep music item
            if (musics.isNotEmpty()) {
                // associate keeps the last value for a repeated id; the map replaces any earlier
                // downloadMap rather than merging.
                val downloadMap = musics.associate { activity ->
                    activity.id to (
                        if (downloadHelper.getInitialDownloadState(activity.id) == null)
                            DownloadProgress.NotDownloaded
                        else
                            DownloadProgress.DownloadFinished
                    )
                }
                _sleepUiState.update {
                    it.copy(downloadMap = downloadMap)
                }
            }
        }
    }
