/*
 * Shows a large count of unclaimed chests while the player is in the Dungeon Hub. The tick handler
 * works only on every 20th end-phase tick: it asks for the current area and, when that is the hub,
 * scans the tab list for an "Unclaimed chests: N" entry. It stores the results in two fields, and
 * the overlay handler reads them each frame to decide whether to draw and what to show.
 */
package dev.sova.svsky.features.dungeons

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.LocationUtils
import net.minecraft.client.Minecraft
import net.minecraft.util.EnumChatFormatting
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent
import org.lwjgl.opengl.GL11

class DungeonChestNotifier {
    private val mc = Minecraft.getMinecraft()
    /**
     * Counts end-phase ticks and goes back to 0 on reaching 20, so the area and tab list are read
     * once every 20 ticks.
     */
    private var lastCheckTick = 0
    private var unclaimedChests = 0
    /**
     * Only the tick handler writes this, and only while the toggle is on. While it is false,
     * nothing is drawn.
     */
    private var inDungeonHub = false

    @SubscribeEvent
    fun onTick(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END || mc.thePlayer == null) return
        if (!Config.toggleDhubChests) return

        lastCheckTick++
        if (lastCheckTick < 20) return
        lastCheckTick = 0

        val currentlyInHub = LocationUtils.getCurrentArea() == "Dungeon Hub"

        if (currentlyInHub) {
            checkTabForUnclaimedChests()
        }

        inDungeonHub = currentlyInHub
    }

    @SubscribeEvent
    fun onRenderOverlay(event: RenderGameOverlayEvent.Post) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return
        if (!inDungeonHub) return

        val text = "§eUnclaimed Chests: §6$unclaimedChests"
        val scale = 2.0f
        val res = event.resolution

        // Positions are in scaled units while glScalef doubles the drawing.
        GL11.glPushMatrix()
        GL11.glScalef(scale, scale, scale)
        mc.fontRendererObj.drawStringWithShadow(
            text,
            res.scaledWidth / (2 * scale) - mc.fontRendererObj.getStringWidth(text) / 2f,
            res.scaledHeight / 4 / scale,
            -1
        )
        GL11.glPopMatrix()
    }

    /**
     * Takes the count from the first tab entry whose plain name contains the label. If that entry
     * has no parsable number, the old count stays. If no entry has the label, the count becomes 0.
     */
    private fun checkTabForUnclaimedChests() {
        val thePlayer = mc.thePlayer ?: return
        val netHandler = thePlayer.sendQueue ?: return
        val players = netHandler.playerInfoMap ?: return

        for (info in players) {
            val dName = info.displayName ?: continue
            val cleanName = EnumChatFormatting.getTextWithoutFormattingCodes(dName.unformattedText) ?: continue

            if (cleanName.contains("Unclaimed chests:")) {
                val regex = Regex("""Unclaimed chests: (\d+)""")
                val match = regex.find(cleanName)
                if (match != null) {
                    match.groupValues[1].toIntOrNull()?.let { unclaimedChests = it }
                }
                return
            }
        }
        unclaimedChests = 0
    }
}
