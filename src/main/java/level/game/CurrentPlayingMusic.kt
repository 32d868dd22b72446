/*
 * Holds one track's image, name, progress, duration, playing flag and isPaid value, with empty or
 * zero defaults.
 */
package level.game

data class CurrentPlayingMusic(
    val musicImage : String = "",
    val musicName : String = "",
    val musicProgress : Long = 0,
    val musicDuration : Long = 0,
    val isPlaying : Boolean = false,
    val isPaid : Int = 0
)
