/*
 * When a registered key (G by default) is pressed, turns the block the player is looking at into
 * air in the client's world. The tick handler either acts on every tick while the key is held, or,
 * with spam off, only on the tick the key goes from up to down; a flag tracks this. The reach of
 * the ray trace comes from a config slider.
 */
package dev.sova.svsky.features.dungeons

import dev.sova.svsky.core.Config
import net.minecraft.client.Minecraft
import net.minecraft.client.settings.KeyBinding
import net.minecraft.util.BlockPos
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.client.registry.ClientRegistry
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent
import org.lwjgl.input.Keyboard

class GhostBlocks {

    private val mc = Minecraft.getMinecraft()
    private val ghostBlockKey = KeyBinding("Ghost Block", Keyboard.KEY_G, "svsky")
    /**
     * The key state from the previous handler call. It is set after each check so the next call
     * can tell a fresh press from a held key.
     */
    private var wasKeyPressed = false

    init {
        ClientRegistry.registerKeyBinding(ghostBlockKey)
        MinecraftForge.EVENT_BUS.register(this)
    }

    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        if (!Config.toggleGhostBlocks) return

        val keyPressed = ghostBlockKey.isKeyDown

        if (Config.toggleGhostBlocksSpam) {
            if (keyPressed) {
                breakGhostBlock()
            }
        } else {
            if (keyPressed && !wasKeyPressed) {
                breakGhostBlock()
            }
        }

        wasKeyPressed = keyPressed
    }

    private fun breakGhostBlock() {
        val player = mc.thePlayer ?: return
        val world = mc.theWorld ?: return
        val range = Config.ghostBlocksSlider.toDouble()

        val rayTrace = player.rayTrace(range, 1f) ?: return
        val blockPos = rayTrace.blockPos ?: return
        toAir(blockPos)
    }

    private fun toAir(blockPos: BlockPos?): Boolean {
        if (blockPos == null) return false

        // Changes only the client's copy of the world; nothing here sends a request to the server.
        mc.theWorld.setBlockToAir(blockPos)
        return true
    }
}
