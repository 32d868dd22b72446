/*
 * Pairs a user ID with a question text, written to JSON as user_id and question.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PersonalCoachRequest(
    @SerializedName("user_id")
    val userId: String,
    val question: String
)
