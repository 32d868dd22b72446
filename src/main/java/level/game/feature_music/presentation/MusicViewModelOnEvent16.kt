/*
 * Fetches categories with a JWT carrying activity type 3. On success, it flattens every category
 * map's values into one list in the state.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun MusicViewModel.onEventLoadCategories(coroutineScope: CoroutineScope) {
    val jwtToken = jwtBuilder.createJwt(
        mapOf("activity_type" to 3)
    )

    val serverCall = coroutineScope.async {
        fetchCategories(jwtToken)
    }

    // Awaited at once, so this suspends until the fetch ends.
    val response = serverCall.await()
    if (response.status == Status.SUCCESS) {
        _musicScreenState.update { it.copy(categories = response.data!!.categories.flatMap { it.values }) }
    }
}
