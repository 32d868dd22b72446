package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity
import level.game.level_core.domain.ActivityResponse

/** A journey activity in the form the activity details take; none gives an empty response. */
fun getActivityResponseFromActivity(activity: Activity?): ActivityResponse =
    activity?.let {
        ActivityResponse(id = it.id, activityType = it.activityType, name = it.name, coachName = it.coachName, thumbnailSmUrl = it.activityImage, completed = it.completed)
    } ?: ActivityResponse()
