/*
 * Two-field value holding tags and a language, both as plain strings.
 */
package level.game.level_core.data

data class CategoryRequest(val tags: String, val language: String)
