/*
 * Backs the affirmation screen by fetching affirmations and categories through the repository,
 * with each request's parameters packed into a token by the token builder. Affirmation text is
 * published twice, in the standalone currentAffirmation flow and inside the screen state, except
 * when a category is picked, which updates only the standalone flow. The screen state is seeded
 * once from stored user details, and its xp and level are later sent when a completion is
 * reported. Persisted preference flags record whether the screen was visited and whether the
 * disclaimer was already shown.
 */
package level.game.feature_affirmation.presentation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_affirmation.data.Affirmation
import level.game.feature_affirmation.domain.AffirmationRepo
import level.game.level_core.data.AffirmationCategories
import level.game.level_core.data.AffirmationCategory
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

/**
 * Every public action runs through onEvent, and each event starts its own coroutine in
 * viewModelScope, so work stops when the ViewModel is cleared.
 */
@HiltViewModel
class AffirmationViewModel @Inject constructor(
    internal val affirmationRepo: AffirmationRepo,
    internal val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager,
    private val urlShareHelper: UrlShareHelper
) : ViewModel() {

    /**
     * Only this class writes the state, and the UI reads it through the read-only screenState
     * view.
     */
    private val _screenState = MutableStateFlow(AffirmationScreenState())
    val screenState: StateFlow<AffirmationScreenState> = _screenState.asStateFlow()
    val currentAffirmation = MutableStateFlow<String>("")
    /**
     * LoadUserData requests this category until an OnCategorySelected event replaces it.
     */
    val currentCategory = MutableStateFlow<String>("Self Care")
    /**
     * Stays empty until LoadAffirmationCategories succeeds, and is then wholly replaced, not
     * merged.
     */
    val affirmationCategories = MutableStateFlow<List<AffirmationCategory>>(emptyList())

    init {
        viewModelScope.launch {
            // Takes only the first emission, so later changes to the stored user data do not reach
            // the screen state.
            val userDetails = userDataRepository.getData().first()
            _screenState.update {
                it.copy(
                    level = userDetails.level.toString(),
                    username = userDetails.name ?: "",
                    xpPoints = if (dataPreferencesManager.isXpBoosterActive) 20 else 10
                )
            }

        }
    }

    /**
     * Reads a persisted flag, so the answer survives across screen instances until
     * affirmationVisited sets it.
     */
    fun isAffirmationVisited(): Boolean {
        return dataPreferencesManager.affirmationVisited
    }

    fun affirmationVisited() {
        dataPreferencesManager.affirmationVisited = true
    }

    fun onEvent(event: AffirmationEvents) {
        when (event) {
            is AffirmationEvents.LoadUserData -> {

                viewModelScope.launch {
                    val jwt =
                        jwtBuilder.createJwt(mapOf("category" to currentCategory.value))
                    val result = affirmationRepo.getAffirmation(jwt)
                    when (result.status) {
                        Status.SUCCESS -> {
                            currentAffirmation.value =
                                (result.data as List<Affirmation>?)?.getOrNull(0)?.affirmation ?: ""
                            _screenState.update {
                                it.copy(
                                    currentAffirmation = (result.data as List<Affirmation>?)?.getOrNull(0)?.affirmation
                                        ?: ""
                                )
                            }
                        }

                        else -> {}
                    }
                    // The disclaimer step runs after the fetch whether or not the fetch succeeded.
                    if (dataPreferencesManager.isAfffirmationDisclaimerShown) {
                        return@launch
                    }
                    // The disclaimer is shown once, for five seconds
                    _screenState.update {
                        it.copy(showDisclaimer = true)
                    }
                    delay(5000L)
                    _screenState.update {
                        it.copy(showDisclaimer = false)
                    }
                    // The flag is saved only after the five-second delay, so if the scope is
                    // cancelled during the delay, the disclaimer shows again on the next load.
                    dataPreferencesManager.isAfffirmationDisclaimerShown = true
                }
            }

            is AffirmationEvents.LoadAffirmationCategories -> {
                viewModelScope.launch {
                    val jwt =
                        jwtBuilder.createJwt(emptyMap())
                    val result = affirmationRepo.getAffirmationCategories(jwt)
                    when (result.status) {
                        Status.SUCCESS -> {
                            // A response with null data clears the list to empty instead of
                            // keeping the old categories.
                            affirmationCategories.update { (result.data as AffirmationCategories).data ?: emptyList() }
                            // The callback fires before any scratch fetch begins, so the caller is
                            // notified as soon as categories arrive.
                            event.onLoaded()
                            if (event.withScratch){
                                if (affirmationCategories.value.isNotEmpty()) {
                                    // The random category is used only for this request, and
                                    // currentCategory is left unchanged.
                                    val randomCategory = affirmationCategories.value.random()
                                    val jwt1 =
                                        jwtBuilder.createJwt(mapOf("category" to randomCategory.category))
                                    val result1 = affirmationRepo.getAffirmation(jwt1)
                                    when (result1.status) {
                                        Status.SUCCESS -> {
                                            currentAffirmation.value =
                                                (result1.data as List<Affirmation>?)?.getOrNull(0)?.affirmation
                                                    ?: ""
                                            _screenState.update {
                                                it.copy(
                                                    currentAffirmation = (result1.data as List<Affirmation>?)?.getOrNull(
                                                        0
                                                    )?.affirmation
                                                        ?: ""
                                                )
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }

                        }

                        else -> {}
                    }


                }
            }

            is AffirmationEvents.OnAffirmationCompleted -> {
                viewModelScope.launch {
                    val jwt =
                        jwtBuilder.createJwt(
                            mapOf(
                                "activity_type" to 9,
                                "activity_id" to "0",
                                "completed_at" to getTodaysDate("yyyy/MM/dd"),
                                "xp" to _screenState.value.xpPoints,
                                "level" to _screenState.value.level
                            )
                        )
                    // The result is not inspected, so a failed report leaves no trace in the
                    // state.
                    affirmationRepo.taskCompleted(jwt)
                }
            }

            is AffirmationEvents.OnCategorySelected -> {
                viewModelScope.launch {
                    currentCategory.value = event.affirmationCategory
                    // Each selection starts its own request, so with quick repeated picks,
                    // whichever response arrives last is kept, not necessarily the one for the
                    // last pick.
                    viewModelScope.launch {
                        val jwt =
                            jwtBuilder.createJwt(mapOf("category" to currentCategory.value))
                        val result = affirmationRepo.getAffirmation(jwt)
                        when (result.status) {
                            Status.SUCCESS -> {
                                // Only the standalone flow is updated here, so
                                // screenState.currentAffirmation keeps the previous text.
                                currentAffirmation.value =
                                    (result.data as List<Affirmation>?)?.getOrNull(0)?.affirmation ?: ""
                            }

                            else -> {}
                        }
                    }
                }

            }

            is AffirmationEvents.OnShareImageClicked -> {
                viewModelScope.launch {
                    val userDetails = userDataRepository.getData().first()
                    val shareMessage =
                        "\n\nUse my referral code ${userDetails.referal_code ?: ""}" +
                                " to get 33% OFF on Level SuperMind Premium \n\n" +
                                "\uD83D\uDEA8 It is valid only for 3 hours so you better hurry up"
                    // The bitmap is built from the event's picture before sharing, so the shared
                    // image matches what was drawn at click time.
                    val image = urlShareHelper.createBitmapFromPicture(event.picture)
                    urlShareHelper.shareTextWithBitmap(
                        shareMessage,
                        event.context,
                        image,
                        "Affirmation_9",
                        userDetails.referal_code ?: ""
                    )
                }
            }
        }
    }
}
