/*
 * Room row for one chat message, tagged by messageType, with nullable sender text and AI response.
 */
package level.game.level_core.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import level.game.level_core.data.PersonalCoachResponse

@Entity(tableName = "Chat_Bot_Table")
data class PersonalCoachMessages(
    @ColumnInfo(name = "message_type") val messageType : String,
    @ColumnInfo(name = "sender_message") val senderMessage : String?,
    @ColumnInfo(name = "ai_message") val aiMessage : PersonalCoachResponse?
){

    /**
     * The key is declared in the class body, so constructors omit it. At 0, Room assigns one on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0

}
