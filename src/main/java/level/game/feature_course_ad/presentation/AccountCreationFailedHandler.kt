/*
 * Forwards an error message to the OnVerifyOTPClicked event's onAccountCreationFailed callback;
 * the event must be that type.
 */
package level.game.feature_course_ad.presentation

class AccountCreationFailedHandler(private val event: CoursePageEvents):(String)->Unit {
    override fun invoke(errMessage: String) {
        (event as CoursePageEvents.OnVerifyOTPClicked).onAccountCreationFailed.invoke(errMessage)
    }
}
