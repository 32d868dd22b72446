package level.game.feature_post_activity.presentation

import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.domain.PostActivityFeedbackResponse
import level.game.level_core.domain.User
import level.game.navigation.BottomNavTabs

/**
 * What the post-activity screens show. journeyName, stageUrl, stageText and
 * hasNavigatedToReminderWidgetReferral are vars: the screens set them on the current state.
 */
data class PostActivityState(
    val activityName: String? = null,
    val affirmation: String = "",
    val backgroundImage: String = "",
    val completedCount: Int = 0,
    val userStreak: Int = 0,
    val lastLoggedXp: Int = 0,
    val lastLoggedActivityType: BottomNavTabs? = null,
    val userData: User? = null,
    val expPoints: String = "",
    val userImageURL: String = "",
    val feedBackOptions: PostActivityFeedbackResponse? = null,
    val feedbackSent: Boolean = false,
    val commitmentDaysData: List<CommitmentStreak> = emptyList(),
    val commitmentTotalDays: Int? = null,
    val hasCommitment: Boolean = false,
    val selectedCommitment: String = "",
    val isTodaysFirstActivity: Boolean = false,
    val isTodayReward: Boolean = false,
    val hasPendingRewards: Boolean = false,
    val hasProcessedJourneyClickReward: Boolean = false,
    val rewardIsCoins: Boolean = false,
    val coinsEarned: Int = 0,
    val shouldFreeTrialUserNavigateToPayment: Boolean = false,
    var journeyName: String = "",
    var stageUrl: String = "",
    var stageText: String = "",
    val weeklyWorkoutData: ActivityWeeklyStats? = null,
    val reminderAlarms: Int = 0,
    val referralLink: String = "",
    val canAskForNotificationPermission: Boolean = false,
    val canAskForWidgetPermission: Boolean = false,
    val canAskForReminderPermission: Boolean = false,
    val canAskForReferralPermission: Boolean = false,
    var hasNavigatedToReminderWidgetReferral: Boolean = false,
)
