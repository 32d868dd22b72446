package level.game.level_core.data

class AllTimeData
