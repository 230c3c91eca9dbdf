/*
 * Turns diorite near the player into glass in the client's own copy of the world, but only on
 * floor F7 with the toggle on. Two triggers share one scan: an exact boss chat line and a counter
 * that fires every 100 tick events. The scan first collects every matching position and writes
 * glass only afterwards, so no block changes while the loops are still reading the world.
 */
package dev.sova.svsky.features.f7

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import dev.sova.svsky.utils.LocationUtils
import net.minecraft.client.Minecraft
import net.minecraft.init.Blocks
import net.minecraft.util.BlockPos
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent.ClientTickEvent

class FuckDiorite {

    private val mc = Minecraft.getMinecraft()
    private val glass = Blocks.glass.defaultState
    /**
     * Matched exactly against the colour-stripped chat text, so any other wording does not trigger
     * the scan.
     */
    private val maxorMessage = "[BOSS] Maxor: DON'T DISAPPOINT ME, I HAVEN'T HAD A GOOD FIGHT IN A WHILE."
    private var tickCounter = 0

    @SubscribeEvent
    fun onChatReceived(event: ClientChatReceivedEvent) {
        if (!Config.toggleFuckDiorite || LocationUtils.getCurrentFloor() != "F7") return
        val strippedMessage = ChatUtils.stripColors(event.message.unformattedText)

        if (strippedMessage == maxorMessage) replaceDioriteWithGlass()
    }

    @SubscribeEvent
    fun onTick(event: ClientTickEvent) {
        if (!Config.toggleFuckDiorite || LocationUtils.getCurrentFloor() != "F7") return
        // Counts tick events only while active; leaving F7 pauses the count without resetting it.
        tickCounter++

        if (tickCounter >= 100) {
            replaceDioriteWithGlass()
            tickCounter = 0
        }
    }

    private fun replaceDioriteWithGlass() {
        val world = mc.theWorld ?: return
        val player = mc.thePlayer ?: return
        var range = 30
        val minX = player.posX.toInt() - range
        val maxX = player.posX.toInt() + range
        // Y is clamped to 0..255, so a player at y=10 scans 0..40, while X and Z always span 61
        // blocks.
        val minY = maxOf(0, player.posY.toInt() - range)
        val maxY = minOf(255, player.posY.toInt() + range)
        val minZ = player.posZ.toInt() - range
        val maxZ = player.posZ.toInt() + range

        val positionsToReplace = mutableListOf<BlockPos>()

        // This is at most 61×61×61 = 226,981 block reads per call.
        for (x in minX..maxX) {
            for (y in minY..maxY) {
                for (z in minZ..maxZ) {
                    val pos = BlockPos(x, y, z)
                    val blockState = world.getBlockState(pos)
                    val block = blockState.block
                    val meta = block.getMetaFromState(blockState)

                    // stone meta 3 is diorite, meta 4 is polished diorite
                    if (block == Blocks.stone &&
                        (meta == 3 || (meta == 4 && Config.polishedDioriteToGlass))) {
                        positionsToReplace.add(pos)
                    }
                }
            }
        }

        for (pos in positionsToReplace) {
            world.setBlockState(pos, glass)
        }
    }
}
