/*
 * Describes one answered question with its answer type and tag name, plus lists of image paths,
 * audio paths and tags.
 */
package level.game.feature_diary.domain

data class DiaryMediaData(
	var id: String = "",
	var question: String = "",
	var answer: String = "",
	var answerType: String = "",
	var tagName: String = "",
	var ansImgPathArray: List<AnsImageAudionPathArray> = listOf<AnsImageAudionPathArray>(),
	var ansAudioPathArray: List<AnsImageAudionPathArray> = listOf<AnsImageAudionPathArray>(),
	var ansTagsArray: List<JournalTagArray> = listOf<JournalTagArray>()
)
