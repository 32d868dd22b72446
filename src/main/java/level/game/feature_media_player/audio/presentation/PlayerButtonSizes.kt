package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.unit.dp

/** Size of the players' previous and next buttons. */
val levelPlayerPreviousNextButtonSize = 36.dp

/** Size of the players' ten-second back and forward buttons. */
val levelPlayer10ForwardBackwardButtonSize = 30.dp
