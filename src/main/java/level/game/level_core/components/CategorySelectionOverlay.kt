package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground

/**
 * Every category over the whole screen; picking one closes the overlay and runs
 * onCategorySelected, the close button only closes it.
 */
@Composable
fun CategorySelectionOverlay(
    onClose: () -> Unit,
    onCategorySelected: (String) -> Unit,
    categories: List<String>,
    typography: Typography,
) {
    Box(Modifier.fillMaxSize().background(darkBackground.copy(alpha = 0.95f)).statusBarsPadding()) {
        LazyColumn(Modifier.padding(top = 60.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            items(categories) { category ->
                Text(
                    category, color = Color.White, style = typography.titleMedium,
                    modifier = Modifier
                        .bounceClick {
                            onClose()
                            onCategorySelected(category)
                        }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                )
            }
        }
        Icon(Icons.Default.Close, "close", Modifier.align(Alignment.TopEnd).padding(20.dp).size(24.dp).bounceClick(onClick = onClose), tint = Color.White)
    }
}
