package dev.sova.svsky.utils

import net.minecraft.client.Minecraft
import net.minecraft.scoreboard.ScorePlayerTeam

object LocationUtils {
    private val mc = Minecraft.func_71410_x()

    fun getCurrentArea(): String? {
        // This scans tab-list names and returns the first one starting with "Area: ". It returns
        // null when not connected or when no entry matches.
        mc.func_147114_u()?.func_175106_d()?.forEach { playerInfo ->
            playerInfo.func_178854_k()?.let { displayName ->
                val scoreText = ChatUtils.stripColors(displayName.func_150254_d())
                if (scoreText.startsWith("Area: "))
                    return scoreText.substringAfter("Area: ").trim()
            }
        }
        return null
    }

    /**
     * Returns null when no "Dungeon: " entry exists, and false when one exists but is not
     * Catacombs.
     */
    fun isInDungeon(): Boolean? {
        mc.func_147114_u()?.func_175106_d()?.forEach { playerInfo ->
            playerInfo.func_178854_k()?.let { displayName ->
                val scoreText = ChatUtils.stripColors(displayName.func_150254_d())
                if (scoreText.startsWith("Dungeon: ")) {
                    val dungeonName = scoreText.substringAfter("Dungeon: ").trim()
                    return dungeonName.contains("Catacombs")
                }
            }
        }
        return null
    }

    fun getCurrentFloor(): String? {
        val scoreboard = mc.field_71441_e?.func_96441_U() ?: return null
        // Slot 1 is the sidebar
        val objective = scoreboard.func_96539_a(1) ?: return null
        // Returns the floor without brackets, e.g. "... (M5)" gives "M5". Only F1-F7 and M1-M7
        // match.
        val floorRegex = Regex("\\((F[1-7]|M[1-7])\\)")

        scoreboard.func_96534_i(objective).forEach { score ->
            val line = ScorePlayerTeam.func_96667_a(
                scoreboard.func_96509_i(score.func_96653_e()), score.func_96653_e()
            )
            floorRegex.find(line)?.let { return it.groupValues[1] }
        }
        return null
    }
}
