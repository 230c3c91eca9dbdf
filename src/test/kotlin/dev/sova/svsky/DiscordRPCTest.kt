/*
 * Starts the game in its own folder and plays Discord by listening on discord-ipc-0 there, then
 * checks the two frames that arrive: a handshake with opcode 0 and a SET_ACTIVITY command with
 * opcode 1. A background thread accepts one connection and reads exactly two frames while the main
 * thread runs the game. join waits at most ten seconds, and only then do the assertions read what
 * the thread collected.
 */
package dev.sova.svsky

import com.google.gson.JsonParser
import java.io.DataInputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DiscordRPCTest {
    @Test
    fun `the game's start sends the handshake and the rich presence to Discord's socket`() {
        // The game looks for Discord's socket in its own folder (TMPDIR).
        val game = Game("discord")
        // Game clears XDG_RUNTIME_DIR, TMP and TEMP, and the client looks in XDG_RUNTIME_DIR
        // before TMPDIR, so the socket bound here in TMPDIR is the one it finds.
        val socket = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of("${game.dir}/discord-ipc-0"))
        var frames = emptyList<Pair<Int, String>>()
        val discord = Thread {
            val input = DataInputStream(Channels.newInputStream(socket.accept()))
            frames = List(2) {
                // Each frame has an 8-byte little-endian header, the opcode and then the payload
                // length, followed by that many bytes of JSON; readFully blocks until every byte
                // has arrived.
                val header = ByteBuffer.wrap(ByteArray(8).also(input::readFully)).order(ByteOrder.LITTLE_ENDIAN)
                val opcode = header.int
                // The two header.int reads depend on order: the first gave the opcode, this one
                // gives the length.
                opcode to String(ByteArray(header.int).also(input::readFully))
            }
        }.apply { start() }
        // The ten-second join keeps a game that never connects from hanging the test; frames then
        // stays empty and the opcode check fails.
        val output = game.play("chat hi").also { discord.join(10_000) }
        // Closing the listening channel also ends a thread still blocked in accept.
        socket.close()

        assertTrue("[chat] hi" in output)
        // The game's output is the failure message, so a failed run shows what the game printed.
        assertEquals(listOf(0, 1), frames.map { it.first }, output)
        assertEquals("0", JsonParser().parse(frames[0].second).asJsonObject.get("client_id").asString)
        val command = JsonParser().parse(frames[1].second).asJsonObject
        assertEquals("SET_ACTIVITY", command.get("cmd").asString)
        val activity = command.getAsJsonObject("args").getAsJsonObject("activity")
        assertEquals("Grinding", activity.get("state").asString)
        assertEquals("Playing Skyblock", activity.get("details").asString)
        // Only a positive start is checked, since the value comes from the clock at run time.
        assertTrue(activity.getAsJsonObject("timestamps").get("start").asLong > 0)
        assertEquals("svsky_logo", activity.getAsJsonObject("assets").get("large_image").asString)
        assertEquals("SVSky", activity.getAsJsonObject("assets").get("large_text").asString)
    }
}
