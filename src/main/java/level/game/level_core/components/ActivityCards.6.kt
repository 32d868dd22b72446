package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.roundToNearestTen
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

// This part of the ActivityCards file holds the RecommendedActivityCard composable: it shows
// one recommended activity with its name, type, play count or duration, and an optional coach section.
@Composable
fun RecommendedActivityCard(
    currentRecommendedActivity: ActivityResponse,
    activityType: String,
    typography: Typography,
    coachDetails: @Composable (() -> Unit)? = null,
    onNavigateToDetails: (ActivityResponse) -> Unit = {},
    typeColor: Color,
    backgroundColor: Color,
    isPersonalCoachRecommendation: Boolean = false
) {

    // Keyed on monthlyPlays so the rounded count is recomputed only when the play count changes. A
    // null count is treated as 0.
    val currentPlaysState = remember(currentRecommendedActivity.monthlyPlays) {
        mutableStateOf(roundToNearestTen(currentRecommendedActivity.monthlyPlays ?: 0))
    }

    // The whole card area is clickable and passes the full activity to the navigation callback.
    BoxWithConstraints(
        modifier = Modifier
            .clickable {
                onNavigateToDetails(currentRecommendedActivity)
            }
            .fillMaxSize()
            .background(backgroundColor)
    ) {

        val cardWidth = maxWidth * 0.35f
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = 20.dp, end = 20.dp, bottom = 20.dp
                )
        ) {

            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {


                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = activityType,
                        color = typeColor,
                        style = typography.bodySmall
                    )
                    SpacerHeight10()
                    // Limited to one line. The marquee scrolls long names sideways, with ellipsis
                    // set as the overflow style.
                    Text(
                        text = currentRecommendedActivity.name ?: "",
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        style = typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    SpacerHeight10()




                    // When coachDetails is null nothing is drawn here, but both surrounding
                    // spacers still apply, leaving a double gap.
                    coachDetails?.invoke()

                    SpacerHeight10()
                    // Either show plays, or number of activities/time
                    if ((currentRecommendedActivity.monthlyPlays ?: 0) > 0) {


                        // This plays row appears only when monthlyPlays is above 0. Null or zero
                        // plays fall through to the series or duration text instead.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.CenterVertically

                        ) {
                            Icon(
                                painter = painterResource(R.drawable.trending_up),
                                contentDescription = "",
                                tint = levelYellow,
                                modifier = Modifier.size(15.dp)

                            )
                            // Shows the rounded value from currentPlaysState, not the raw
                            // monthlyPlays. The "+" marks it as approximate.
                            Text(
                                text = "${currentPlaysState.value.toKorSame()}+ plays",
                                color = levelYellow,
                                style = typography.bodySmall
                            )
                        }
                    } else {
                        // The series label is used only when seriesId is above 0 and this is not a
                        // personal-coach pick. A null seriesId counts as 0, and a null
                        // activityType falls back to type 2. Otherwise the duration is shown in
                        // whole minutes by integer division, so 150 seconds shows as 2 mins.
                        val metadataText = if (
                            (currentRecommendedActivity.seriesId ?: 0) > 0
                            && !isPersonalCoachRecommendation) {
                            "${currentRecommendedActivity.totalActivities ?: 0} ${getActivityNameFromType(currentRecommendedActivity.activityType ?: 2)}"
                        } else {
                            " ${currentRecommendedActivity.timeInSeconds?.div(60)} mins"
                        }

                        Text(
                            text = metadataText,
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
            }


        }

    }

}
