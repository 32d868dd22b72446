package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {


    @Serializable
    data object ProfileParent : Screens
    @Serializable
    data object ProfileMainScreen : Screens
    @Serializable
    data object ProfileEditScreen : Screens
    @Serializable
    data object ProfileDeleteScreen : Screens


    @Serializable
    data class PostActivityStartCommitment(
        val isFromCommitment: Boolean = false,
        val gainedXp: String = "",
    ) : Screens


    /**
     * The default activityType of 2 resolves to R.string.walk through activityTypeMap.
     */
    @Serializable
    data class PostActivityWorkout(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = "",
    ) : Screens

    companion object {
        /**
         * Keys outside 0..4 return null on lookup; 1 and 3 share the run label, 2 and 4 share
         * walk.
         */
        val activityTypeMap = mapOf(
            0 to R.string.work_just_regular_activity,
            1 to R.string.run,
            2 to R.string.walk,
            3 to R.string.run,
            4 to R.string.walk,
        )

    }
}
