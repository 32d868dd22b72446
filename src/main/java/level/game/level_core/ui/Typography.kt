/*
 * Defines the app's font family and the Material 3 type scale built on it, exposed once as
 * levelCompactTypography.
 */
package level.game.level_core.ui

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

/**
 * Maps five weights to bundled font files; a style that asks for any other weight is matched to
 * the closest of these.
 */
val levelFontFamily = FontFamily(
    Font(R.font.light, FontWeight.Light),
    Font(R.font.regular, FontWeight.Normal),
    Font(R.font.medium, FontWeight.Medium),
    Font(R.font.semi_bold, FontWeight.SemiBold),
    Font(R.font.bold, FontWeight.Bold),
)

/**
 * Line height is always the font size plus 4: a size of 16 gives 16sp text on 20sp lines, and 10
 * gives 10sp on 14sp.
 */
private fun levelStyle(weight: FontWeight, size: Int) =
    TextStyle(fontFamily = levelFontFamily, fontWeight = weight, fontSize = size.sp, lineHeight = (size + 4).sp)

/**
 * The type scale for compact windows, the size class phones use.
 */
// its JVM name would clash with the getter of levelCompactTypography
@JvmName("buildLevelCompactTypography")
fun getLevelCompactTypography() = Typography(
    displayLarge = levelStyle(FontWeight.Bold, 40),
    displayMedium = levelStyle(FontWeight.Bold, 32),
    displaySmall = levelStyle(FontWeight.Bold, 28),
    headlineLarge = levelStyle(FontWeight.SemiBold, 26),
    headlineMedium = levelStyle(FontWeight.SemiBold, 24),
    headlineSmall = levelStyle(FontWeight.SemiBold, 22),
    titleLarge = levelStyle(FontWeight.SemiBold, 20),
    titleMedium = levelStyle(FontWeight.Medium, 18),
    titleSmall = levelStyle(FontWeight.Medium, 16),
    bodyLarge = levelStyle(FontWeight.Normal, 16),
    bodyMedium = levelStyle(FontWeight.Normal, 14),
    bodySmall = levelStyle(FontWeight.Normal, 12),
    labelLarge = levelStyle(FontWeight.Medium, 14),
    labelMedium = levelStyle(FontWeight.Medium, 12),
    labelSmall = levelStyle(FontWeight.Light, 10),
)

/**
 * Built once, on first use of this file's class. CommunityChatsScreen falls back to it when
 * LevelContext carries no typography.
 */
val levelCompactTypography = getLevelCompactTypography()
