package level.game.level_core.data

/**
 * The diary's prompts as NewCommonApiService.getDiaryPrompts parses them; the diary lists them and
 * a tapped prompt's id loads its questions.
 */
data class DiaryPromptsResponse(
    val data: List<DiaryPrompt> = emptyList()
)

data class DiaryPrompt(
    val id: Int = 0,
    val name: String = "",
    val description: String = ""
)
