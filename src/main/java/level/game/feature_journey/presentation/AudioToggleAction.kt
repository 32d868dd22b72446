/*
 * Returns a play/pause toggle that pauses the player while it is playing and resumes it otherwise.
 */
package level.game.feature_journey.presentation

internal fun audioToggleAction(audioPlayer: AudioPlayer): () -> Unit {
  return { if (audioPlayer.isPlaying()) audioPlayer.pauseAudio() else audioPlayer.resumeAudio() }
}
