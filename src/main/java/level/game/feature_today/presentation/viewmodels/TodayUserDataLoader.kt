/*
 * Builds a signed token describing the user's device tier, revenue intent and plan, then shows any
 * cached layout while it fetches the fresh today structure. On success it records whether the
 * journey card is present. When nothing is cached, it displays the fetched layout and caches it.
 * Otherwise it only rewrites the cache if the layout differs, so a changed layout shows up on a
 * later load through the cached path.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.level_core.components.LevelUserType
import level.game.level_core.networking.Status
import level.game.level_dynamic_rendering.data.DynamicRenderedData
import level.game.level_dynamic_rendering.data.RenderType

/**
 * Loads the today screen data for the currently signed in [userType].
 */
internal suspend fun TodayViewModel.loadUserData(
    coroutineScope: CoroutineScope,
    userType: String,
) {
    // Any stored value other than the two listed, including an empty string, maps to 2.
    val device =
        when (preferencesDataRepository.userDeviceType) {
            "HIGH_END" -> 0
            "MID_END" -> 1
            else -> 2
        }

    // Intent follows the same scheme: only the two listed categories get 0 or 1, and everything
    // else is 2.
    val intent =
        when (preferencesDataRepository.userRevenueCategory) {
            "HIGH_INTENT" -> 0
            "HESITANT_TO_COMMIT" -> 1
            else -> 2
        }

    // A premium user with no stored revenue category counts as an old premium user; every other
    // user type is false.
    val isOldPremiumUser =
        if (userType == LevelUserType.PREMIUM.id) {
            preferencesDataRepository.userRevenueCategory.isEmpty()
        } else {
            false
        }

    val authToken =
        jwtBuilder.createJwt(
            mapOf(
                "device_type" to device,
                "user_intent" to intent,
                "is_old_premium" to isOldPremiumUser,
                "user_type" to
                    if (userType != LevelUserType.PREMIUM.id && userType != LevelUserType.FREE_TRIAL_SUBSCRIBED.id) {
                        // Premium and free-trial-subscribed users are both sent as PREMIUM; trial
                        // users become FREE_TRIAL and any other type FREE.
                        if (userType == LevelUserType.TRIAL.id) "FREE_TRIAL" else "FREE"
                    } else {
                        "PREMIUM"
                    },
            ),
        )

    // The cached layout is applied in a separate coroutine, so it can appear while the network
    // request below is still pending.
    coroutineScope.launch {
        sortTodayDynamicStructure()
    }

    val response = todayRepo.getTodayDynamicStructure(authToken)
    when (response.status) {
        Status.SUCCESS -> {
            if (response.data != null) {
                // The structure offers the journey card once the user's journey is unlocked.
                val journeyUnlocked = response.data!!.any { it.render == RenderType.JOURNEY_CARD.value }
                preferencesDataRepository.isJourneyUnlocked = journeyUnlocked
                _todayScreenState.update { it.copy(isJourneyUnlocked = journeyUnlocked) }
                // Only the first fetch updates the visible structure; with a cache present, the
                // screen keeps the layout applied by the launched sort.
                if (preferencesDataRepository.todayDynamicStructure.isEmpty()) {
                    _todayScreenState.update { currentState ->
                        currentState.copy(
                            todayScreenStructure =
                                response.data?.sortedBy {
                                    it.indexId
                                }?.groupBy { it.indexId } ?: emptyMap(),
                        )
                    }
                    val data = Json.encodeToString<List<DynamicRenderedData>?>(response.data)
                    preferencesDataRepository.todayDynamicStructure = data
                } else {
                    val fetchedStructure =
                        Json.decodeFromString<ArrayList<DynamicRenderedData>>(
                            preferencesDataRepository.todayDynamicStructure,

                        )
                    // Lists compare element by element, so the cache is rewritten only when the
                    // fetched layout differs from the stored one.
                    if (fetchedStructure != response.data) {
                        val updatedData = Json.encodeToString<List<DynamicRenderedData>?>(response.data)
                        preferencesDataRepository.todayDynamicStructure = updatedData
                    }
                }
            }
        }

        else -> {
            // Do nothing
        }
    }
}
