/*
 * Automatically middle-clicks quartz-block slots in a chest menu whose title starts with "Harp -"
 * and that has at least 54 slots. Each client tick it fingerprints the first 36 slots by hashing
 * their joined display names. It does nothing unless that fingerprint differs from the last one
 * stored, so each layout is clicked once. The ClickType overload maps a click kind to the button
 * and mode numbers that are passed to the player controller.
 */
package dev.sova.svsky.features.general

import dev.sova.svsky.core.Config
import net.minecraft.client.Minecraft
import net.minecraft.init.Blocks
import net.minecraft.inventory.ContainerChest
import net.minecraft.item.ItemBlock
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent.ClientTickEvent

class AutoHarp {

    private var lastInv = 0

    val mc: Minecraft = Minecraft.getMinecraft()

    /**
     * Empty string when the chest has no inventory or no name, so the title check simply fails.
     */
    inline val ContainerChest.name: String
        get() = lowerChestInventory?.displayName?.unformattedText ?: ""

    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent) {
        if (!Config.toggleAutoHarp) return
        val container = mc.thePlayer?.openContainer as? ContainerChest ?: return

        if (!container.name.startsWith("Harp -") || container.inventorySlots.size < 54) return

        val hash = container.inventorySlots.subList(0, 36).joinToString("") { it?.stack?.displayName.orEmpty() }.hashCode()

        if (lastInv == hash) return
        lastInv = hash

        // Indices 0 to 6 cover slots 37 through 43.
        repeat(7) { i ->
            val slot = container.inventorySlots[37 + i]
            if ((slot.stack?.item as? ItemBlock)?.block == Blocks.quartz_block)
                windowClick(slot.slotNumber, ClickType.Middle)
        }
    }


    fun windowClick(slotId: Int, button: Int, mode: Int) {
        val container = mc.thePlayer?.openContainer ?: return
        if (container !is ContainerChest || slotId !in container.inventorySlots.indices) return

        mc.playerController?.windowClick(container.windowId, slotId, button, mode, mc.thePlayer)
    }

    fun windowClick(slotId: Int, clickType: ClickType) {
        when (clickType) {
            is ClickType.Left -> windowClick(slotId, 0, 0)
            is ClickType.Right -> windowClick(slotId, 1, 0)
            is ClickType.Middle -> windowClick(slotId, 2, 3)
            is ClickType.Shift -> windowClick(slotId, 0, 1)
        }
    }
}
