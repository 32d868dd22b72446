/*
 * Holds one room member's identity, host flag and meditation progress flags, encoded with
 * kotlinx.serialization.
 */
package level.game.feature_group_meditation.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input take those defaults.
 */
@Serializable
data class GroupMeditationUser(
    val user_id: String = "",
    val user_img_url: String = "",
    val user_name: String = "",
    val host: Boolean = false,
    val user_ready: Boolean = false,
    val has_started_meditation: Boolean = false,
    val has_finished_meditation: Boolean = false,
    val has_left_room: Boolean = false
)
