/*
 * Helpers that the Mind view model calls with itself as the first argument. They toggle or look up
 * favourites through its activityFavoriteUseCase and store each Boolean answer in its
 * previousSessionsLikedMap under an id string.
 */
package level.game.feature_mind.presentation.viewmodels

import level.game.feature_mind.data.ContinuePlayingMeditations
import level.game.feature_mind.presentation.states.MeditationScreenEvents

/**
 * MeditationViewModel's previous-session favourites and sharing. Previous sessions are keyed by
 * the activity id, or by the series id for a series.
 */
internal object MeditationViewModelSeries {

    suspend fun favouritePrevious(
        viewModel: MeditationViewModel,
        event: MeditationScreenEvents.OnFavouriteToggledForPreviousSessions
    ) {
        // A series id goes in the third position with an empty activity id, and a single session
        // id goes first; both use type "2".
        val isFavourite = if (event.isSeries) {
            viewModel.activityFavoriteUseCase.addOrRemoveActivityFromFavorites("", "2", event.id)
        } else {
            viewModel.activityFavoriteUseCase.addOrRemoveActivityFromFavorites(event.id, "2")
        }
        // The map is written only after the use case answers, and both kinds are keyed by
        // event.id.
        viewModel.previousSessionsLikedMap[event.id] = isFavourite
    }

    /**
     * A missing activityType falls back to 2, and a missing category or referral code is sent
     * empty.
     */
    suspend fun shareMeditation(viewModel: MeditationViewModel, event: MeditationScreenEvents.ShareMeditation) {
        viewModel.urlShareHelper.shareActivityLink(
            activityType = event.activity.activityType ?: 2,
            category = event.activity.category ?: "",
            activityId = event.activity.id.toString(),
            referralCode = viewModel.currentUserData.value.referal_code ?: ""
        )
    }

    /**
     * The lookups run one after another: series first, then single activities, and a null list is
     * skipped. A series id equal to an activity id ends with the activity's answer, because that
     * one is written last.
     */
    suspend fun continuePlayingLikes(viewModel: MeditationViewModel, continuePlayingData: ContinuePlayingMeditations) {
        continuePlayingData.series?.forEach {
            viewModel.previousSessionsLikedMap[it.seriesId.toString()] =
                viewModel.activityFavoriteUseCase.checkIfActivityIsFavorite("", 2, it.seriesId.toString())
        }
        continuePlayingData.activity?.forEach {
            viewModel.previousSessionsLikedMap[it.id.toString()] =
                viewModel.activityFavoriteUseCase.checkIfActivityIsFavorite(it.id.toString(), 2)
        }
    }
}
