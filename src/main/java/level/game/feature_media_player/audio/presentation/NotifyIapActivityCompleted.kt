/*
 * Packs the view model's current series, activity and IAP ids into a JWT and sends it through the
 * media repository's completion call.
 */
package level.game.feature_media_player.audio.presentation

internal suspend fun notifyIapActivityCompleted(viewModel: AudioViewModel) {
    val token =
        viewModel.jwtBuilder.createJwt(mapOf(
            "series_id" to viewModel.currentPlayingSeriesId,
            "activity_id" to viewModel.currentPlayingActivityId,
            "iap_id" to viewModel.currentlyPlayingIapId
        ))
    viewModel.mediaRepo.iapActivityCompleted(token)
}
