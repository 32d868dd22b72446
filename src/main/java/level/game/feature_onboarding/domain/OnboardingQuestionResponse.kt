/*
 * Wraps the list of onboarding questions parsed from one response.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class OnboardingQuestionResponse(
    val onBoardingQuestion: List<QuestionItem>
)
