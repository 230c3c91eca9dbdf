/*
 * Serves player profiles from JSON files through a local API server and checks the chat lines
 * Party Info prints when players join through the party finder. The files are written before the
 * server starts. The server's port reaches the game through the svsky.api system property, and
 * every join is followed by 20 ticks of waiting. Chat lines containing Party Finder are dropped,
 * so only the feature's own lines remain.
 */
package dev.sova.svsky

import java.io.File
import java.net.ServerSocket
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import skycrypt.ApiServer

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class PartyInfoTest {
    private val profiles = File("target/games/profiles").absoluteFile
    private val server by lazy { ApiServer.start(profiles, 0) }

    private fun profile(name: String, json: String) = File(profiles, "$name.json").writeText(json)

    @BeforeAll
    fun serveProfiles() {
        profiles.deleteRecursively()
        profiles.mkdirs()
        // The fragment leaves "dungeons" open; each profile string supplies the closing brace, so
        // the braces balance only where the fragment is placed as below.
        val catacombs = """"dungeons":{"catacombs":{"level":{"level":42}}"""
        // Only profile b is selected, so Banana and 1234 are expected, not Apple.
        profile("alice", """{"profiles":{"a":{"selected":false,"cute_name":"Apple"},"b":{"selected":true,"cute_name":"Banana","secrets_found":1234,$catacombs}}}}""")
        // The same fields in another order, with secrets after the dungeons.
        profile("bob", """{"profiles":{"a":{"selected":true,"cute_name":"Cherry",$catacombs,"secrets_found":77}}}}""")
        // No secrets_found, which the expected line shows in red as Not Found.
        profile("carol", """{"profiles":{"a":{"selected":true,"cute_name":"Date",$catacombs}}}}""")
        // The only profile is unselected, giving the "Could not find selected profile" line.
        profile("dave", """{"profiles":{"a":{"selected":false,"cute_name":"Fig",$catacombs}}}}""")
        // The game's own username, for which no line is expected.
        profile("Tester", """{"profiles":{"a":{"selected":true,"cute_name":"Grape","secrets_found":1,$catacombs}}}}""")
        // Touching the lazy server starts it, after the profile files exist.
        server
    }

    @AfterAll
    fun stop() = server.stop(0)

    /** The lines that Party Info adds to chat when these players join through the party finder. */
    private fun joined(vararg names: String) = Game("partyinfo").switchOn("Toggle Party Info").play(
        names.joinToString("\n") { "chat Party Finder > $it joined the dungeon group! (Mage Level 30)\nwait 20" },
        "-Dsvsky.api=http://127.0.0.1:${server.address.port}"
    ).lines().filter { it.startsWith("[chat] ") && "Party Finder" !in it }.map { it.removePrefix("[chat] ") }

    @Test
    fun `shows the selected profile, Catacombs level and secrets of a player who joins`() =
        assertEquals(listOf("§aalice's profile (Banana) | §bCata: §e42 §a| §bSecrets: §e1234"), joined("alice"))

    /**
     * erin has no file, so the failure line carries the URL that was requested.
     */
    @Test
    fun `secrets from the dungeons, missing secrets, no selected profile, unknown and own names`() = assertEquals(
        listOf(
            "§abob's profile (Cherry) | §bCata: §e42 §a| §bSecrets: §e77",
            "§acarol's profile (Date) | §bCata: §e42 §a| §cSecrets: Not Found",
            "§cCould not find selected profile for dave",
            "§cFailed to fetch dungeon data for erin: http://127.0.0.1:${server.address.port}/api/v2/dungeons/erin",
        ),
        joined("bob", "carol", "dave", "erin", "Tester")
    )

    /**
     * The socket accepts connections but never answers, so the request waits for its read timeout;
     * wait 130 leaves time for that.
     */
    @Test
    fun `a server that does not answer leaves the game playing`() = ServerSocket(0).use { silent ->
        val output = Game("partyinfo-slow").switchOn("Toggle Party Info").play(
            "chat Party Finder > slowpoke joined the dungeon group!\nchat still playing\nwait 130",
            "-Dsvsky.api=http://127.0.0.1:${silent.localPort}"
        )
        // The later chat line must print before the timeout message, which shows that the game
        // keeps playing while the request is pending.
        assertTrue(output.indexOf("[chat] still playing") < output.indexOf("data for slowpoke: Read timed out"), output)
    }
}
