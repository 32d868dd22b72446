package level.game.level_core.domain

import androidx.compose.runtime.Composable
import androidx.glance.currentState

@Composable
fun StreakWidgetFromLocalState() {
    // Falls back to a loading placeholder when the widget state has no usable data
    val data = if ((currentState<StreakData>() as? StreakData) != null &&
        currentState<StreakData>().imageUrl.isNotEmpty()
    ) {
        currentState<StreakData>()!!
    } else {
        // Placeholder with a zero streak, a loading image and isLoading set.
        StreakData(
            "0",
            "https://cdn.example/widget_images/widget__new_loading.png",
            "",
            isLoading = true
        )
    }
    StreakWidgetContent(data)
}
