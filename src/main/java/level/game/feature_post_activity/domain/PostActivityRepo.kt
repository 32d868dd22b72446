/*
 * Declares the post-activity data contract. Every network method is a suspend call that takes the
 * caller's JWT and returns a Resource, so callers check its status before using its data. Reminder
 * alarms are the one exception: they come as a Flow with no token.
 */
package level.game.feature_post_activity.domain

import kotlinx.coroutines.flow.Flow
import level.game.data.CommitmentData
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.PostActivityStats
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.domain.PostActivityFeedbackResponse
import level.game.level_core.domain.Reason
import level.game.level_core.networking.Resource
import level.game.level_core.room.entities.ReminderAlarm

interface PostActivityRepo {
    suspend fun getPostActivityStats(jwtToken: String): Resource<PostActivityStats>
    suspend fun getActivityDetails(jwtToken: String): Resource<SingleActivityDetails>
    suspend fun getFeedbackOptions(jwtToken: String): Resource<PostActivityFeedbackResponse>
    suspend fun saveJourneyFeedback(jwtToken: String): Resource<CommonResponse>
    suspend fun getCommitmentData(jwtToken: String): Resource<CommitmentData>
    suspend fun saveCommitment(jwtToken: String): Resource<CommonResponse>
    /**
     * The XP claim returns a Reason, not a CommonResponse.
     */
    suspend fun saveXpReward(jwtToken: String): Resource<Reason>
    suspend fun saveJourneyReward(jwtToken: String): Resource<CommonResponse>
    suspend fun getStageData(jwtToken: String): Resource<JourneyCompleteResponse>
    suspend fun getWeeklyWorkoutStats(jwtToken: String): Resource<ActivityWeeklyStats>
    fun getReminderAlarms(): Flow<List<ReminderAlarm>>
}
