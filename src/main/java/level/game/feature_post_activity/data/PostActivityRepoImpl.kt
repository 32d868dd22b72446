/*
 * Implements PostActivityRepo by forwarding each network call to one of two Retrofit services and
 * wrapping it in ResponseHandler.handle. The handler gets the token, a path string and a method
 * name along with the call, and yields the Resource the interface declares. Stats, commitment and
 * weekly workout data come from PostActivityService. Activity details, feedback, commitment
 * saving, rewards and stage data come from NewCommonApiService. Reminder alarms bypass the handler
 * and stream straight from the DAO.
 */
package level.game.feature_post_activity.data

import level.game.feature_post_activity.domain.PostActivityRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.ReminderAlarmDao

class PostActivityRepoImpl(
    private val streakApiService: StreakApiService,
    private val postActivityService: PostActivityService,
    private val commonApiService: CommonApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
    private val reminderAlarmDao: ReminderAlarmDao
) : PostActivityRepo {
    override suspend fun getPostActivityStats(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/postActivity/stats", "getPostActivityStats") { postActivityService.getPostActivityStats(jwtToken) }

    /**
     * The repository method's name differs from the service method. The label passed to the
     * handler follows the service method, as it also does for saveXpRewardData.
     */
    override suspend fun getActivityDetails(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/today/activity", "getSingleActivityDetails") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    override suspend fun getFeedbackOptions(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/journey/feedback", "getFeedbackOptions") { newCommonApiService.getFeedbackOptions(jwtToken) }

    override suspend fun saveJourneyFeedback(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/journey/addFeedback", "saveJourneyFeedback") { newCommonApiService.saveJourneyFeedback(jwtToken) }

    override suspend fun getCommitmentData(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/commitment", "getCommitmentData") { postActivityService.getCommitmentData(jwtToken) }

    override suspend fun saveCommitment(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/addCommitment", "saveCommitment") { newCommonApiService.saveCommitment(jwtToken) }

    override suspend fun saveXpReward(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/common/claim/reward", "saveXpRewardData") { newCommonApiService.saveXpRewardData(jwtToken) }

    override suspend fun saveJourneyReward(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/claim/journeyReward", "saveJourneyReward") { newCommonApiService.saveJourneyReward(jwtToken) }

    override suspend fun getStageData(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/journey/stage", "getStageData") { newCommonApiService.getStageData(jwtToken) }

    override suspend fun getWeeklyWorkoutStats(jwtToken: String) =
        responseHandler.handle(jwtToken, "v1/workout/weeklyStats", "getWeeklyWorkoutStats") { postActivityService.getWeeklyWorkoutStats(jwtToken) }

    /**
     * Not wrapped in a Resource: the DAO's Flow is returned as is, and no token is needed.
     */
    override fun getReminderAlarms() = reminderAlarmDao.getAllAlarms()
}
