package level.game.level_core.data

interface WidgetApiService
