package level.game.feature_course_ad.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.level_core.domain.User

class OtpVerifiedHandler(private val viewModel :CourseViewModel,private val user :User,private val event: CoursePageEvents):()->Unit {
    /*
    * Sets the logged in pref, then assigns the entered email and name to the user,
    * updates the user data, sets up the profile and reports success
    * */
    override fun invoke() {
        viewModel.dataPreferencesManager.loggedInPref = true
        viewModel.viewModelScope.launch {
            viewModel.userRepo.updateData(
                user.copy(
                    email = viewModel._userDetailsState.value.email,
                    name = viewModel._userDetailsState.value.name
                )
            )
            viewModel.eventHelper.setupProfile()
            (event as CoursePageEvents.OnVerifyOTPClicked).onSuccess.invoke()
        }
    }
}
