/*
 * Defines a closed set of serializable destination values. Each one is either a singleton object
 * with no data or a data class whose properties carry the arguments for that destination. Every
 * member implements the sealed interface Screens, so a when expression over a Screens value can be
 * exhaustive, and the compiler flags a missing branch after a member is added.
 * kotlinx.serialization generates a serializer for each member from its @Serializable annotation.
 * Properties with defaults may be left out by callers and by encoded input alike. A companion map
 * links small integer keys to string resource ids.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import level.game.level_resources.R

/**
 * Being sealed, every implementation must live in this module and package. For polymorphic
 * serialization kotlinx identifies each member by its serial name, which defaults to the fully
 * qualified class name, for example level.game.level_core.constants.Screens.HomeScreen. Renaming
 * or moving a member therefore changes what it encodes to, and values encoded under the old name
 * can no longer be decoded.
 */
@Serializable
sealed interface Screens {


    /**
     * Every property has a default, so BreathworkIapScreen() is valid. rewardDate is nullable yet
     * defaults to an empty string, so a reader sees null only when a caller passed null
     * explicitly. Its fields match XpRewardScreen exactly, but the two are separate data classes,
     * so their instances never compare equal.
     */
    @Serializable
    data class BreathworkIapScreen(
        val daysOfCommitment: Int = 0,
        val gainedXp: String = "",
        val isFromDfad: Boolean = false,
        val isFromTodaysTask: Boolean = false,
        val rewardDate: String? = ""
    ) : Screens

    /**
     * A data object has one instance, and its toString returns just its name,
     * BreathworkListScreen, unlike the plain objects declared further down.
     */
    @Serializable
    data object BreathworkListScreen : Screens

    @Serializable
    data object BreathworkParent : Screens

    /**
     * SignupScreen here and SignUpScreen further down are two distinct members whose names differ
     * only in letter case. They have different serial names and are not interchangeable.
     */
    @Serializable
    data object SignupScreen : Screens

    /*Main*/
    @Serializable
    data object FoldersScreen : Screens

    /**
     * Has the same four properties as PlayerScreen and SleepPlayerScreen. Because all four are
     * defaulted, a caller can name only what it needs: BreathworkPlayer(activityId = "a1") keeps
     * imFrom and subSection at their defaults and isFromDeeplink false.
     */
    @Serializable
    data class BreathworkPlayer(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink : Boolean = false,
    ) : Screens

    @Serializable
    data object CancelSubscriptionReasonScreen : Screens

    @Serializable
    data object CancelSubscriptionFinalScreen : Screens

    @Serializable
    data object CancelSubscriptionStatsScreen : Screens

    @Serializable
    data object CashRewardScreen : Screens

    /**
     * thumbnailUrl is nullable but defaults to an empty string, so a receiver can get either null
     * or a string for it, while categoryId and category are never null.
     */
    @Serializable
    data class CategoryDetailsScreen(
        val categoryId: String = "",
        val category: String = "",
        val thumbnailUrl: String? = ""

    ) : Screens

    /**
     * Only imFrom is nullable; coachId and coachName cannot be null.
     */
    @Serializable
    data class CoachDetailsScreen(
        val coachId: String = "",
        val coachName: String = "",
        val imFrom: String? = ""
    ): Screens

    @Serializable
    data object CoachListScreen : Screens

    @Serializable
    data object CoachParent : Screens

    @Serializable
    data object CoursePurchaseFailedScreen : Screens

    /**
     * Being a data class with one defaulted property, CourseParent() and CourseParent("") are
     * equal values with equal hash codes.
     */
    @Serializable
    data class CourseParent( val courseId: String = "") : Screens

    @Serializable
    data object CourseDetailsOtpVerifyScreen : Screens

    @Serializable
    data class CourseAdDetailsScreen(val imFrom:String?="") : Screens


    /**
     * All three strings are nullable but start as empty strings, so null appears only when a
     * caller sets it.
     */
    @Serializable
    data class CoursePurchaseSuccessScreen(
        val premiumMembershipTill: String? = "",
        val premiumTitle: String? = "",
        val premiumSubTitle: String? = "",
    ): Screens

