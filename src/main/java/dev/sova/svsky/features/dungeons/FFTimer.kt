/*
 * When one boss chat line appears, shows a five-step countdown and then "GO!" in large text at the
 * centre of the screen. A background thread writes the three volatile fields about every 1.1
 * seconds. On the client thread, the render handler reads them each frame and clears the shown
 * flag once the current text is over 2 seconds old. The constructor registers the instance on the
 * event bus itself.
 */
package dev.sova.svsky.features.dungeons

import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import kotlin.concurrent.thread
import net.minecraft.client.Minecraft
import net.minecraft.util.EnumChatFormatting
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import org.lwjgl.opengl.GL11

class FFTimer {

    private val mc = Minecraft.getMinecraft()
    /**
     * Compared by exact equality after colour codes are removed, so one extra or missing character
     * means no countdown.
     */
    private val targetMessage = "[BOSS] The Professor: Oh? You found my Guardians' one weakness?"

    @Volatile private var showTitle = false
    @Volatile private var titleText = ""
    @Volatile private var titleTime = 0L

    init {
        MinecraftForge.EVENT_BUS.register(this)
    }

    @SubscribeEvent
    fun onChat(event: ClientChatReceivedEvent) {
        if (!Config.toggleFFTimer) return

        val msg = ChatUtils.stripColors(event.message.unformattedText)
        if (msg == targetMessage) {
            startCountdown()
        }
    }

    @SubscribeEvent
    fun onRenderOverlay(event: RenderGameOverlayEvent.Post) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return
        if (!showTitle) return

        val text = titleText
        val scale = 3f

        GL11.glPushMatrix()
        GL11.glScalef(scale, scale, scale)

        val screenWidth = event.resolution.scaledWidth.toFloat()
        val screenHeight = event.resolution.scaledHeight.toFloat()

        // At scale 3, a scaled width of 480 gives 480 / 6 = 80 units, minus half the text width,
        // which centres the string.
        val x = (screenWidth / (2 * scale)) - (mc.fontRendererObj.getStringWidth(text) / 2)
        val y = screenHeight / (2 * scale)

        mc.fontRendererObj.drawStringWithShadow(text, x, y, -1)
        GL11.glPopMatrix()

        // Each step replaces the text every 1100 ms, under the 2000 ms cutoff, so the title stays
        // up for the whole countdown and goes away about 2 seconds after "GO!".
        if (System.currentTimeMillis() - titleTime > 2000) {
            showTitle = false
        }
    }

    private fun startCountdown() {
        // Five 1100 ms sleeps put "GO!" about 5.5 seconds after the chat line.
        thread {
            for (i in 5 downTo 1) {
                showBigTitle("${EnumChatFormatting.RED}${EnumChatFormatting.BOLD}FF in $i...")
                Thread.sleep(1100)
            }
            showBigTitle("${EnumChatFormatting.GREEN}${EnumChatFormatting.BOLD}GO!")
        }
    }

    private fun showBigTitle(text: String) {
        // The time is set first, so a frame that sees the title shown never sees an old time.
        titleTime = System.currentTimeMillis()
        titleText = text
        showTitle = true
    }
}
