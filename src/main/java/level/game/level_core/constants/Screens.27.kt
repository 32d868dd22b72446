package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
interface Screens {
    @Serializable
    data object SleepMainScreen : Screens

    @Serializable
    data object SleepMusicScreen : Screens

    @Serializable
    data object SleepMeditationScreen : Screens

    @Serializable
    data object SleepParent : Screens
    /**
     * Both flags default to false when omitted.
     */
    @Serializable
    data class SetAReminderScreen(
        val forEdit: Boolean = false,
        val isFromDfad: Boolean = false
    ) : Screens

    @Serializable
    data object SevenDayFreeTrialScreen:Screens

    @Serializable
    data object SettingsScreen:Screens
}
