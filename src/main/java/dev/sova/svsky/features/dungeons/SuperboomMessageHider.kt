/*
 * Cancels the chat line announcing a Superboom TNT pickup when its switch is on, matching by
 * substring on the text with colour codes removed.
 */
package dev.sova.svsky.features.dungeons

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent

class SuperboomMessageHider {

    @SubscribeEvent
    fun onChatRecieved(event: ClientChatReceivedEvent) {
        if (!Config.hideSuperboomMessages) return

        // A message with no component leaves the event untouched.
        val message = event.message?.formattedText ?: return
        val cleanMessage = ChatUtils.stripColors(message)

        // Hidden on this switch alone, whatever the door message switches say.
        if (cleanMessage.contains(" has obtained Superboom TNT!")) {
            event.isCanceled = true
        }
    }
}
