package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data object CoursePurchaseFailedScreen : Screens

    @Serializable
    data class CourseParent( val courseId: String = "") : Screens

    @Serializable
    data object CourseDetailsOtpVerifyScreen : Screens

    @Serializable
    data class CourseAdDetailsScreen(val imFrom:String?="") : Screens

}
