/*
 * A namespace object whose homeState extension returns the current HomeScreenState held in a
 * Compose State.
 */
package level.game

object MainActivityStateAccessors

inline fun MainActivityStateAccessors.homeState(
    rootState: androidx.compose.runtime.State<level.game.event.HomeScreenState>
): level.game.event.HomeScreenState = rootState.value
