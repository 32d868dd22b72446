/*
 * Chooses where the app goes after an activity ends, based on the activity type, the IAP course
 * data held in levelContext, the series flag and the imFrom source. Each branch calls safeNavigate
 * with a Screens route and back-stack options. Once navigation is done, a course-completed event
 * is logged if the current IAP activity was the last one. The IAP data is then cleared, so the
 * branches read it before the reset.
 */
@file:JvmName("PostActivityConditionalNavigationKt")

package level.game.level_core.extensions

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.components.IapActivityDetails
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/**
 * Only activityType values 2, 4 and 5 navigate. Any other value skips navigation but still runs
 * the completion event and the IAP reset at the end.
 */
fun navigateConditionallyToPostActivity(
    activityId: String?  = "",
    gainedXp: String  = "",
    activityType: Int  = 2,
    timeInSeconds: Int = 0,
    activityTime:String,
    isLastStage: Boolean = false,
    isLastJourney: Boolean = false,
    isLastSeries: Boolean = false,
    journeyReward: Boolean = false,
    journeyId: String? = "",
    stageUrl: String? = "",
    stageText: String? = "",
    journeyName: String?= "",
    imFrom: String,
    navController: NavHostController,
    levelContext: LevelContext,
    eventHelper: EventHelper,
    isSeries: Boolean = false,
    journeySeriesId: String = "",
) {
    // This is captured before updateIapActivityData clears the data at the end, so each
    // PostActivity route still learns whether the activity came from an IAP course.
    val isViaIap = levelContext.iapActivityData?.value != null
    when(activityType){
        2 -> {
           if(!isSeries){
               // The !! is only reached after the null check on the same value. For the last
               // activity of an IAP course, this opens the badge screen with iapId, or "" when
               // iapId is null.
               if(levelContext.iapActivityData?.value != null && (levelContext.iapActivityData?.value as IapActivityDetails?)!!.isLastActivity){
                   navController.safeNavigate(Screens.IapBadgeScreen((levelContext.iapActivityData?.value as IapActivityDetails?)?.iapId  ?: "" )){
                       launchSingleTop = true
                   }
               }else {
                   eventHelper.pageVisitEvent("Post Activity", imFrom)
                   // Integer division truncates toward zero, so 150 seconds becomes "2" and 59
                   // seconds becomes "0".
                   val montags = (timeInSeconds / 60).toString()
                   navController.safeNavigate(
                       Screens.PostActivity(
                           activityId = activityId,
                           gainedXp = gainedXp,
                           activityType = activityType,
                           activityTime = montags,
                           isLastStage = isLastStage,
                           isLastJourney = isLastJourney,
                           isLastSeries = isLastSeries,
                           journeyReward = journeyReward,
                           journeyId = journeyId,
                           stageUrl = stageUrl,
                           stageText = stageText,
                           journeyName = journeyName,
                           isFromDfad = if(imFrom == "DFAD") true else false,
                           journeySeriesId = journeySeriesId,
                           isFromIap = isViaIap
                       )
                   ) {
                       launchSingleTop = true
                       // With inclusive false, the screens above HomeScreen are popped but
                       // HomeScreen stays under the new PostActivity screen.
                       popUpTo(Screens.HomeScreen()) {
                           inclusive = false
                       }
                   }
               }
           }
            else{
             // In a series, the badge screen also pops HomeScreen itself, unlike the non-series
             // badge path above.
             if(levelContext.iapActivityData?.value != null && (levelContext.iapActivityData?.value as IapActivityDetails?)!!.isLastActivity){
               navController.safeNavigate(Screens.IapBadgeScreen((levelContext.iapActivityData?.value as IapActivityDetails?)?.iapId  ?: "" )){
                   popUpTo(Screens.HomeScreen()){
                       inclusive = true
                   }
                   launchSingleTop = true
               }
             }else{
                 val montags = (timeInSeconds / 60).toString()
                 // Only a subset of the arguments is passed here, so the journey and stage fields
                 // take the route's default values.
                 navController.safeNavigate(Screens.PostActivity(
                     activityId = activityId,
                     gainedXp = gainedXp,
                     activityType = activityType,
                     activityTime = montags,
                     isFromDfad = if(imFrom == "DFAD") true else false,
                     isFromIap = isViaIap
                 )){
                     // Inclusive true removes HomeScreen as well. This path does not set
                     // launchSingleTop.
                     popUpTo(Screens.HomeScreen()){
                         inclusive = true
                     }
                 }
             }
            }
        }

        4 -> {
            // Type 4 checks run in a fixed order: the last-IAP-activity badge first, then
            // breathwork inside an IAP course, then the DFAD and regular post-activity screens.
            if(levelContext.iapActivityData?.value != null && (levelContext.iapActivityData?.value as IapActivityDetails?)!!.isLastActivity){
                navController.safeNavigate(Screens.IapBadgeScreen((levelContext.iapActivityData?.value as IapActivityDetails?)?.iapId  ?: "" )){
                    launchSingleTop = true
                }
            } else if ((levelContext.iapActivityData?.value as IapActivityDetails?)?.isBreathwork == true){
                // Breathwork started from an IAP course goes to its own reward screen
                navController.safeNavigate(Screens.BreathworkIapScreen(gainedXp = gainedXp)){
                    launchSingleTop = true
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = false
                    }
                }
            }
            else{
                if (imFrom == "DFAD") {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Breathwork", "DFAD")
                    // The whole breathwork flow, including BreathworkParent, is removed before the
                    // reward screen is pushed, so pressing back does not return into it.
                    navController.popBackStack<Screens.BreathworkParent>(inclusive = true)
                    navController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp, isFromDfad = true)) {
                        launchSingleTop = true
                    }
                } else {
                    eventHelper.pageVisitEvent("Post Activity", "Breathwork", imFrom)
                    navController.safeNavigate(
                        Screens.PostActivity(
                            activityId = activityId.toString(),
                            gainedXp = gainedXp,
                            activityType = activityType,
                            activityTime = TimeUnit.SECONDS.toMinutes(timeInSeconds.toLong())
                                .toString(),
                            isFromIap = isViaIap
                        )
                    ) {
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            }

        }

        5 -> {
            // A DFAD source goes home with isFromDfad set before any IAP check, so a last IAP
            // activity started from DFAD gets no badge screen here.
            if(imFrom == "DFAD"){
                navController.safeNavigate(Screens.HomeScreen(isFromDfad = true)){
                    popUpTo(Screens.HomeScreen()){
                        inclusive = true
                    }
                }
            } else if(levelContext.iapActivityData?.value != null && (levelContext.iapActivityData?.value as IapActivityDetails?)!!.isLastActivity){
                navController.safeNavigate(Screens.IapBadgeScreen((levelContext.iapActivityData?.value as IapActivityDetails?)?.iapId  ?: "" )){
                    launchSingleTop = true
                }
            }
            else{
              // Otherwise only the top destination is popped, returning to whatever screen opened
              // the activity.
              navController.popBackStack()
            }
        }



    }
    // This check runs for every activity type, including types that did not navigate, whenever IAP
    // data is present.
    if(levelContext.iapActivityData?.value != null){
        if((levelContext.iapActivityData?.value as IapActivityDetails?)!!.isLastActivity){
            eventHelper.courseCompletedEvent(
                mapOf(
                    "id" to  (levelContext.iapActivityData?.value as IapActivityDetails?)?.iapId.toString(),
                    "name" to (levelContext.iapActivityData?.value as IapActivityDetails?)?.iapName.toString()
                )
            )
        }
    }

    // This reset runs on every call, so the next activity is not treated as part of the IAP course
    // unless the data is set again.
    levelContext.updateIapActivityData(
        iapId = "", isLastActivity = false, isBreathwork = false,
        iapName = ""
    )
}
