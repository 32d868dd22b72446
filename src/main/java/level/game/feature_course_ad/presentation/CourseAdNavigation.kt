/*
 * Registers the course ad's navigation graph under Screens.CourseParent. The flow runs: landing
 * page, then buyer details and code when the user has no account, then a success or failure
 * screen. All course screens except the two outcome screens share one CourseViewModel, scoped to
 * the graph's entry. Form and code state therefore survive moving between screens. The landing
 * page watches the purchase state and navigates when a purchase finishes or fails.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.safeNavigate

/** The course graph's one CourseViewModel, held by the graph's entry so every course screen shares it. */
@Composable
private fun courseViewModel(entry: NavBackStackEntry, navController: NavHostController): CourseViewModel {
    // getBackStackEntry throws when the graph's entry is not on the back stack, and runCatching
    // turns that into null. The lookup is remembered per destination entry.
    val parentEntry = remember(entry) { runCatching { navController.getBackStackEntry<Screens.CourseParent>() }.getOrNull() }
    // Without the parent entry, the view model is scoped to this destination alone, so it would
    // not share form or purchase state with the other screens.
    return if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
}

/**
 * Registers the course ad's graph: the landing page, the buyer's details, the code, and the
 * purchase's outcome. Skipping reports the course's id to courseAdSkipped and opens home.
 */
fun NavGraphBuilder.courseAdNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
    courseAdSkipped: (String) -> Unit,
) {
    navigation<Screens.CourseParent>(startDestination = Screens.CourseAdDetailsScreen::class) {
        composable<Screens.CourseAdDetailsScreen> {
            val viewModel = courseViewModel(it, navController)
            val courseId = remember(it) {
                // The id comes from the graph's route arguments. If the lookup fails, it is read
                // as an empty string, which then falls through to the stored parameter.
                runCatching { navController.getBackStackEntry<Screens.CourseParent>().toRoute<Screens.CourseParent>().courseId }.getOrDefault("")
                    // After the code, LaunchNavigateToCourseAdDetails reopens the graph without an id: the link's is kept.
                    .ifEmpty { viewModel.dataPreferencesManager.courseAdParam }
            }
            // Collected here so the purchase effect and the Buy callback can read the latest
            // values when they run.
            val state = viewModel.coursePageState.collectAsState()
            val bannerData = viewModel.bannerData.collectAsState()
            val user = viewModel.currentUser.collectAsState()
            // Keyed on the course id. Details are requested only while none are loaded, so coming
            // back to the page does not fetch them again.
            LaunchedEffect(courseId) {
                if (state.value.courseDetails == null) viewModel.onEvent(CoursePageEvents.LoadCourseDetails(courseId))
            }
            // A purchase's outcome opens its screen once; the state is then cleared.
            LaunchedEffect(state.value.purchaseState) {
                when (state.value.purchaseState) {
                    // The success screen gets its texts and the premium end date as route
                    // arguments, taken at the moment of navigation. Later changes do not reach it.
                    PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> navController.safeNavigate(
                        Screens.CoursePurchaseSuccessScreen(
                            premiumMembershipTill = user.value.premium_till.orEmpty(),
                            premiumTitle = bannerData.value?.purchaseTitle.orEmpty(),
                            premiumSubTitle = bannerData.value?.purchaseSubTitle.orEmpty(),
                        )
                    )
                    PaymentProcessor.ProductState.PAYMENT_FAILED -> navController.safeNavigate(Screens.CoursePurchaseFailedScreen)
                    else -> return@LaunchedEffect
                }
                // Resetting to unpurchased also clears inProcess, so Buy is enabled again after
                // Retry. The update re-runs this effect, but the unpurchased state falls into the
                // else branch and returns.
                viewModel._coursePageState.update {
                    it.copy(purchaseState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED, inProcess = false)
                }
            }
            // The cast requires the page to be hosted where LocalContext is an Activity, because
            // the billing sheet needs one. Otherwise the cast throws.
            CourseAdDetailsScreen(
                state = state.value,
                bannerData = bannerData.value,
                activity = LocalContext.current as Activity,
                onBuy = { activity ->
                    eventHelper.buttonClickedEvent("Buy", "Course Ad Page", courseId)
                    // A buyer without an account first gives their details and signs up by code.
                    if (user.value.uuid.isNullOrEmpty()) navController.safeNavigate(Screens.CourseUserDetailsScreen)
                    else viewModel.onEvent(CoursePageEvents.OnBuyClicked(activity))
                },
                onSkip = {
                    courseAdSkipped(courseId)
                    SafeNavigateToHome(navController).invoke()
                },
            )
        }

        // Shares the graph's view model, so the details typed here are the ones the code step
        // later signs into its JWTs.
        composable<Screens.CourseUserDetailsScreen> {
            val viewModel = courseViewModel(it, navController)
            val state = viewModel.userDetailsState.collectAsState()
            val context = LocalContext.current
            CourseUserDetailsScreen(
                state = state.value,
                typography = MaterialTheme.typography,
                onEvent = viewModel::onEvent,
                onBack = PopBackStackAction(navController),
                onContinue = ResendOtpAction(navController, viewModel, context),
            )
        }

        // The code field accepts only digits, up to six. An empty value still becomes 0 through
        // toIntOrNull.
        composable<Screens.CourseDetailsOtpVerifyScreen> {
            val viewModel = courseViewModel(it, navController)
            val state = viewModel.userDetailsState.collectAsState()
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // Failures show toasts and keep the user on this screen. Only onSuccess leaves it.
            CourseDetailsOtpVerifyScreen(
                state = state.value,
                onEvent = viewModel::onEvent,
                onVerify = {
                    viewModel.onEvent(
                        CoursePageEvents.OnVerifyOTPClicked(
                            otp = state.value.otp.toIntOrNull() ?: 0,
                            otpInvalid = { Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show() },
                            onSuccess = LaunchNavigateToCourseAdDetails(scope, navController),
                            onAccountCreationFailed = { message -> Toast.makeText(context, message ?: "Sign-up failed", Toast.LENGTH_SHORT).show() },
                        )
                    )
                },
                onResend = {
                    viewModel.onEvent(CoursePageEvents.OnResendOTPClicked(1, true) { sent ->
                        if (!sent) Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
                    })
                },
                onBack = PopBackStackAction2(navController),
            )
        }

        composable<Screens.CoursePurchaseSuccessScreen> {
            // The outcome texts are read from this destination's own route, not from the view
            // model.
            val screen = it.toRoute<Screens.CoursePurchaseSuccessScreen>()
            CoursePurchaseSuccessScreen(
                premiumMembershipTill = screen.premiumMembershipTill.orEmpty(),
                premiumTitle = screen.premiumTitle.orEmpty(),
                premiumSubTitle = screen.premiumSubTitle.orEmpty(),
                onContinue = SafeNavigateToHomeAlt(navController),
            )
        }

        composable<Screens.CoursePurchaseFailedScreen> {
            CoursePurchaseFailedScreen(onRetry = PopBackStackAction3(navController), onSkip = SafeNavigateToHome(navController))
        }
    }
}
