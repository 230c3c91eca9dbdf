/*
 * Plays chat lines into the game and checks which of them reach chat. A hider passes when all of
 * its lines are hidden with its switches on and all of them show, in order, with no switches.
 */
package dev.sova.svsky

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MessageHidersTest {
    /** The chat lines that the game shows of [lines], with [switches] on. */
    private fun shown(lines: List<String>, vararg switches: String) =
        Game("hiders").switchOn(*switches).play(lines.joinToString("\n") { "chat $it" })
            .lines().filter { it.startsWith("[chat] ") }.map { it.removePrefix("[chat] ") }

    private fun assertHiddenOnlyWhenOn(lines: List<String>, vararg switches: String) {
        // Every run uses the folder hiders, which Game wipes, so the run without switches starts
        // with no config.
        assertEquals(emptyList<String>(), shown(lines, *switches))
        assertEquals(lines, shown(lines))
    }

    @Test
    fun `blocks in the way`() =
        assertHiddenOnlyWhenOn(listOf("§cThere are blocks in the way!"), "Toggle Blocks In The Way Message Hider")

    @Test
    fun `secrets with blessing, essence and lever`() = assertHiddenOnlyWhenOn(
        listOf("DUNGEON BUFF! Tester found a Blessing of Power!", "ESSENCE! Tester found x2 Wither Essence!", "You hear the sound of something opening..."),
        "Toggle Secret Message Hider", "Hide Blessing Messages", "Hide Essence Messages", "Hide Lever Messages"
    )

    @Test
    fun `secret sub-switches do nothing while the secret hider is off`() {
        val lines = listOf("You hear the sound of something opening...")
        // The lever switch alone hides nothing, because its line is expected to show while the
        // secret hider is off.
        assertEquals(lines, shown(lines, "Hide Lever Messages"))
    }

    @Test
    fun `door keys with pickup and instructions`() = assertHiddenOnlyWhenOn(
        listOf("§aTester has obtained Wither Key!", "This key can only be used to open 1 door!"),
        "Hide Door Messages", "Hide Door Pickup Messages", "Hide Door Instructions Messages"
    )

    /**
     * Superboom lines need only their own switch.
     */
    @Test
    fun `superboom on its own switch`() =
        assertHiddenOnlyWhenOn(listOf("Tester has obtained Superboom TNT!"), "Hide Superboom Messages")
}
