/*
 * Cancels three groups of dungeon chat lines: blessings and buffs, essence and item finds, and the
 * lever sound line. Each group has its own switch, and all of them sit under a master switch.
 * Matching runs on the message with colour codes removed.
 */
package dev.sova.svsky.features.dungeons

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent

class SecretMessageHider {

    @SubscribeEvent
    fun onChatReceived(event: ClientChatReceivedEvent) {
        if (!Config.toggleSecretMessageHider) return

        val message = event.message?.formattedText ?: return
        val cleanMessage = ChatUtils.stripColors(message)

        if (cleanMessage.startsWith("DUNGEON BUFF!") || cleanMessage.contains("Granted you") || cleanMessage.contains("Also granted you") || cleanMessage.contains(" has obtained Blessing")) {
            // Returning here, rather than falling through, means the later groups are not checked
            // for this line.
            if (!Config.hideBlessingMessages) return
            event.isCanceled = true
        }

        if (cleanMessage.startsWith("ESSENCE!") || cleanMessage.startsWith("You found a")) {
            if (!Config.hideEssenceMessages) return
            event.isCanceled = true
        }

        // Exact match, unlike the substring and prefix checks above.
        if (cleanMessage == "You hear the sound of something opening...") {
            if (!Config.hideLeverMessages) return
            event.isCanceled = true
        }
    }
}
