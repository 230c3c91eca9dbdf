/*
 * Publishes a fixed Discord Rich Presence (state, details, start time and logo) through an IPC
 * client, then starts a background thread that only waits.
 */
package dev.sova.svsky.features.misc

import com.jagrosh.discordipc.IPCClient
import com.jagrosh.discordipc.entities.RichPresence
import java.time.OffsetDateTime

object DiscordRPC {
    private lateinit var client: IPCClient
    private var thread: Thread? = null

    fun start() {
        // A thread exists only after a connected start, whose client and thread a new start replaces.
        thread?.let { it.interrupt(); client.close() }
        client = IPCClient(0L)
        val presence = RichPresence.Builder()
            .setState("Grinding")
            .setDetails("Playing Skyblock")
            .setStartTimestamp(OffsetDateTime.now())
            .setLargeImage("svsky_logo", "SVSky")
            .build()
        client.connect()
        client.sendRichPresence(presence)

        // The loop sends nothing itself. It sleeps in two-second steps and exits when interrupted,
        // which the next start call does.
        thread = Thread {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    Thread.sleep(2000)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }.apply { start() }
    }
}
