package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed, so a `when` over Screens must name every destination below or it will not compile.
 * Adding a subtype breaks such `when`s until they handle it.
 */
@Serializable
sealed interface Screens {

    @Serializable
    data object SplashScreen : Screens

    @Serializable
    data object BoardingScreen : Screens

    @Serializable
    data object StepsScreen : Screens

    @Serializable
    data object LoginScreen : Screens

    @Serializable
    data object HomeScreen : Screens

    /**
     * With kotlinx.serialization's default settings, a field left at its default is not written
     * when encoding. A missing field decodes back to that default, here false.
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

    /**
     * Every parameter has a default, so callers may pass only the ones they need.
     */
    @Serializable
    data class PlayerScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens

    @Serializable
    data class CollectionCardsScreen(
        val id: String = "",
        val isSeries : String=""

    ) : Screens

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

}
