package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import level.game.level_core.data.PersonalCoachResponse

@Entity
data class PersonalCoachMessages(
    val messageType : String,
    val senderMessage : String?,
    val aiMessage : PersonalCoachResponse?
){

    /**
     * Kept outside the constructor, so equals and hashCode ignore the generated id.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0

}
