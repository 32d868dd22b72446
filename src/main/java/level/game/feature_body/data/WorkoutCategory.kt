/*
 * Holds an integer id paired with its list of workout category items.
 */
package level.game.feature_body.data

data class WorkoutCategory (
    val id : Int,
    val data : List<WorkoutCategoryItem>
)
