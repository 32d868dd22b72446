package level.game.feature_streak_widget.data

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import java.io.File
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.WidgetRepository
import level.game.level_core.domain.StreakWidget
import level.game.level_core.domain.StreakWidgetStateDefinition

/**
 * Fetches the user's streak, downloads its image and stores both in every streak widget's state,
 * then redraws the widgets. A failed call throws, so the worker retries.
 */
suspend fun fetchStreakData(context: Context, repo: WidgetRepository, jwtBuilder: JwtBuilder) {
    val result = repo.getStreakData(jwtBuilder.createJwt(mapOf()))
    val data = result.data ?: throw IOException(result.message)
    val imageFile = File(context.filesDir, "streak_widget_image")
    withContext(Dispatchers.IO) { imageFile.writeBytes(URL(data.imageUrl).readBytes()) }
    GlanceAppWidgetManager(context).getGlanceIds(StreakWidget::class.java).forEach { glanceId ->
        updateAppWidgetState(context, StreakWidgetStateDefinition, glanceId) {
            data.copy(imagePath = imageFile.path, isLoading = false)
        }
    }
    StreakWidget().updateAll(context)
}
