package level.game.level_core.data

class XPLeaderBoardResponse
