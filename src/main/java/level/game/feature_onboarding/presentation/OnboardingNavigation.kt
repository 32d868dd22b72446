package level.game.feature_onboarding.presentation

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.LevelButton
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import unnamed.levelContext

/**
 * The onboarding graph: first info, login options (e-mail or phone code, or Google), the code,
 * the user's details and the goal/tag questionnaire. One OnboardingViewModel, scoped to
 * [Screens.OnboardingParent], serves every screen. [isOnboardingTagsSaved] is taken as
 * LevelNavGraph passes it; these screens read the saved state from the view model.
 */
fun NavGraphBuilder.onboardingNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
    isOnboardingTagsSaved: Boolean,
) {
    navigation<Screens.OnboardingParent>(startDestination = Screens.OnbFirstInfoScreen) {
        composable<Screens.OnbFirstInfoScreen> {
            // Get started asks for notification permission first (API 33 and up); any answer moves on to login options.
            val permissionHelper = rememberPermissionHelper(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else listOf(),
                NotificationGrantedAction(eventHelper, navController),
                NotificationDeniedAction(eventHelper, navController),
                NotificationSkipAction(navController)
            )
            val getStarted = GetStartedAction(permissionHelper, LocalContext.current, navController, eventHelper)
            OnboardingStep(title = "Welcome to Level", text = "Meditation, sleep, workouts and more, made for you.") {
                LevelButton(
                    modifier = Modifier.fillMaxWidth(), onClick = getStarted,
                    backgroundColor = Color.White, text = "Get started", textColor = Color.Black,
                    textStyle = MaterialTheme.typography.bodyLarge
                )
            }
        }
        composable<Screens.OnbLoginOptions> { entry ->
            val viewModel = onboardingViewModel(navController, entry)
            val state by viewModel.state.collectAsState()
            val context = LocalContext.current
            val googleAuthUIClient = remember { GoogleAuthUIClient(context.applicationContext) }
            val launcher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(), SignInLauncherCallback(viewModel, googleAuthUIClient)
            )
            val onEvent = remember(viewModel) { OnboardingEventHandler(viewModel) }
            OnboardingLoginScreen(
                state = state,
                onEvent = onEvent,
                navigate = OnboardingScreenHandler(viewModel, eventHelper, navController, googleAuthUIClient, launcher),
                onSendOtp = {
                    onEvent(OnboardingEvents.OnResendOTPClicked(0, false) { sent ->
                        if (sent) navController.safeNavigate(Screens.OnbVerifyOtpScreen, SingleTopNavOptions)
                        else Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
                    })
                }
            )
        }
        composable<Screens.OnbVerifyOtpScreen> { entry ->
            val viewModel = onboardingViewModel(navController, entry)
            val state by viewModel.state.collectAsState()
            val context = LocalContext.current
            val onEvent = remember(viewModel) { OnboardingEventHandler(viewModel) }
            val navigate = OnboardingScreenHandler(
                viewModel, eventHelper, navController, GoogleAuthUIClient(context.applicationContext),
                rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}
            )
            LaunchedEffect(state.onOnbComplete) {
                when (state.onOnbComplete) {
                    OnbCompletionStatus.ONB_COMPLETED -> navigate(Screens.HomeScreen())
                    OnbCompletionStatus.ONB_INCOMPLETE -> navigate(Screens.OnbUserDetailsScreen)
                    OnbCompletionStatus.ONB_NOT_STARTED -> Unit
                }
            }
            OnboardingStep(title = "Enter the code", text = "We sent a 6-digit code to ${if (state.loginType == "phone") state.countryCode + state.phoneNumber else state.emailId}") {
                OutlinedTextField(value = state.otp, onValueChange = { onEvent(OnboardingEvents.OnOTPChange(it.filter(Char::isDigit).take(6))) }, label = { Text("OTP") })
                LevelButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onEvent(OnboardingEvents.OnVerifyOTPClicked(state.otp.toIntOrNull() ?: 0) {
                            Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
                        })
                    },
                    backgroundColor = Color.White, text = "Verify", textColor = Color.Black, textStyle = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = "Resend code", color = Color.White,
                    modifier = Modifier.padding(8.dp).clickable {
                        onEvent(OnboardingEvents.OnResendOTPClicked(0, false) { sent ->
                            if (!sent) Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
                        })
                    }
                )
            }
        }
        composable<Screens.OnbUserDetailsScreen> { entry ->
            val viewModel = onboardingViewModel(navController, entry)
            val state by viewModel.state.collectAsState()
            val context = LocalContext.current
            val onEvent = remember(viewModel) { OnboardingEventHandler(viewModel) }
            OnboardingStep(title = "About you", text = "Tell us a little about yourself.") {
                val typography = MaterialTheme.typography
                OnboardingNameInputScreen(onEvent = onEvent, name = state.name, typography = typography)
                // The contact the user did not log in with.
                if (state.loginType == "phone") {
                    OnboardingEmailInputScreen(isEmailValid = state.isValidEmail, onEvent = onEvent, emailId = state.emailId, typography = typography)
                } else {
                    OnboardingPhoneInputScreen(
                        isPhoneValid = state.isValidPhone, typography = typography, onEvent = onEvent,
                        phoneNumber = state.phoneNumber, countryCode = state.selectedCountryData.countryPhoneCode
                    )
                }
                OnboardingGenderCheckBoxes(onEvent = onEvent, gender = state.gender)
                OnboardingReferralCodeScreen(typography = typography, onEvent = onEvent, referralCode = state.referralCode)
                OnboardingMarketingCheckBox(typography = typography, onEvent = onEvent, marketingApproved = state.marketingApproved)
                LevelButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (state.isValidName) onEvent(OnboardingEvents.OnUserDetailsNextClicked({
                            navController.safeNavigate(Screens.OnboardingQuestionnaire, SingleTopNavOptions)
                        }, context))
                    },
                    backgroundColor = if (state.isValidName) Color.White else Color.DarkGray,
                    text = "Next", textColor = Color.Black, textStyle = MaterialTheme.typography.bodyLarge
                )
            }
        }
        composable<Screens.OnboardingQuestionnaire> { entry ->
            val viewModel = onboardingViewModel(navController, entry)
            val stateDelegate = viewModel.state.collectAsState()
            val state by stateDelegate
            val onEvent = remember(viewModel) { OnboardingEventHandler(viewModel) }
            val complete = PersonaliseCompleteAction(
                navController, rememberCoroutineScope(), eventHelper, stateDelegate, viewModel, levelContext(), remember { FirebaseDynamicLinkNavigator() }
            )
            LaunchedEffect(Unit) { onEvent(OnboardingEvents.LoadTagsAndQuestion) }
            OnboardingQuestionnaireContent(
                typography = MaterialTheme.typography,
                questions = state.onboardingQuestions,
                tags = state.onboardingTags,
                selectedTags = state.selectedOnboardingTags,
                onAnswerSelected = { question, option ->
                    onEvent(OnboardingEvents.OnExpandableOptionSelected(question.question, option, question.isMultiSelection))
                },
                onTagToggled = { tag, isSelected -> onEvent(OnboardingEvents.OnStaggeredOptionSelected(tag, isSelected)) },
                onSave = {
                    onEvent(OnboardingEvents.SaveOnboardingAnswers(complete))
                }
            )
        }
    }
}

