/*
 * Outer wrapper: Gson reads the allContentForAllLanguageAndTags key into one
 * CategoriesMeditations, which holds the activities.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class CategoriesMeditationsResponse(
    @SerializedName("allContentForAllLanguageAndTags")
     val categoriesResponse: CategoriesMeditations
)