    @Serializable
    data object CourseUserDetailsScreen : Screens

    @Serializable
    data object DeleteAccountReason : Screens

    @Serializable
    data object DiaryAddCategory : Screens

    @Serializable
    data object DiaryDisplayScreen : Screens

    //<editor-fold desc="Diary Page">
    @Serializable
    data object DiaryParent: Screens
    /**
     * @param promptId prompt id
     * @param promptName prompt name
     * @param imFrom what page the user came from
     */
    @Serializable
    data class DiaryEditScreen(
        val promptId: String = "",
        val promptName: String = "",
        val imFrom: String = "",
        ): Screens

    @Serializable
    data class DiaryMainScreen(
        val showHistory: Boolean = false,
        val imFrom: String = "",
    ) : Screens

    @Serializable
    data object DiaryTagScreen: Screens

    @Serializable
    data object DiaryShareScreen: Screens

    @Serializable
    data object DiarySyncScreen: Screens
    //</editor-fold>



    @Serializable
    data class DownloadsNavigation(
        val activityType : Int = 2
    ) : Screens

    @Serializable
    data object DownloadsScreen : Screens

    /**
     * activityType defaults to 0 here, while DownloadsNavigation defaults to 2, so leaving the
     * argument out yields different values on the two members.
     */
    @Serializable
    data class FavoritesScreen(
        val activityType: Int = 0
    ) : Screens

    @Serializable
    data object FreeTrialFailedScreen : Screens

    @Serializable
    data object FreeTrialParent : Screens

    @Serializable
    data object FreeTrialPendingScreen : Screens

    @Serializable
    data object FreeTrialSuccessfulScreen : Screens

    @Serializable
    data object GiftASubscriptionMainScreen : Screens

    @Serializable
    data object GiftSubscriptionHistoryScreen : Screens

    @Serializable
    data object GiftSubscriptionParent : Screens


    /**
     * Declared as a plain object rather than a data object, so its toString prints the class name
     * with a hash code instead of the bare name. It is still a single instance for equality and
     * serialization.
     */
    @Serializable
    object DailChallengeLoadingScreen : Screens

    @Serializable
    data class GiftSubscriptionPaymentSuccessfulScreen(
        val isOrderDetails: Boolean = false,
    ) : Screens

    @Serializable
    data object GiftSubscriptionRedeemScreen : Screens

    /**
     * All four properties are defaulted; orderId and the two selected values are non-null strings
     * whatever isInEditMode says.
     */
    @Serializable
    data class GiftSubscriptionTemplateScreen(
        val isInEditMode: Boolean = false,
        val orderId: String = "",
        val selectedImageUrl: String = "",
        val selectedCustomMessage: String = "",
    ) : Screens

    // GROUP MEDITATION START
    @Serializable
    data object GroupMeditationInfoScreen: Screens

    /**
     * Unlike most members, none of the four properties has a default. Every caller must supply all
     * of them, and decoding input that lacks any one of them fails with a missing-field error.
     */
    @Serializable
    data class GroupMeditationParent(val meditationId: String,
                                     val meditationName: String,
                                     val meditationXpPoints: Int,
                                     val meditationUrl: String) : Screens

    /**
     * roomId is nullable with a non-null default, so GroupMediationChatScreen() compiles without a
     * room.
     */
    @Serializable
    data class GroupMediationChatScreen(val roomId: String?= "") : Screens

    @Serializable
    data object GroupMeditationHostWaitingScreen: Screens
    // GROUP MEDITATION END


    @Serializable
    data class HallOfFameListScreen(
        val backgroundColor: Int,
        val fadeColor: Int,
        val streakStart: Int,
        val streakEnd: Int,
        val badge: String
    ) : Screens

    @Serializable
    data object HallOfFameParent : Screens

    @Serializable
    data object HallOfFameMainScreen : Screens

    /**
     * Both ids are nullable and optional, so GroupMeditationWaitingScreen() is a valid value with
     * neither id supplied.
     */
    @Serializable
    data class GroupMeditationWaitingScreen(
        val roomId: String? = "",
        val hostId: String? = ""
    ) : Screens

