/*
 * Models the whole onboarding flow as one data-class snapshot: contact and profile inputs, their
 * validation flags, OTP and session values, screen and progress counters, chosen options and tags,
 * and the loaded tag and question lists. Every field has a default, so a fresh start needs no
 * arguments, and the val fields change only by making a new instance with copy().
 */
package level.game.feature_onboarding.events

import level.game.ccp.data.CountryData
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_onboarding.presentation.OnbCompletionStatus
import level.game.level_core.components.DeferredDeeplinkType
import level.game.level_core.components.None

/**
 * loginType, ipChecked and errorToast are var, so they can be reassigned on an existing instance;
 * all other fields are val. The defaults start at email login, India, Male, progress 0.25 and
 * ONB_NOT_STARTED.
 */
data class OnboardingState(
    val isValidPhone: Boolean = false,
    val isValidEmail: Boolean = false,
    val isValidName: Boolean = false,
    val totalScreen: Int = 1,
    val customiseScreenNum: Int = 1,
    val countryCode: String = "",
    val phoneNumber: String = "",
    val emailId: String = "",
    val sessionId: String = "",
    var loginType: String = "email",
    var ipChecked: Boolean = false,
    val otp: String = "",
    val startCountDown: Boolean = true,
    val marketingApproved: Boolean = true,
    val termsAndCondition: Boolean = true,
    val name: String = "",
    val birthday: String = "",
    val gender: String = "Male",
    val referralCode: String = "",
    val avatarUrl: String = "",
    val showDatePicker: Boolean = false,
    val currProgress: Float = .25f,
    val selectionOption: Map<Int, List<String>> = mutableMapOf(),
    val currInfoPageNum: Int = 0,
    val selectedMeditationTypes:List<String> = emptyList(),
    val selectedCountryData: CountryData = CountryData.India,
    val onOnbComplete: OnbCompletionStatus = OnbCompletionStatus.ONB_NOT_STARTED,
    val onboardingTags: List<TagItem> = emptyList(),
    val selectedOnboardingTags: List<TagItem> = emptyList(),
    val onboardingQuestions: List<QuestionItem> = emptyList(),
    val loading: Boolean=false,
    var errorToast: String = "",
    val isFromCourseAd: String = "",
    val deferredDeeplink: DeferredDeeplinkType = None()
)
