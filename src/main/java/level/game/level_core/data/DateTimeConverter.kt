/*
 * An injectable class with no members, created by constructor injection.
 */
package level.game.level_core.data

import javax.inject.Inject

class DateTimeConverter @Inject constructor()
