package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

/** Runs beside navigateOnStart's routing on each start of Today: the count of days the app was opened. */
suspend fun observeTodayData(todayVewModel: TodayViewModel) = appOpenFrequencyLoader(todayVewModel)

/** Runs beside navigateOnStart's routing on each start of Today: whether the user's onboarding tags are saved. */
fun checkOnboardingTags(checkIfOnboardingTagsAreSaved: () -> Unit) = checkIfOnboardingTagsAreSaved()
