/*
 * Cancels the chat event for the message "There are blocks in the way!" when the toggle is on, so
 * it never shows.
 */
package dev.sova.svsky.features.general

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent

class BlocksInTheWayMessageHider {

    @SubscribeEvent
    fun onChatRecieved(event: ClientChatReceivedEvent) {
        if (!Config.toggleBlocksInTheWayMessageHider) return
        val message = event.message?.formattedText ?: return
        // Formatting codes are stripped before the exact comparison, so coloured versions still
        // match.
        val strippedMessage = ChatUtils.stripColors(message)
        if (strippedMessage == "There are blocks in the way!")
            event.isCanceled = true
    }
}