    @Serializable
    data object HowToUse : Screens

    @Serializable
    data object HistoryScreen : Screens

    /**
     * The four flags are independent and all false by default. The type allows any combination,
     * including several true at once. HomeScreen() equals any other instance with all flags false.
     */
    @Serializable
    data class HomeScreen(
        val goToReminders: Boolean = false,
        val goToPayments: Boolean = false,
        val goToDiary: Boolean = false,
        val isFromDfad: Boolean = false
    ) : Screens

    @Serializable
    data object HonestAdScreen : Screens

    /**
     * userId has no default, so this member can only be built with an id in hand.
     */
    @Serializable
    data class HallOfFameProfileScreen(
        val userId: String
    ) : Screens

    /**
     * iapId is required here and in IapReviewScreen, whereas IapDetails.id and
     * PurchasedIapDetails.id are optional.
     */
    @Serializable
    data class IapBadgeScreen(val iapId: String) : Screens

    @Serializable
    data object IapPurchaseSuccessfulScreen : Screens

    @Serializable
    data object IapPurchaseFailedScreen : Screens

    @Serializable
    data object IapNavigation : Screens

    @Serializable
    data class IapDetails(val id: String = "") : Screens

    @Serializable
    data class IapReviewScreen(val iapId: String) : Screens


    /**
     * Both flags default to false, so InsightsParent() carries no special request.
     */
    @Serializable
    data class InsightsParent(
        val fromLeagueIntro: Boolean = false,
        val goToMyActivity: Boolean = false
    ) : Screens


    /**
     * journeyId and seriesId are nullable with non-null defaults. The four Boolean flags are
     * separate properties with no rule tying them together.
     */
    @Serializable
    data class JourneyFeedbackScreen(
        val journeyId: String? = "",
        val isLastJourney: Boolean = false,
        val isLastSeries:Boolean = false,
        val journeyReward: Boolean = false,
        val isLastStage: Boolean = false,
        val seriesId: String? = ""
    ): Screens


    @Serializable
    data class JourneyIntroScreen(
        val journeyId: String = ""
    ) : Screens

    /**
     * All properties are non-null. forShareOnly defaults to false, so a caller must set it
     * explicitly to mark a share-only value.
     */
    @Serializable
    data class JourneyMilestoneScreen(
        val isLastJourney: Boolean = false,
        val stageUrl: String = "",
        val stageText: String = "",
        val journeyName: String = "",
        val journeyId: String = "",
        val stageId: String = "",
        val forShareOnly: Boolean = false
    ) : Screens


    /**
     * The first four strings are non-null, while seriesId and activityId are nullable.
     */
    @Serializable
    data class JourneyRatingPage(
        val imageUrl: String = "",
        val seriesName: String = "",
        val coachName: String = "",
        val journeyId: String="",
        val seriesId: String?="",
        val activityId: String?=""
    ) : Screens

    @Serializable
    data class JourneyScreen(
        val journeyId: String = ""
    ) : Screens

    @Serializable
    data object LSMShopCouponsScreen : Screens

    @Serializable
    data class LanguageDetailsScreen(val languageId: String = "") : Screens

    @Serializable
    data object LsmShopInfoScreen : Screens

    /**
     * Holds thirteen properties, all defaulted. Any positional call depends on this exact order,
     * so inserting a property in the middle would silently shift positional arguments of the same
     * type. Named arguments avoid that.
     */
    @Serializable
    data class MediationPlayer(
        val activityId: String? = "",
        val roomId: String? = "",
        val isFromDownloads: Boolean = false,
        val subSection: String? = "",
        val imFrom: String? = "",
        val isFromDeeplink:Boolean = false,
        val journeyId: String? = "",
        val stageId: String? = "",
        val seriesId: String? = "",
        val isLastJourney: Boolean = false,
        val isLastStage: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false

    ) : Screens

    
    @Serializable
    data object MindMainScreen : Screens
    
    @Serializable
    data object MusicListScreen : Screens
    @Serializable
    data object MusicParent : Screens


