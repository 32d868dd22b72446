package level.game.feature_media_player.audio.presentation

import level.game.level_core.components.LevelContext

/**
 * The audio player's back button: leaving goes through eventNavigation, the screen's step for
 * skipping the activity and going back.
 */
internal fun navigateBackAction(onEvent: (UIEvents) -> Unit, context: LevelContext, eventNavigation: () -> Unit) = eventNavigation()
