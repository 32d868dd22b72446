/*
 * Runs the coach chat in two StateFlows. One is a UI state for input, typing, paging, placeholder
 * and rating; the other is the visible message list, kept apart from the repository's stored Flow.
 * Sending appends the question at once, calls the repository on viewModelScope and appends the
 * answer on success. Paging asks for the page after the messages already visible and puts it on
 * top. Every call reads the user id from UserDataRepository's first emission.
 */
package level.game.feature_personal_coach.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_personal_coach.domain.PersonalCoachRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.PersonalCoachMessages

/**
 * The defaults describe an empty chat that may still have older pages. errorMessage holds the last
 * failed send's message and is cleared on the next send.
 */
data class PersonalCoachUiState(
    val writtenMessage: String = "",
    val isCoachTyping: Boolean = false,
    val isLoadingOlder: Boolean = false,
    val canLoadMore: Boolean = true,
    val placeholderIndex: Int = 0,
    val npsRating: Int? = null,
    val errorMessage: String? = null
)

/**
 * The chat with the AI coach. visibleChats holds the messages on screen, oldest first: the newest
 * page at start, older pages added by loadMoreMessages, new questions and answers appended.
 */
@HiltViewModel
class PersonalCoachViewModel @Inject constructor(
    private val repo: PersonalCoachRepo,
    private val userDataRepository: UserDataRepository,
    private val jwtBuilder: JwtBuilder
) : ViewModel() {
    private val _personalCoachUiState = MutableStateFlow(PersonalCoachUiState())
    val personalCoachUiState = _personalCoachUiState.asStateFlow()

    /**
     * Shared eagerly from construction, with an empty User until the repository emits.
     */
    val currentUser: StateFlow<User> = userDataRepository.data.stateIn(viewModelScope, SharingStarted.Eagerly, User())

    private val _visibleChats = MutableStateFlow<List<PersonalCoachMessages>>(emptyList())
    val visibleChats = _visibleChats.asStateFlow()

    init {
        // Loads the newest page, at offset 0, as soon as the ViewModel exists.
        loadMoreMessages()
    }

    /**
     * Suspends until the user data emits once; a null uuid becomes an empty string.
     */
    private suspend fun userId() = userDataRepository.data.first().uuid ?: ""

    fun onWrittenMessageChanged(message: String) {
        _personalCoachUiState.update { it.copy(writtenMessage = message) }
    }

    /** Sends the written message. */
    fun sendMessage() = sendMessage(_personalCoachUiState.value.writtenMessage)

    /** Sends [message] (a typed question or a tapped prompt pill); a blank one is not sent. */
    fun sendMessage(message: String) {
        // Drops blank text and a second send while an answer is pending, so at most one question
        // is in flight.
        if (message.isBlank() || _personalCoachUiState.value.isCoachTyping) return
        _personalCoachUiState.update { it.copy(writtenMessage = "", isCoachTyping = true, errorMessage = null) }
        // The question shows before the request starts and stays even if the request fails.
        _visibleChats.update { it + PersonalCoachMessages(PersonalCoachRepo.USER_MESSAGE, message, null) }
        viewModelScope.launch {
            val response = repo.sendMessage(userId(), message)
            val answer = response.data
            // The answer is appended only when the status is SUCCESS and data is present. Typing
            // always ends, and a failure sets errorMessage from the response.
            if (response.status == Status.SUCCESS && answer != null) {
                _visibleChats.update { it + PersonalCoachMessages(PersonalCoachRepo.AI_MESSAGE, null, answer) }
            }
            _personalCoachUiState.update {
                it.copy(isCoachTyping = false, errorMessage = if (response.status == Status.SUCCESS) null else response.message)
            }
        }
    }

    /** Adds the next page of older messages above the ones shown. */
    fun loadMoreMessages() {
        // Ignores calls while a page is loading or after a short page has shown there is nothing
        // older.
        if (_personalCoachUiState.value.isLoadingOlder || !_personalCoachUiState.value.canLoadMore) return
        _personalCoachUiState.update { it.copy(isLoadingOlder = true) }
        viewModelScope.launch {
            // The offset is the number already visible: with 10 shown, it asks for 10 more after
            // skipping the newest 10. Questions and answers appended during the session count
            // toward it.
            val older = repo.getOlderChats(userId(), PAGE_SIZE, _visibleChats.value.size)
            // Pages arrive newest first and are reversed, so the list stays oldest first with the
            // older page on top.
            _visibleChats.update { older.reversed() + it }
            // A page shorter than PAGE_SIZE, e.g. 7 messages, ends paging.
            _personalCoachUiState.update { it.copy(isLoadingOlder = false, canLoadMore = older.size >= PAGE_SIZE) }
        }
    }

    /** Keeps only the newest page on screen. */
    fun hideAllOlderMessages() {
        // Keeps the newest 10 and turns paging back on, since the trimmed messages can be fetched
        // again.
        _visibleChats.update { it.takeLast(PAGE_SIZE) }
        _personalCoachUiState.update { it.copy(canLoadMore = true) }
    }

    /** Moves the input's placeholder on to the next suggested question. */
    fun onPlaceholderNavigation() {
        _personalCoachUiState.update { it.copy(placeholderIndex = (it.placeholderIndex + 1) % PROMPTS.size) }
    }

    fun onNpsCardClicked(rating: Int) {
        // The rating is set before sending, so the rating card hides at once; the send's result is
        // not checked.
        _personalCoachUiState.update { it.copy(npsRating = rating) }
        viewModelScope.launch { repo.sendNps(userId(), rating) }
    }

    companion object {
        const val PAGE_SIZE = 10
        val PROMPTS = listOf("How can I sleep better?", "Suggest a short meditation", "How do I stay focused?")
    }
}