    /**
     * Same shape as BreathworkPlayer plus musicCategory, which is also a non-null string with a
     * default.
     */
    @Serializable
    data class MusicPlayerScreen(
        val activityId: String = "",
        val musicCategory: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens

    /**
     * Both strings are non-null with defaults, so MusicPlaylistDetails() is valid.
     */
    @Serializable
    data class MusicPlaylistDetails(
        val playlistName: String = "",
        val categoryThumbnailUrl: String = "",
    ) : Screens

    // Offline workout screen arguments; every field has a default value.
    @Serializable
    data class OfflineWorkoutParent(
        val activityId: String = "",
        val activityXp: String = "",

        val videoTitle:String = "",
        val videoUrl:String = "",
        val isFromDownloads:Boolean  = false,
        val imFrom:String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = "",
    ) : Screens


    /**
     * Declares the same nine properties, in the same order and types, as OfflineWorkoutParent.
     * Values can be copied field by field between them, yet the two types never compare equal.
     * activityXp is carried as a String, not a number.
     */
    @Serializable
    data class OfflineWorkoutPlayer(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = ""
    ) : Screens

    @Serializable
    data object OfflineWorkoutVideoStartScreen : Screens

    @Serializable
    data object OfflineWorkoutVideoEndScreen : Screens


    /**
     * Both properties are defaulted; isFromFreeTrial is false unless set.
     */
    @Serializable
    data class PaymentParent(
        val isFromFreeTrial: Boolean = false,
        val imFrom: String = ""
    ) : Screens

    @Serializable
    data object PaymentPendingScreen : Screens

    @Serializable
    data object PaymentSuccessScreen : Screens
    @Serializable
    data object PaymentsScreen : Screens
    @Serializable
    data object PersonalCoachScreen : Screens

    /**
     * Carries fifteen properties, all defaulted. journeySeriesId is the only one whose default is
     * null; the other nullable strings default to empty strings. activityType is an Int here but a
     * String? in PostActivityLevelUp.
     */
    @Serializable
    data class PostActivity(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = "",
        val isLastStage: Boolean = false,
        val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false,
        val journeyId: String? = "",
        val stageUrl: String? = "",
        val stageText: String? = "",
        val journeyName: String? = "",
        val isFromDfad: Boolean = false,
        val journeySeriesId: String? = null,
        val isFromIap: Boolean = false
    ) : Screens


    /**
     * No property has a default, so all ten must be passed. The seven nullable ones, from
     * completedStageName to completedStageNo, still have to be written out, with null where there
     * is no value.
     */
    @Serializable
    data class PostActivityLevelUp(
        val currentLevel: String,
        val currentLevelNo: Int,
        val upcomingLevel: String,
        val completedStageName: String?,
        val unlockedTitle: String?,
        val activityId: String?,
        val activityType: String?,
        val stageId: String?,
        val stageIcon: String?,
        val completedStageNo: Int?,
    ) : Screens

    @Serializable
    data object OnboardingQuestionnaire : Screens

    @Serializable
    data object OnboardingChooseAvatar : Screens

    @Serializable
    data object PostActivityAffirmation : Screens



    @Serializable
    data object ProfileParent : Screens
    @Serializable
    data object ProfileMainScreen : Screens
    @Serializable
    data object ProfileEditScreen : Screens
    @Serializable
    data object ProfileDeleteScreen : Screens


    /**
     * isFromCommitment defaults to false and gainedXp is a non-null string.
     */
    @Serializable
    data class PostActivityStartCommitment(
        val isFromCommitment: Boolean = false,
        val gainedXp: String = "",
    ) : Screens


    /**
     * Repeats the first four properties of PostActivity with the same types and defaults, and none
     * of the journey or flag fields.
     */
    @Serializable
    data class PostActivityWorkout(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = "",
    ) : Screens

    @Serializable
    data object ProfileVerifyScreen : Screens

    /**
     * Only isFromDeeplink is carried, defaulting to false.
     */
    @Serializable
    data class ReferralScreen(val isFromDeeplink: Boolean = false) :
        Screens

    @Serializable
    data class PurchasedIapDetails(@SerialName("id") val id: String? = "") : Screens


    @Serializable
    data object ReminderListScreen : Screens

    @Serializable
    data object ReferralPaymentHistory : Screens

    @Serializable
    data object ReminderNavigation : Screens


    /**
     * seriesId is the only required property. indexOfItemToStart is a plain Int defaulting to 0,
     * with no range check in this type, so negative values are accepted.
     */
    @Serializable
    data class SeriesMeditationPlayer(
        val seriesId : String,
        val activityToPlayId : String? = "",
        val indexOfItemToStart : Int = 0,
        val shouldScroll: Boolean = false,
        val subSection : String? = "",
        val imFrom: String? = "",
        val isFromDeeplink : Boolean = false,
        val isFromNotification : Boolean = false

    ) : Screens

    @Serializable
    data object ServerFailureScreen : Screens

    @Serializable
    data object SleepMainScreen : Screens

    @Serializable
    data object SleepMusicScreen : Screens

    @Serializable
    data object SleepMeditationScreen : Screens

    @Serializable
    data object SleepParent : Screens
    /**
     * Both flags default to false, so SetAReminderScreen() carries neither request.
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


    @Serializable
    data object SplashScreen : Screens

    @Serializable
    data object BoardingScreen : Screens

    @Serializable
    data object StepsScreen : Screens

    @Serializable
    data object LoginScreen : Screens

    /**
     * EmailLoginScreen and SignUpScreen each carry only isFromDeeplink, defaulting to false.
     */
    @Serializable
    data class EmailLoginScreen(
        val isFromDeeplink: Boolean = false,
    ) : Screens

    @Serializable
    data object OtpScreen : Screens

    @Serializable
    data object QuestionScreen : Screens

    @Serializable
    data class SignUpScreen(
        val isFromDeeplink: Boolean = false,
    ) : Screens

    @Serializable
    data object ForgotPasswordScreen : Screens

    @Serializable
    data class RulesScreen(
        val imFrom: String = ""
    ) : Screens

    /**
     * ActivitiesScreen carries id, imFrom and subSection; StarterKitsScreen below drops
     * subSection.
     */
    @Serializable
    data class ActivitiesScreen(
        val id: String = "",
        val imFrom: String = "",
        val subSection: String = "",
    ) : Screens

    @Serializable
    data class StarterKitsScreen(
        val id: String = "",
        val imFrom: String = "",
    ) : Screens

    @Serializable
    data class PlayerScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens

    /**
     * isSeries is typed String rather than Boolean, so it is passed and read as text and compared
     * as text.
     */
    @Serializable
    data class CollectionCardsScreen(
        val id: String = "",
        val isSeries : String=""

    ) : Screens

    /**
     * Same four properties and defaults as PlayerScreen, but a distinct type, so the two never
     * compare equal.
     */
    @Serializable
    data class SleepPlayerScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens


    @Serializable
    data object SleepOnboardingScreen : Screens

    @Serializable
    data object WaitListScreen : Screens

    @Serializable
    data object SleepStoriesScreen : Screens

    @Serializable
    data object SleepSeriesScreen : Screens

    @Serializable
    data object SubscriptionSuccessScreen : Screens

    @Serializable
    data object SubscriptionFailedScreen : Screens


    @Serializable
    data object UpsellPremiumScreen : Screens

    /**
     * gainedXp is carried as text, like the other gainedXp properties here.
     */
    @Serializable
    data class StreakCommitmentScreen(
        val gainedXp:String = ""
    ):Screens

    /**
     * isFromPostActivity defaults to false.
     */
    @Serializable
    data class StreakLeaderboardScreen(
        val isFromPostActivity:Boolean = false
    ):Screens

    @Serializable
    data object TurnOnNotifScreen:Screens

    @Serializable
    data object WhatsappCommunityScreen:Screens

    /**
     * Neither property has a default, so both the URL text and the title must be given.
     */
    @Serializable
    data class WebViewScreen(val webViewUrl:String,val title:String):Screens


    @Serializable
    data object WorkoutAffirmationScreen : Screens

    @Serializable
    data object WidgetInfoScreen : Screens

    /**
     * Adds isFromDownloads to the usual four properties; both Booleans default to false.
     */
    @Serializable
    data class WorkoutDetailsScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
        val isFromDownloads: Boolean = false,
    ) : Screens

