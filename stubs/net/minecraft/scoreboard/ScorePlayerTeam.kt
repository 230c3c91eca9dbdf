// Stand-in for the Minecraft 1.8.9 scoreboard (the host game, not rebuilt; see README). The
// sidebar holds one score a line, the line's text as the score's player name, in no team.
package net.minecraft.scoreboard

class Score(val playerName: String, val scorePoints: Int)

class ScoreObjective {
    val scores = mutableListOf<Score>()
}

class Scoreboard {
    val sidebar = ScoreObjective()

    /** Slot 1 is the sidebar, shown once it has a line. */
    fun getObjectiveInDisplaySlot(slot: Int) = sidebar.takeIf { slot == 1 && it.scores.isNotEmpty() }

    fun getSortedScores(objective: ScoreObjective) = objective.scores.sortedBy { it.scorePoints }

    fun getPlayersTeam(name: String): ScorePlayerTeam? = null
}

class ScorePlayerTeam(private val prefix: String, private val suffix: String) {
    companion object {
        fun formatPlayerName(team: ScorePlayerTeam?, name: String) = if (team == null) name else team.prefix + name + team.suffix
    }
}
