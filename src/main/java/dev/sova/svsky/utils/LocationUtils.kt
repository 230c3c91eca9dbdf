/*
 * Reads where the player is from client-side data: the tab list gives the area and dungeon, and
 * the sidebar scoreboard gives the floor. Each getter returns null when its source is absent or no
 * line matches.
 */
package dev.sova.svsky.utils

import net.minecraft.client.Minecraft
import net.minecraft.scoreboard.ScorePlayerTeam

object LocationUtils {
    private val mc = Minecraft.getMinecraft()

    fun getCurrentArea(): String? {
        mc.netHandler?.playerInfoMap?.forEach { playerInfo ->
            playerInfo.displayName?.let { displayName ->
                val entryText = ChatUtils.stripColors(displayName.formattedText)
                if (entryText.startsWith("Area: "))
                    // The return leaves getCurrentArea from inside the inline forEach, so the
                    // first matching entry wins: "Area: Hub " gives "Hub".
                    return entryText.substringAfter("Area: ").trim()
            }
        }
        return null
    }

    fun isInDungeon(): Boolean? {
        mc.netHandler?.playerInfoMap?.forEach { playerInfo ->
            playerInfo.displayName?.let { displayName ->
                val entryText = ChatUtils.stripColors(displayName.formattedText)
                if (entryText.startsWith("Dungeon: ")) {
                    val dungeonName = entryText.substringAfter("Dungeon: ").trim()
                    // Null means there is no dungeon entry. Otherwise the result is true only when
                    // the name contains "Catacombs", matched case-sensitively.
                    return dungeonName.contains("Catacombs")
                }
            }
        }
        return null
    }

    fun getCurrentFloor(): String? {
        val scoreboard = mc.theWorld?.scoreboard ?: return null
        // Slot 1 is the sidebar
        val objective = scoreboard.getObjectiveInDisplaySlot(1) ?: return null
        // Returns the floor without brackets, e.g. "... (M5)" gives "M5". Only F1-F7 and M1-M7
        // match, once the colour codes are stripped.
        val floorRegex = Regex("\\((F[1-7]|M[1-7])\\)")

        scoreboard.getSortedScores(objective).forEach { score ->
            val line = ScorePlayerTeam.formatPlayerName(
                scoreboard.getPlayersTeam(score.playerName), score.playerName
            )
            floorRegex.find(ChatUtils.stripColors(line))?.let { return it.groupValues[1] }
        }
        return null
    }
}
