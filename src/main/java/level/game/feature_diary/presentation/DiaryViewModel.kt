/*
 * Turns DiaryEvents into changes to one DiaryState flow that every diary screen collects. Field
 * events copy a value into the state. The other events launch in viewModelScope, build a JWT with
 * jwtBuilder and call DiaryRepo. A save follows a fixed path: the draft is packed into a
 * DiaryText, turned into JSON, encrypted and stored in Room; the draft is reset; unsynced rows are
 * backed up; and the save's month is read back and decrypted into DiaryEditData.
 */
package level.game.feature_diary.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_diary.data.AESEncryptorDecryptor
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.domain.DiaryRepo
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.DiaryEntity

/**
 * Writes, edits and lists diary entries. Entries are kept in Room with their text encrypted, and
 * backed up to the journal backend; a month's entries are first fetched from the backup.
 */
@HiltViewModel
class DiaryViewModel @Inject constructor(
    internal val jwtBuilder: JwtBuilder,
    internal val diaryRepo: DiaryRepo,
    private val userDataRepo: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager,
    private val eventHelper: EventHelper,
    private val urlShareHelper: UrlShareHelper
) : ViewModel() {
    /**
     * The backup flag starts from DataPreferencesManager, and SyncAllData sets it there and in the
     * state.
     */
    private val _diaryState = MutableStateFlow(DiaryState(isOldDiarySynced = dataPreferencesManager.isOldDiarySynced))
    val diaryState = _diaryState.asStateFlow()

    private val encryptor = AESEncryptorDecryptor()
    private val gson = Gson()
    /**
     * Holds the latest save's job so OnMonthChange can join it. Each save replaces the previous
     * job, so an earlier save that is still running is not joined.
     */
    private var saving: Job? = null

    /** What an entry's encrypted data holds. */
    private data class DiaryText(val promptId: Int, val question: String, val title: String, val body: String)

    fun onEvent(event: DiaryEvents) {
        when (event) {
            is DiaryEvents.OnDiaryTitleChange -> _diaryState.update { it.copy(diaryTitle = event.title) }
            is DiaryEvents.OnDiaryAnswerChange -> _diaryState.update { it.copy(diaryAnswer = event.answer) }
            is DiaryEvents.OnDiaryTagSelected -> _diaryState.update { it.copy(selectedTag = event.diaryTag) }
            is DiaryEvents.OnSearchTextChange -> _diaryState.update { it.copy(searchText = event.searchText) }
            is DiaryEvents.OnDiaryHistoryTabChange -> _diaryState.update { it.copy(historyTabIndex = event.selectedIndex) }
            is DiaryEvents.OnDiaryTagChange -> _diaryState.update { it.copy(tagTabIndex = event.selectedIndex) }
            is DiaryEvents.NewTagTitleChange -> _diaryState.update { it.copy(newTagTitle = event.newTagTitle) }
            is DiaryEvents.NewTagSubtitleChange -> _diaryState.update { it.copy(newTagSubtitle = event.newTagSubtitle) }
            is DiaryEvents.OnEditTagClicked -> _diaryState.update { it.copy(editTagName = event.tagName) }
            is DiaryEvents.ShowRequestDialog -> _diaryState.update { it.copy(showRequestDialog = event.show, requestType = event.requestType) }
            is DiaryEvents.ShowImageFullScreen -> _diaryState.update { it.copy(showImageFullScreen = event.showImage, fullScreenImageUri = event.imageUri) }
            is DiaryEvents.DiaryRecording -> _diaryState.update { it.copy(isRecording = event.isRecording) }
            is DiaryEvents.OnDiarySelected -> _diaryState.update {
                // Copies the entry into the draft fields, so editing starts from its text, tag and
                // journalId, and a later save writes under that id.
                val diary = event.diaryCardData
                it.copy(
                    selectedDiary = diary, journalId = diary.journalId, promptId = diary.promptId, diaryQuestion = diary.diaryQuestion,
                    diaryTitle = diary.diaryTitle, diaryAnswer = diary.diaryBody, selectedTag = diary.diaryCategory
                )
            }
            is DiaryEvents.DeleteDiaryTag -> viewModelScope.launch {
                // Tags are removed from the backend list: the current list is fetched, the tag is
                // taken out and the rest is saved. If the fetch fails, nothing is saved and the
                // screen's tags stay as they were.
                val jwt = jwtBuilder.createJwt(emptyMap())
                val fetched = diaryRepo.getDiaryTags(jwt)
                if (fetched.status != Status.SUCCESS) return@launch
                diaryRepo.saveDiaryTags(jwt, fetched.data?.tags.orEmpty() - event.tagName)
                // The screen's list drops the tag whatever the save returned, and selectedTag is
                // cleared only when it was the deleted tag.
                _diaryState.update { it.copy(tags = it.tags - event.tagName, selectedTag = it.selectedTag.takeIf { tag -> tag != event.tagName } ?: "") }
            }
            // The user's tags from the backup and those of the kept entries; the "add" task first saves the new tag's title.
            is DiaryEvents.GetAllDiaryTags -> viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(emptyMap())
                val fetched = diaryRepo.getDiaryTags(jwt)
                var saved = fetched.data?.tags.orEmpty()
                val newTag = _diaryState.value.newTagTitle.trim()
                // An add needs a successful fetch, so a failed fetch cannot lead to a list holding
                // only the new tag being saved. For example, with saved [work], the title ' home '
                // is trimmed to 'home' and [work, home] is sent; adding 'work' again sends just
                // [work] because of distinct.
                if (event.tagTask == "add" && newTag.isNotEmpty() && fetched.status == Status.SUCCESS) {
                    // Uses the tags the save returns when there are any; otherwise it keeps the
                    // fetched list, which does not include the new tag.
                    saved = diaryRepo.saveDiaryTags(jwt, (saved + newTag).distinct()).data?.tags ?: saved
                    _diaryState.update { it.copy(newTagTitle = "", newTagSubtitle = "") }
                }
                // Tags from stored Room entries are added after the backend ones and duplicates
                // are dropped, so [work, home] plus [home, trip] gives [work, home, trip].
                val stored = diaryRepo.getAllTags()
                _diaryState.update { it.copy(tags = (saved + stored).distinct()) }
            }
            DiaryEvents.ResetDiaryData -> resetEntry()
            // Gives the draft a fresh id from the clock, so the next save writes under that id
            // instead of making a new one.
            DiaryEvents.UpdateJournalId -> _diaryState.update { it.copy(journalId = System.currentTimeMillis()) }
            DiaryEvents.OnSaveDiary -> saving = viewModelScope.launch { saveDiary() }
            DiaryEvents.SyncAllData -> viewModelScope.launch {
                // The returned count is not read; the flag is set as soon as the call returns.
                diaryRepo.backupUnsyncedDiaries(jwtBuilder.createJwt(emptyMap()))
                dataPreferencesManager.isOldDiarySynced = true
                _diaryState.update { it.copy(isOldDiarySynced = true) }
            }
            // A save in flight is backed up first, so the month fetched from the backup holds the saved entry.
            is DiaryEvents.OnMonthChange -> viewModelScope.launch {
                // saving is null when nothing has been saved yet, and join returns at once for a
                // job that has already finished.
                saving?.join()
                _diaryState.update { it.copy(isLoading = true, currCalendarMonth = event.currCalendarMonth, currCalendarYear = event.currCalendarYear) }
                loadMonthDiary(event, userDataRepo.data.first())
                showMonth(event.currCalendarMonth, event.currCalendarYear)
            }
            DiaryEvents.LoadDiaryPrompts -> viewModelScope.launch {
                val prompts = diaryRepo.getDiaryPrompts(jwtBuilder.createJwt(emptyMap()))
                if (prompts.status == Status.SUCCESS) _diaryState.update { it.copy(prompts = prompts.data?.data.orEmpty()) }
            }
            is DiaryEvents.LoadQuestion -> if (event.shouldLoadQuestion) viewModelScope.launch {
                _diaryState.update { it.copy(promptId = event.promptId, promptName = event.promptName) }
                // The JWT carries the prompt id for the backend. Only the first question returned
                // is used; an empty list or a failure leaves diaryQuestion as it was.
                val questions = diaryRepo.getPromptQuestions(jwtBuilder.createJwt(mapOf("prompt_id" to event.promptId)))
                questions.data?.firstOrNull()?.let { question -> _diaryState.update { it.copy(diaryQuestion = question.question) } }
            }
            is DiaryEvents.OnDiaryDelete -> viewModelScope.launch {
                eventHelper.buttonClickedEvent("Delete", "Diary", event.subSection)
                // A missing uuid is sent as an empty string. The list is filtered whatever the
                // delete returns.
                diaryRepo.deleteDiary(jwtBuilder.createJwt(emptyMap()), event.item.journalId, userDataRepo.data.first().uuid ?: "")
                _diaryState.update { state -> state.copy(monthEntries = state.monthEntries.filter { it.journalId != event.item.journalId }) }
            }
            is DiaryEvents.OnBlogShared -> viewModelScope.launch {
                urlShareHelper.shareBlogLink(event.data.blogUrl, event.data.blogTitle, event.data.blogThumbnailUrl, userDataRepo.data.first().referal_code ?: "")
            }
            // No screen sends the image and recording events (pick, download, remove, media check): they change nothing.
            else -> Unit
        }
    }

    /**
     * Puts the draft back to DiaryState's defaults. journalId 0 tells saveDiary to make a new
     * entry.
     */
    private fun resetEntry() = _diaryState.update {
        it.copy(journalId = 0, promptId = 63, promptName = "", diaryQuestion = "", diaryTitle = "", diaryAnswer = "", selectedTag = "", selectedDiary = null)
    }

    private suspend fun saveDiary() {
        val state = _diaryState.value
        val now = System.currentTimeMillis()
        // A draft without an id takes the current time, so a new entry saved at 1000 ms gets
        // journalId 1000.
        val journalId = state.journalId.takeIf { it > 0 } ?: now
        val text = gson.toJson(DiaryText(state.promptId, state.diaryQuestion, state.diaryTitle, state.diaryAnswer))
        // An edited entry uses its journalId as createdTime, which equals its first save time when
        // that save made the id; editedTime is always now. An entry with no question is typed
        // blank and any other is typed prompt. If encryption yields null, an empty string is
        // stored.
        diaryRepo.insertDiary(
            DiaryEntity(
                journalId = journalId, userId = userDataRepo.data.first().uuid ?: "", hasFiles = false,
                createdTime = state.selectedDiary?.let { journalId } ?: now, editedTime = now,
                type = if (state.diaryQuestion.isEmpty()) "blank" else "prompt", data = encryptor.encrypt(text) ?: "",
                tagName = state.selectedTag, imagesSynced = false, storedImages = emptyList(), storedAudios = emptyList()
            )
        )
        // The draft is cleared before the network backup, so the editor's fields do not wait for
        // it.
        resetEntry()
        diaryRepo.backupUnsyncedDiaries(jwtBuilder.createJwt(emptyMap()))
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        // Shows the month of the save time, which may differ from currCalendarMonth.
        showMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))
    }

    /** Shows the stored entries of a month (0-based, as Calendar counts). */
    private suspend fun showMonth(month: Int, year: Int) {
        // clear() removes the time of day, so the range starts at midnight on the 1st. Adding one
        // month rolls over the year, so month 11 ends at month 0 of year + 1.
        val from = Calendar.getInstance().apply { clear(); set(year, month, 1) }
        val to = (from.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        val entries = diaryRepo.getDiaryBetween(from.timeInMillis, to.timeInMillis).map { it.toEditData() }
        _diaryState.update { it.copy(isLoading = false, monthEntries = entries) }
    }

    private fun DiaryEntity.toEditData(): DiaryEditData {
        // If decryption or JSON parsing fails, text is null and the entry shows empty texts and
        // prompt id 63 instead of throwing.
        val text = encryptor.decrypt(data)?.let { runCatching { gson.fromJson(it, DiaryText::class.java) }.getOrNull() }
        val date = Date(createdTime)
        // Locale.US keeps the month names in English whatever the device locale. All three formats
        // are taken from createdTime.
        return DiaryEditData(
            promptId = text?.promptId ?: 63, diaryType = type, diaryQuestion = text?.question ?: "", diaryTitle = text?.title ?: "",
            diaryBody = text?.body ?: "", diaryHistoryDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date),
            diaryDisplayDate = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date), diaryDisplayTime = SimpleDateFormat("hh:mm a", Locale.US).format(date),
            diaryCategory = tagName, imageNames = storedImages, journalId = journalId, hasFiles = hasFiles
        )
    }
}
