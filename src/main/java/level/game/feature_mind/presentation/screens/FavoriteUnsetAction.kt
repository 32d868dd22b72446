/*
 * Builds a no-argument handler that reports the given id with false.
 */
package level.game.feature_mind.presentation.screens

internal fun FavoriteUnsetAction(
    onFavoriteClicked: (String, Boolean) -> Unit,
    idToCheck: String
) = { onFavoriteClicked (
    idToCheck,
    false
)}