    /**
     * category is required and non-null, unlike CategoryDetailsScreen, where it is defaulted.
     */
    @Serializable
    data class WorkoutCategoryDetails(
        val category: String,
    ) : Screens


    /**
     * All four properties are defaulted; seriesId is a non-null string here but required in
     * SeriesMeditationPlayer.
     */
    @Serializable
    data class WorkoutSeriesDetailsScreen(
        val seriesId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false
    ) : Screens

    @Serializable
    data class WorkoutPostActivityStartCommitment(
        val gainedXp: String = ""
    ) : Screens

    /**
     * reward is nullable with a non-null default.
     */
    @Serializable
    data class WorkoutVideoEndScreen(
        val reward: String? = ""
    ) : Screens

    // Parameters for the workout video screen.
    @Serializable
    data class WorkoutVideoParent(
        val activityId: String? = "",
        val activityXp: String? = "",
        val videoTitle: String? = "",
        val videoUrl: String? = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String? = "",
        val subSection: String? = "",
        val category: String? = "",
    ) : Screens


    @Serializable
    data object WorkoutVideoStartScreen : Screens

    /**
     * Compared with WorkoutVideoParent, the strings here are non-null, coachName is added as the
     * only nullable one, and isFromDownloads moves to the end. Building one from the other needs
     * null handling and named arguments.
     */
    @Serializable
    data class WorkoutVideoPlayer(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String? = "",
        val isFromDownloads: Boolean = false,
    ) : Screens



