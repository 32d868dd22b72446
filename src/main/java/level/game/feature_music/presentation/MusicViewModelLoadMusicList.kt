package level.game.feature_music.presentation

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.networking.Status

/* The music list's loaders (LoadMusicList runs the seven at once) and the last-played update. */

/** The music categories' names. */
internal suspend fun onEvent1_1(viewModel: MusicViewModel) = coroutineScope { viewModel.onEventLoadCategories(this) }

/** Recommendations: the recommended series first, then the single tracks; the first is current. */
internal suspend fun onEvent1_2(viewModel: MusicViewModel) {
    val resource = viewModel.musicRepo.getRecommendations(viewModel.jwtBuilder.createJwt(mapOf("activity_type" to 3)))
    val response = resource.data?.response
    if (resource.status == Status.SUCCESS && response != null) {
        val recommendations = listOf(response.series) + response.individual
        viewModel._musicScreenState.update {
            it.copy(recommendActivities = recommendations, currentRecommendedActivity = recommendations.first())
        }
    }
}

/** The music the user last played, kept on the device. */
internal suspend fun onEvent1_3(viewModel: MusicViewModel) {
    viewModel.lastPlayedMusic.value = viewModel.activityDataRepository.getData().first()
}

/** Every music category's tracks, keyed by category. */
internal suspend fun onEvent1_4(viewModel: MusicViewModel) {
    val items = viewModel.allMusic() ?: return
    viewModel._musicScreenState.update { state ->
        state.copy(categoryToMusicMap = items.data.groupBy { it.category ?: "" }, isLoading = false)
    }
}

/** The trending category (the first the backend names) and its tracks. */
internal suspend fun onEvent1_5(viewModel: MusicViewModel) {
    val items = viewModel.allMusic() ?: return
    val trending = items.categoryDetails.firstOrNull() ?: return
    viewModel._musicScreenState.update { state ->
        state.copy(currentTrendingItem = trending, activitiesForTrendingItem = items.data.filter { it.category == trending.category })
    }
}

/** The playlists: one per category, with its track count, XP and picture. */
internal suspend fun onEvent1_6(viewModel: MusicViewModel) {
    val items = viewModel.allMusic() ?: return
    viewModel._musicScreenState.update { state ->
        state.copy(playlists = items.categoryDetails.map { MusicPlaylistItem(it.category, it.count, it.xpSum, it.thumbnailUrl) })
    }
}

/** Continue Playing: the playlists the user has begun and not finished. */
internal suspend fun onEvent1_7(viewModel: MusicViewModel) {
    val resource = viewModel.musicRepo.getIncompletePlaylist(viewModel.jwtBuilder.createJwt(mapOf("activity_type" to 3)))
    val playlists = resource.data?.data
    if (resource.status == Status.SUCCESS && playlists != null) viewModel._musicScreenState.update { it.copy(incompletePlaylists = playlists) }
}

/** Keeps the given track, as the backend has it, as the last played music. */
internal suspend fun onEvent7(event: MusicScreenEvents.UpdateLastPlayedActivity, viewModel: MusicViewModel) {
    val resource = viewModel.musicRepo.getSingleMusicDetails(
        viewModel.jwtBuilder.createJwt(mapOf("activity_id" to event.activityId, "activity_type" to 3))
    )
    val music = resource.data?.data
    if (resource.status == Status.SUCCESS && music != null) {
        viewModel.activityDataRepository.updateData(music)
        viewModel.lastPlayedMusic.value = music
    }
}

/** Every music track with its categories' details. */
private suspend fun MusicViewModel.allMusic() =
    musicRepo.getCategoryDetails(jwtBuilder.createJwt(mapOf("activity_type" to 3))).takeIf { it.status == Status.SUCCESS }?.data
