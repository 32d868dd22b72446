package level.game.level_core.build_configs

/** Build-time values the app hands to the library modules. */
interface BuildConfigFieldsProvider
