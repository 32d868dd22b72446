package level.game.level_core.constants

import kotlinx.serialization.Serializable

/*
 * This ia a single source of truth to define all the Ui Navigation for the application.
 * Anything that requires a navigation to be established need to be declared here.
 */
@Serializable
sealed interface Screens {

    @Serializable
    object SplashScreen : Screens

    /**
     * A plain class with no properties compares by reference, so two SearchScreen() instances are
     * never equal. Match these routes with `is`, not `==`; the objects are singletons, so `==`
     * works for them.
     */
    @Serializable
    class SearchScreen : Screens

    // Account delete screen navigation
    @Serializable
    object AccountDeleteOptions : Screens

    @Serializable
    object AccountDeleteReason : Screens

    @Serializable
    object DeleteAccountReason : Screens

    // Affirmation Leaves navigation
    @Serializable
    object AffirmationCategoryScreen : Screens

    @Serializable
    object AffirmationMainScreen : Screens

    // Affirmation ScratchCardScreen navigation
    @Serializable
    object AffirmationScratchScreen : Screens

    @Serializable
    object HistoryScreen : Screens

    // Affirmation navigation
    @Serializable
    data class AffirmationParent(
        val audioType: String? = null,
        val audioContentId: String? = null,
    ) : Screens

    // Leaderboard navigation
    @Serializable
    class StreakLeaderboardScreen : Screens

    // Audio player navigation
    @Serializable
    object AudioPlayerScreen : Screens

    // Body navigation
    @Serializable
    object BodyParent : Screens

    @Serializable
    object MusicParent : Screens

    @Serializable
    object BodyMainScreen : Screens

    @Serializable
    object StepsScreen : Screens

    // Breathwork navigation
    @Serializable
    object BreathworkParent : Screens

    @Serializable
    object BreathworkListScreen : Screens

    @Serializable
    class BreathworkIapScreen : Screens

    @Serializable
    class BreathworkPlayer : Screens

    // Course Details navigation
    @Serializable
    data class CategoryDetailsScreen(
        val categoryId: String,
        val categoryTitle: String,
    ) : Screens

    /**
     * treeId has no default, so it must be passed when the route is built. Decoding input that
     * lacks it fails instead of falling back to a value.
     */
    @Serializable
    data class HomeScreen(
        val treeId: String,
    ) : Screens

    @Serializable
    object CourseUserDetailsScreen : Screens

    @Serializable
    object CourseDetailsOtpVerifyScreen : Screens

    /**
     * Both deep-link fields default to null, so the route can be built with no arguments. Decoding
     * input that lacks either field yields null.
     */
    @Serializable
    data class CoursePurchaseSuccessScreen(
        val deepLinkType: String? = null,
        val deepLinkTargetId: String? = null,
    ) : Screens

    // Journey course details
    @Serializable
    data class CourseAdDetailsScreen(
        val treeId: String,
        val customerId: String,
        val customerName: String,
    ) : Screens

    @Serializable
    object CoursePurchaseFailedScreen : Screens

    @Serializable
    data class CourseParent(
        val deepLinkType: String? = null,
        val deepLinkTargetId: String? = null,
    ) : Screens

    // Diary navigation
    @Serializable
    object DiaryParent : Screens

    @Serializable
    object DiaryDisplayScreen : Screens

    @Serializable
    data class DiaryEditScreen(
        val diaryId: String? = null,
    ) : Screens

    @Serializable
    object DiaryTagScreen : Screens

    @Serializable
    object DiaryAddCategory : Screens

    // Downloads navigation
    @Serializable
    object DownloadsScreen : Screens

    @Serializable
    object OfflineMusicPlayer : Screens

    @Serializable
    object OfflineWorkoutDetailsScreen : Screens

    @Serializable
    class OfflineWorkoutPlayer : Screens

    @Serializable
    object OfflineWorkoutVideoStartScreen : Screens

    @Serializable
    object OfflineWorkoutVideoEndScreen : Screens

    @Serializable
    object OfflineAudioMeditationPlayer : Screens

    @Serializable
    object OfflineSleepPlayer : Screens

    @Serializable
    data class OfflineWorkoutParent(
        val deepLinkType: String? = null,
        val deepLinkTargetId: String? = null,
    ) : Screens

    @Serializable
    object MindMainScreen : Screens

    @Serializable
    object MusicListScreen : Screens

    /**
     * offlineSeriesId is nullable but has no default, so callers must pass it explicitly, even as
     * null. A missing key is a decoding error rather than null.
     */
    @Serializable
    data class MusicPlayerScreen(
        val cardId: String,
        val offlineSeriesId: String?,
    ) : Screens

    // Favorites navigation
    @Serializable
    class FavoritesScreen : Screens

