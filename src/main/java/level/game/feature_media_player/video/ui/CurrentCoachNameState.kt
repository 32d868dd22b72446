package level.game.feature_media_player.video.ui

import androidx.compose.runtime.mutableStateOf

/**
 * Top-level and shared. loadVideoUrl writes it only when a player view is given.
 */
var currentCoachName by mutableStateOf("")
