// Stand-in for DiscordIPC's client (see README): writes Discord's IPC frames (little-endian opcode
// and length, then JSON) to the local socket discord-ipc-0. Discord itself is not rebuilt: any
// listener on that socket plays it.
package com.jagrosh.discordipc

import com.google.gson.JsonObject
import com.jagrosh.discordipc.entities.RichPresence
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.SocketChannel
import java.util.UUID

class IPCClient(private val clientId: Long) {
    private var channel: SocketChannel? = null

    /** Sends the handshake; throws when no Discord client listens. */
    fun connect() {
        val dir = listOf("XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP").firstNotNullOfOrNull { System.getenv(it) } ?: "/tmp"
        channel = SocketChannel.open(UnixDomainSocketAddress.of("$dir/discord-ipc-0"))
        send(0, JsonObject().apply {
            addProperty("v", 1)
            addProperty("client_id", clientId.toString())
        })
    }

    fun sendRichPresence(presence: RichPresence) {
        send(1, JsonObject().apply {
            addProperty("cmd", "SET_ACTIVITY")
            add("args", JsonObject().apply {
                addProperty("pid", ProcessHandle.current().pid())
                add("activity", presence.toJson())
            })
            addProperty("nonce", UUID.randomUUID().toString())
        })
    }

    fun close() {
        channel?.close()
    }

    private fun send(opcode: Int, json: JsonObject) {
        val payload = json.toString().toByteArray()
        val frame = ByteBuffer.allocate(8 + payload.size).order(ByteOrder.LITTLE_ENDIAN).putInt(opcode).putInt(payload.size).put(payload)
        frame.flip()
        channel!!.write(frame)
    }
}
