package level.game.utils

// No-op callback used when DND is switched off after playback ends.
internal object SingleMeditationDndOffCallback : () -> Unit {
    /**
     * One shared stateless instance serves every call.
     */
    override fun invoke() = Unit
}
