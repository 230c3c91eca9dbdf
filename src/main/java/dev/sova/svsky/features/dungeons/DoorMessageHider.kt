/*
 * Cancels dungeon chat lines about key pickups and key-use instructions so they never reach the
 * chat box. Each message has its colour codes removed and is then matched by substring; the master
 * switch must be on, and each kind also has its own switch.
 */
package dev.sova.svsky.features.dungeons

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent

class DoorMessageHider {

    @SubscribeEvent
    fun onChatRecieved(event: ClientChatReceivedEvent) {
        if (!Config.hideDoorMessages) return

        val message = event.message?.formattedText ?: return
        val cleanMessage = ChatUtils.stripColors(message)

        if (cleanMessage.contains(" has obtained Wither Key!") || cleanMessage.contains(" has obtained Blood Key!")) {
            // With the pickup switch off, the handler returns here and leaves the line visible.
            if (!Config.hideDoorPickupMessages) return
            event.isCanceled = true
        }

        if (cleanMessage.contains("This key can only be used to open")) {
            if (!Config.hideDoorInstructionsMessages) return
            event.isCanceled = true
        }
    }
}
