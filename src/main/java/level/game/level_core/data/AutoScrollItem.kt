/*
 * Wraps any value with a random UUID string as its stable id.
 */
package level.game.level_core.data

import java.util.UUID

class AutoScrollItem<T>(
    val id: String = UUID.randomUUID().toString(),
    val data: T
)
