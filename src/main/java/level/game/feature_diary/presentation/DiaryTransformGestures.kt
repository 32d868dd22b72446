/*
 * Suspends inside pointer input, watching transform gestures and sending DiaryRecording with
 * isRecording false on each leftward pan.
 */
package level.game.feature_diary.presentation

import android.content.Context
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import level.game.feature_diary.events.DiaryEvents

internal suspend fun PointerInputScope.diaryTransformGestures(
    onEvent: (DiaryEvents) -> Unit,
    context: Context,
) {
    detectTransformGestures { centroid, pan, zoom, rotation ->
        if (pan.x < 0) {
            onEvent(
                DiaryEvents.DiaryRecording(
                    isRecording = false,
                    context = context,
                ),
            )
        }
    }
}
