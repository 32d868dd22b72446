/*
 * Draws two Compose screens of the affirmation feature on a dark full-screen background: an intro
 * with a Start button, and a scrollable list of categories. Neither keeps state of its own. Every
 * tap goes straight to a callback the caller passes in, and the category list takes its
 * highlighted entry from randomCategory.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.data.AffirmationCategory
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow

/**
 * The affirmation intro: the primary button starts the challenge, the secondary one ("Okay")
 * leaves, and the challenge link opens its blog.
 */
@Composable
fun AffirmationMainScreen(
    onPrimaryClicked: () -> Unit,
    onSecondaryClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    val typography = levelCompactTypography
    // background comes before padding in the chain, so the dark colour fills the whole screen
    // while the content is inset 20 dp; spacedBy with CenterVertically puts 20 dp between children
    // and centres the group vertically.
    Column(
        Modifier.fillMaxSize().background(darkBackground).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Affirmations", color = Color.White, style = typography.headlineSmall)
        // The challenge title is clickable, and a tap on it calls onBackClicked.
        Text(
            "21 Days of Affirmation Challenge",
            Modifier.clickable(onClick = onBackClicked),
            color = levelYellow,
            textAlign = TextAlign.Center,
            style = typography.bodyMedium
        )
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onPrimaryClicked,
            backgroundColor = levelYellow,
            text = "Start",
            textColor = Color.Black,
            textStyle = typography.titleMedium
        )
        // The clickable sits on a full-width row, so a tap anywhere across the width of the
        // label's row triggers onSecondaryClicked.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onSecondaryClicked),
            horizontalArrangement = Arrangement.Center
        ) {
            AffirmationMainScreenOkayLabel()
        }
    }
}

/**
 * The categories to pick an affirmation from; the view model's current category is marked.
 */
@Composable
fun AffirmationCategorySelection(
    affirmationCategories: List<AffirmationCategory>,
    onCategoryClicked: (String) -> Unit,
    randomCategory: String,
    onEvent: (AffirmationEvents) -> Unit,
    onBackClicked: () -> Unit,
) {
    val typography = levelCompactTypography
    // A LazyColumn lets a long category list scroll; the back link and the heading are its first
    // two items, so they scroll away with the list.
    LazyColumn(
        Modifier.fillMaxSize().background(darkBackground).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Text("Back", Modifier.clickable(onClick = onBackClicked), color = Color.White, style = typography.bodyMedium)
        }
        item { Text("Choose a category", color = Color.White, style = typography.headlineSmall) }
        items(affirmationCategories) {
            // Each row compares its category with randomCategory: a match gets a yellow background
            // and black text, any other row dark gray and white, so rows sharing that name would
            // all be highlighted. clickable comes before padding, so the 15 dp padding is part of
            // the tap area, and a tap passes the category string.
            Text(
                it.category,
                Modifier
                    .fillMaxWidth()
                    .background(
                        if (it.category == randomCategory) levelYellow else Color.DarkGray,
                        RoundedCornerShape(15.dp)
                    )
                    .clickable { onCategoryClicked(it.category) }
                    .padding(15.dp),
                color = if (it.category == randomCategory) Color.Black else Color.White,
                style = typography.titleMedium
            )
        }
    }
}