    /**
     * Same five properties, types and defaults as BreathworkIapScreen, but a separate type that
     * never equals it.
     */
    @Serializable
    data class XpRewardScreen(
        val daysOfCommitment : Int=0,
        val gainedXp : String="",
        val isFromDfad : Boolean = false,
        val isFromTodaysTask : Boolean = false,
        val rewardDate : String?="",

    ): Screens


    /**
     * imFrom is required here, whereas most other imFrom properties in this interface have
     * defaults.
     */
    @Serializable
    data class XpShop(
        val imFrom : String
    ): Screens

    @Serializable
    data object XpShopMainScreen: Screens


    @Serializable
    data object XpShopInfoScreen: Screens


    @Serializable
    data object XpShopRedeemScreen: Screens

    /**
     * selectedCategory defaults to null rather than an empty string, and activityType defaults to
     * 0.
     */
    @Serializable
    data class SearchScreen(
        val activityType: Int = 0,
        val selectedCategory: String? = null,
    ) : Screens

    // Account delete screen navigation
    @Serializable
    object AccountDeleteOptions : Screens

    /**
     * AccountDeleteReason is a different member from DeleteAccountReason above, with a different
     * serial name.
     */
    @Serializable
    object AccountDeleteReason : Screens

    // Affirmation Leaves navigation
    @Serializable
    object AffirmationCategoryScreen : Screens

    /**
     * AffirmationCategoryScreen, AffirmationMainScreen and AffirmationScratchScreen are plain
     * objects, while AffirmationParent carries a goToScratchScreen flag defaulting to false.
     */
    @Serializable
    object AffirmationMainScreen : Screens

    // Affirmation ScratchCardScreen navigation
    @Serializable
    object AffirmationScratchScreen : Screens
    // Affirmation navigation
    @Serializable
    data class AffirmationParent(
        val goToScratchScreen: Boolean = false,
    ) : Screens

    // Audio player navigation
    @Serializable
    object AudioPlayerScreen : Screens

    // Body navigation
    @Serializable
    object BodyParent : Screens

    /**
     * The plain objects from here on have no properties, so each serializes to its type alone.
     */
    @Serializable
    object BodyMainScreen : Screens

    @Serializable
    object OfflineMusicPlayer : Screens

    @Serializable
    object OfflineWorkoutDetailsScreen : Screens

    @Serializable
    object OfflineAudioMeditationPlayer : Screens