/** The view model shared by the graph's screens, scoped to the OnboardingParent entry. */
@Composable
private fun onboardingViewModel(navController: NavHostController, entry: NavBackStackEntry): OnboardingViewModel {
    val parentEntry = remember(entry) { navController.getSafeBackStackEntry<Screens.OnboardingParent>() }
    return parentEntry?.let { hiltViewModel<OnboardingViewModel>(it) } ?: hiltViewModel()
}

/** Login options: e-mail or phone tabs, the contact field, terms, send-code and Google buttons. */
@Composable
internal fun OnboardingLoginScreen(
    state: OnboardingState,
    onEvent: (OnboardingEvents) -> Unit = OnboardingLoginScreenEventHandler,
    navigate: (Screens) -> Unit = OnboardingLoginScreenScreenHandler,
    onSendOtp: () -> Unit = OnboardingLoginScreenNoOp,
) {
    val selectedIndex = if (state.loginType == "phone") 1 else 0
    val canSend = state.termsAndCondition && if (selectedIndex == 1) state.isValidPhone else state.isValidEmail
    OnboardingStep(title = "Sign in", text = "We will send you a one-time code.") {
        TabRow(selectedTabIndex = selectedIndex, containerColor = Color.Black) {
            listOf("Email", "Phone").forEachIndexed { index, title ->
                Tab(selected = index == selectedIndex, onClick = LoginTypeSelectAction(onEvent, index), text = { LoginTypeLabel(index, selectedIndex, title)() })
            }
        }
        if (selectedIndex == 1) {
            OnboardingPhoneInputScreen(
                isPhoneValid = state.isValidPhone, typography = MaterialTheme.typography, onEvent = onEvent,
                phoneNumber = state.phoneNumber, countryCode = state.selectedCountryData.countryPhoneCode
            )
        } else {
            OnboardingEmailInputScreen(isEmailValid = state.isValidEmail, onEvent = onEvent, emailId = state.emailId, typography = MaterialTheme.typography)
        }
        OnboardingTermsAndConditionCheckBox(typography = MaterialTheme.typography, onEvent = onEvent, termsAndCondition = state.termsAndCondition)
        LevelButton(
            modifier = Modifier.fillMaxWidth(), onClick = { if (canSend) onSendOtp() },
            backgroundColor = if (canSend) Color.White else Color.DarkGray, text = "Send code", textColor = Color.Black,
            textStyle = MaterialTheme.typography.bodyLarge
        )
        LevelButton(
            modifier = Modifier.fillMaxWidth(), onClick = { navigate(Screens.OnbGoogleSignIn) },
            backgroundColor = Color(0xFF4285F4), text = "Continue with Google", textStyle = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun OnboardingStep(title: String, text: String, content: @Composable () -> Unit) {
    Column(
        // Scrolls, so a step taller than a small screen still reaches its Next.
        modifier = Modifier.fillMaxSize().background(Color.Black).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Text(text = title, color = Color.White, style = MaterialTheme.typography.headlineSmall)
        Text(text = text, color = Color.LightGray, style = MaterialTheme.typography.bodyMedium)
        content()
    }
}
