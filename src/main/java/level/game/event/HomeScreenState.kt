package level.game.event

import java.time.LocalDate
import level.game.data.RecommendationOption
import level.game.feature_course_ad.data.BannerData
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_onboarding.domain.TagItem
import level.game.level_core.data.IapBannerData
import level.game.level_core.data.PremiumOfferResponse
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.data.UpdateType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.domain.StreakActivities
import level.game.level_core.domain.User

/**
 * What HomeViewModel shows across the app shell: the stored user and the one the server last
 * returned, the e-mail/phone verification sheet, streak and commitment data, today's tasks,
 * recommendations, IAP and upsell banners, and the old-user onboarding questions.
 */
data class HomeScreenState(
    val user: User = User(),
    val currentUser: User = User(),
    val showCollectEmailBox: Boolean = false,
    val collectionEmailBoxData: String = "",
    val deferredReferrer: Boolean = false,
    val isForPhone: Boolean = false,
    val verificationStep: Int = 1,
    val verificationSessionId: String = "",
    val verificationCode: String = "",
    val startCountDown: Boolean = false,
    val courseDisplayData: BannerData? = null,
    val courseAdParam: String = "",
    val coinsEarnedToday: Int = 0,
    val showCommitmentIntro: Boolean = false,
    val updateStatus: UpdateType = UpdateType(),
    val userStreak: Int = 0,
    val allActivitiesFreezes: List<StreakActivities> = emptyList(),
    val activityCompletedDates: Set<LocalDate> = emptySet(),
    val freezeDates: List<String> = emptyList(),
    val commitmentDays: List<CommitmentStreak> = emptyList(),
    val completedCommitmentDays: Int = 0,
    val freezeCount: Int = 0,
    val totalFreezeCount: Int = 0,
    val streakFreezeAvailable: Boolean = false,
    val hasActiveRewards: Boolean = false,
    val todaysTaskList: TodayStatsResponse? = null,
    val isTaskSheetVisible: Boolean = false,
    val recommendations: List<ActivityResponse> = emptyList(),
    val recommendationOptions: List<RecommendationOption> = emptyList(),
    val selectedRecommendationPrefs: Set<Int> = emptySet(),
    val isRecommendationSheetVisible: Boolean = false,
    val iapsList: List<IapBannerData> = emptyList(),
    val adData: PremiumOfferResponse? = null,
    val isUpsellBannerVisible: Boolean = false,
    val areOnboardingTagsSaved: Boolean = true,
    val canAskForNotificationPermission: Boolean = false,
    val onboardingTags: List<TagItem> = emptyList(),
    val selectedOnboardingTags: List<TagItem> = emptyList(),
    val onboardingQuestions: List<QuestionItem> = emptyList(),
    val customiseScreenNum: Int = 1,
)