    @Serializable
    object OfflineSleepPlayer : Screens

    @Serializable
    object PaymentFailureScreen : Screens

    @Serializable
    object NotificationPreferences : Screens

    @Serializable
    object MySubscriptionMainScreen : Screens

    @Serializable
    object MySubscriptionParent : Screens

    @Serializable
    object SeeAllScreen : Screens

    @Serializable
    object SeriesAudioPlayer : Screens

    /**
     * The Onb-prefixed members are separate plain objects; OnboardingParent sits among them as
     * another plain object.
     */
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
    /**
     * Both strings are non-null; changeGoal is text, not a Boolean.
     */
    @Serializable
    data class OldOnboarding(
        val journeyId: String = "",
        val changeGoal: String = "",
    ) : Screens

    @Serializable
    object OldOnboardingTags : Screens

    @Serializable
    object PauseAccount : Screens

    /**
     * musicCategory defaults to a non-null string.
     */
    @Serializable
    data class MusicSmallPlayer(val musicCategory: String = "") : Screens

    @Serializable
    data object Iap : Screens

    @Serializable
    data object TodayParent : Screens

    /**
     * Home is a distinct member from HomeScreen and carries none of its flags.
     */
    @Serializable
    data object Home : Screens

    /**
     * isFromHome defaults to false.
     */
    @Serializable
    data class ReminderConfig(val isFromHome: Boolean = false) : Screens

    @Serializable
    data object WorkoutTrainerIntro : Screens

    /**
     * commitment is a string and isFromDfad defaults to false.
     */
    @Serializable
    data class WorkoutAlternateOnboarding(
        val isFromDfad: Boolean = false,
        val commitment: String = "",
    ) : Screens

    @Serializable
    data object WelcomeScreen : Screens

    @Serializable
    data object WisdomStoriesScreen : Screens

    /**
     * Four defaulted properties; screenType and commitment are free-form strings.
     */
    @Serializable
    data class SubscribeScreen(
        val dailyRoutineDisclaimer: Boolean = false,
        val isFromDfad: Boolean = false,
        val screenType: String = "",
        val commitment: String = "",
    ) : Screens

    @Serializable
    data object RegisterSuccess : Screens

    @Serializable
    data object Register : Screens

    /**
     * The flag is named isDfad here, while other members use isFromDfad, so the encoded keys
     * differ.
     */
    @Serializable
    data class ProfileReferralScreen(val isDfad: Boolean = false) : Screens

    /**
     * activityType defaults to 0, as in FavoritesScreen and SearchScreen.
     */
    @Serializable
    data class PreviousSessionsScreen(val activityType: Int = 0) : Screens

    /**
     * A nested sealed interface that itself extends Screens. Its members are Screens values that a
     * when can match as MyGame in one branch. Its serial names include the MyGame segment.
     */
    @Serializable
    sealed interface MyGame : Screens {
        /**
         * StreakFreeze is the only member of MyGame; isPostActivityFlow defaults to false.
         */
        @Serializable
        data class StreakFreeze(val isPostActivityFlow: Boolean = false) : MyGame
    }

    /**
     * A plain class with no properties. Each ActivityParent() is a new instance, and equality is
     * by identity, so two of them are never equal.
     */
    @Serializable
    class ActivityParent : Screens

    /**
     * activityId is a Long defaulting to 0L. The other four properties default to null, so
     * isLiveSession can be true, false or null.
     */
    @Serializable
    data class ActivityDetailsParent(
        val activityId: Long = 0L,
        val gravity: String? = null,
        val isLiveSession: Boolean? = null,
        val activityTypeEnum: String? = null,
        val seriesId: String? = null,
    ) : Screens


    /**
     * Companion properties are reached as Screens.activityTypeMap without an instance and are not
     * part of any member's serialized form.
     */
    companion object {
        /**
         * mapOf builds a read-only Map<Int, Int> from keys to string resource ids. Keys 1 and 3
         * both give R.string.run, and 2 and 4 both give R.string.walk. Lookup with get returns
         * null for any key outside 0 to 4, so activityTypeMap[5] is null.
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
