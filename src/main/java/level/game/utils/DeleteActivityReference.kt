package level.game.utils

import android.content.Context

import kotlin.jvm.internal.FunctionReferenceImpl

import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Binds MeditationViewModel.deleteActivity with Context first, then the activity. The receiver
 * must be a MeditationViewModel.
 */
internal class DeleteActivityReference(receiver: Any?) : FunctionReferenceImpl(2, receiver, MeditationViewModel::class.java, "deleteActivity", "deleteActivity(Landroid/content/Context;Llevel/game/level_core/domain/ActivityResponse;)V", 0), Function2<Context, ActivityResponse, Unit> {
    override fun invoke(p0: Context, p1: ActivityResponse) {
        (this.receiver as MeditationViewModel).deleteActivity(p0, p1)
    }
}
