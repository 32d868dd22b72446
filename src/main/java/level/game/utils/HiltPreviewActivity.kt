package level.game.utils

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import level.game.level_core.components.LevelContext
import level.game.ui.theme.LevelGameTheme
import unnamed.LevelUI

@AndroidEntryPoint(ComponentActivity::class)
class HiltPreviewActivity : Hilt_HiltPreviewActivity() {

    @Inject
    lateinit var levelContext: LevelContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: Hilt injects levelContext here, before setContent reads it.
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Content draws behind the system bars, so composables must handle insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val windowSize = calculateWindowSizeClass(this)
            LevelGameTheme {
                // The trailing lambda is empty, so that callback does nothing here.
                LevelUI(
                    windowSizeClass = windowSize,
                    config = levelContext,
                ) { }
            }
        }
    }
}