    // Howtouse navigation
    @Serializable
    object HowToUse : Screens

    // Leaves Navigation
    @Serializable
    object PersonalCoachScreen : Screens

    // Insights navigation
    @Serializable
    class InsightsParent : Screens

    // Journey navigation
    @Serializable
    data class JourneyScreen(
        val treeId: String,
    ) : Screens

    @Serializable
    class JourneyIntroScreen : Screens

    @Serializable
    data class JourneyFeedbackScreen(
        val treeId: String,
    ) : Screens

    @Serializable
    class JourneyRatingPage : Screens

    @Serializable
    data class JourneyMilestoneScreen(
        val treeId: String,
    ) : Screens

    // Community navigation
    @Serializable
    object WhatsappCommunityScreen : Screens

    // Free trial navigation
    @Serializable
    object FreeTrialParent : Screens

    @Serializable
    object SevenDayFreeTrialScreen : Screens

    @Serializable
    object FreeTrialPendingScreen : Screens

    @Serializable
    object FreeTrialSuccessfulScreen : Screens

    @Serializable
    object FreeTrialFailedScreen : Screens

    // Language Details navigation
    @Serializable
    data class LanguageDetailsScreen(
        val bundleId: String,
        val displayName: String,
    ) : Screens

    // Mediation Details navigation
    @Serializable
    data class MediationPlayer(
        val sessionId: String? = null,
        val bundleId: String? = null,
        val sessionType: OsTypes = OsTypes.Android,
    ) : Screens

    // Payments navigation
    @Serializable
    class PaymentParent : Screens

    @Serializable
    object PaymentsScreen : Screens

    @Serializable
    object PaymentFailureScreen : Screens

    @Serializable
    object PaymentSuccessScreen : Screens

    // Profile navigation
    @Serializable
    object ProfileMainScreen : Screens

    @Serializable
    object ProfileDeleteScreen : Screens

    @Serializable
    object ProfileParent : Screens

    @Serializable
    object ProfileEditScreen : Screens

    @Serializable
    object ProfileVerifyScreen : Screens

    @Serializable
    object SettingsScreen : Screens

    @Serializable
    class WebViewScreen : Screens

    @Serializable
    object NotificationPreferences : Screens

    /**
     * Both fields are required. isReInvite has no default, so every caller must choose it.
     */
    @Serializable
    data class IapDetails(
        val isReInvite: Boolean,
        val id: String,
    ) : Screens

    @Serializable
    class PurchasedIapDetails : Screens

    @Serializable
    class IapBadgeScreen : Screens

    @Serializable
    class IapReviewScreen : Screens

    @Serializable
    object IapPurchaseSuccessfulScreen : Screens

    @Serializable
    object IapPurchaseFailedScreen : Screens

    @Serializable
    object MySubscriptionMainScreen : Screens

    @Serializable
    object MySubscriptionParent : Screens

    @Serializable
    object IapNavigation : Screens

    // Omin App pages

    @Serializable
    object LsmShopInfoScreen : Screens

    @Serializable
    class XpShop : Screens

    @Serializable
    object XpShopMainScreen : Screens

    @Serializable
    object XpShopInfoScreen : Screens

    @Serializable
    object CashRewardScreen : Screens

    @Serializable
    class XpRewardScreen : Screens

    @Serializable
    object XpShopRedeemScreen : Screens

    @Serializable
    object LSMShopCouponsScreen : Screens

    // Subscription navigation
    @Serializable
    object GiftASubscriptionMainScreen : Screens

    @Serializable
    object GiftSubscriptionHistoryScreen : Screens

    @Serializable
    object GiftSubscriptionRedeemScreen : Screens

    @Serializable
    object GiftSubscriptionParent : Screens

    @Serializable
    data class GiftSubscriptionPaymentSuccessfulScreen(
        val invoiceId: String,
    ) : Screens

    @Serializable
    object ReferralPaymentHistory : Screens

    @Serializable
    data class ReferralScreen(
        val flow: String,
    ) : Screens

    @Serializable
    class StarterKitsScreen : Screens

    @Serializable
    object PaymentPendingScreen : Screens

    @Serializable
    class GiftSubscriptionTemplateScreen : Screens

    // Sleep navigation
    @Serializable
    object SleepMainScreen : Screens

    @Serializable
    object SleepMusicScreen : Screens

    /**
     * fromSeries has no default, so every caller must choose it, unlike the defaulted flags on
     * PostActivity.
     */
    @Serializable
    data class SleepPlayerScreen(
        val cardId: String,
        val fromSeries: Boolean,
    ) : Screens

    @Serializable
    object SleepParent : Screens

