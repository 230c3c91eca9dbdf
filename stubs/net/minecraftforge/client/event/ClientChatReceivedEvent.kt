// Stand-in for Forge's client events: a chat line from the server, the overlay drawn after each
// element (see README).
package net.minecraftforge.client.event

import net.minecraft.client.gui.ScaledResolution
import net.minecraft.util.ChatComponentText
import net.minecraftforge.fml.common.eventhandler.Event

class ClientChatReceivedEvent(val message: ChatComponentText) : Event()

open class RenderGameOverlayEvent(val type: ElementType, val resolution: ScaledResolution) : Event() {
    class Post(type: ElementType, resolution: ScaledResolution) : RenderGameOverlayEvent(type, resolution)

    enum class ElementType { ALL, HOTBAR }
}
