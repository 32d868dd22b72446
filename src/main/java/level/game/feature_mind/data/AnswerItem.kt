/*
 * One selectable answer: display texts, image, linked tag and goal ids, selection state.
 */
package level.game.feature_mind.data

data class AnswerItem(
    val option:String,
    val title:String,
    val subTitle:String,
    val img :String,
    val tagId:Int,
    val goalId:Int,
    val isSelected:Boolean
)
