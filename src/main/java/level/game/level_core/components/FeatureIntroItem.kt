/*
 * Intro entry: Int image, title, description, and optional composable extra content.
 */
package level.game.level_core.components

import androidx.compose.runtime.Composable

data class FeatureIntroItem(
    val image: Int,
    val title: String,
    val description: String,
    val extraContent: (@Composable () -> Unit)? = null,
)
