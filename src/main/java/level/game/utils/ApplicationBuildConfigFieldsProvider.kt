/*
 * Implements BuildConfigFieldsProvider with no body, so only the interface's own members apply.
 */
package level.game.utils

import level.game.level_core.build_configs.BuildConfigFieldsProvider

class ApplicationBuildConfigFieldsProvider : BuildConfigFieldsProvider