    @Serializable
    object SleepStoriesScreen : Screens

    @Serializable
    object SleepSeriesScreen : Screens

    @Serializable
    object SleepMeditationScreen : Screens

    // Workout navigation
    @Serializable
    data class WorkoutVideoParent(
        val deepLinkType: String? = null,
        val deepLinkTargetId: String? = null,
    ) : Screens

    @Serializable
    class WorkoutSeriesDetailsScreen : Screens

    /**
     * categoryTitle follows a defaulted parameter. A positional call must also pass
     * categoryThumbnail, so WorkoutCategoryDetails("c1", null, "Yoga") works, while skipping the
     * thumbnail needs named arguments: WorkoutCategoryDetails(categoryId = "c1", categoryTitle =
     * "Yoga").
     */
    @Serializable
    data class WorkoutCategoryDetails(
        val categoryId: String,
        val categoryThumbnail: String? = null,
        val categoryTitle: String,
        val categoryThumbnailCloudUrl: String? = null,
    ) : Screens

    @Serializable
    object WorkoutAffirmationScreen : Screens

    @Serializable
    class WorkoutDetailsScreen : Screens

    @Serializable
    object WorkoutVideoStartScreen : Screens

    @Serializable
    class WorkoutVideoPlayer : Screens

    @Serializable
    class WorkoutVideoEndScreen : Screens

    // Group Meditation navigation
    @Serializable
    object GroupMeditationInfoScreen : Screens

    @Serializable
    class GroupMediationChatScreen : Screens

    @Serializable
    object GroupMeditationHostWaitingScreen : Screens

    // Other Music pages
    @Serializable
    class MusicPlaylistDetails : Screens

    @Serializable
    object SeeAllScreen : Screens

    // Series Navigations
    @Serializable
    data class SeriesMeditationPlayer(
        val seriesId: String,
    ) : Screens

    @Serializable
    object SeriesAudioPlayer : Screens

    @Serializable
    object OnbLoginOptions : Screens

    @Serializable
    object OnboardingParent : Screens

    @Serializable
    object OnbFirstInfoScreen : Screens

    @Serializable
    object OnbUserDetailsScreen : Screens

    @Serializable
    object OnbGoogleSignIn : Screens

    @Serializable
    object OnbVerifyOtpScreen : Screens

    @Serializable
    object OnbDfadScreen : Screens

    @Serializable
    object ServerFailureScreen : Screens

    @Serializable
    class OldOnboarding : Screens

    @Serializable
    object OldOnboardingTags : Screens

    // Grate navigation
    @Serializable
    object HonestAdScreen : Screens

    @Serializable
    data class CoachDetailsScreen(
        val coachId: String,
    ) : Screens

    @Serializable
    object CoachListScreen : Screens

    @Serializable
    object HallOfFameParent : Screens

    @Serializable
    object HallOfFameMainScreen : Screens

    /**
     * type has no default and needs its own serializer for this class to compile.
     * PostActivity(type) gives backToHome = true, skipGoalSelection = false and bypass = false.
     * Renaming a property changes its encoded key.
     */
    @Serializable
    data class PostActivity(
        val type: PostActivityType,
        val backToHome: Boolean = true,
        val skipGoalSelection: Boolean = false,
        val bypass: Boolean = false,
    ) : Screens

    @Serializable
    object PostActivityAffirmation : Screens

    @Serializable
    class PostActivityStartCommitment : Screens

    /**
     * backToHome defaults to true, the same default as on PostActivity, so
     * WorkoutPostActivityStartCommitment() returns home.
     */
    @Serializable
    data class WorkoutPostActivityStartCommitment(
        val backToHome: Boolean = true,
    ) : Screens

    @Serializable
    class PostActivityWorkout : Screens

    @Serializable
    class StreakCommitmentScreen : Screens

    @Serializable
    object PauseAccount : Screens

    // Reminder navigation

    @Serializable
    data class SetAReminderScreen(
        val reminderType: ReminderType,
        val cardId: String? = null,
        val isEdit: Boolean = false,
    ) : Screens

    @Serializable
    object DiaryShareScreen : Screens

    @Serializable
    object DiarySyncScreen : Screens

    @Serializable
    object TurnOnNotifScreen : Screens

    @Serializable
    object ReminderListScreen : Screens

    @Serializable
    object WidgetInfoScreen : Screens

    @Serializable
    class HallOfFameListScreen : Screens

    @Serializable
    data class HallOfFameProfileScreen(
        val userId: String,
    ) : Screens

    @Serializable
    object UpsellPremiumScreen : Screens

    // Separate navigation wrappers
    @Serializable
    class DownloadsNavigation : Screens

    @Serializable
    object ReminderNavigation : Screens
}
