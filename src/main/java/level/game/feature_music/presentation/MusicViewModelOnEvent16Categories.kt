/*
 * Delegates category fetching to the music repository with the given JWT.
 */
package level.game.feature_music.presentation

import level.game.level_core.data.Categories
import level.game.level_core.networking.Resource

suspend fun MusicViewModel.fetchCategories(jwtToken:String): Resource<Categories> {
    return musicRepo.getCategories(jwtToken)
}
