// Stand-in for Minecraft 1.8.9 screens and drawing (the host game and its renderer, not rebuilt; see
// README). What a frame draws is recorded as text lines in Gui.frame.
package net.minecraft.client.gui

import net.minecraft.client.Minecraft
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.ResourceLocation

open class Gui {
    companion object {
        val frame = mutableListOf<String>()
        var boundTexture = ""

        fun color(color: Int) = "#%08x".format(color)

        @JvmStatic
        fun drawRect(left: Int, top: Int, right: Int, bottom: Int, color: Int) {
            frame += "rect $left $top $right $bottom ${color(color)}"
        }

        /** Draws the uWidth x vHeight texels from u,v stretched over width x height pixels. */
        @JvmStatic
        fun drawScaledCustomSizeModalRect(
            x: Int, y: Int, u: Float, v: Float, uWidth: Int, vHeight: Int, width: Int, height: Int,
            textureWidth: Float, textureHeight: Float
        ) {
            frame += "texture $boundTexture $x $y ${width}x$height from $u,$v ${uWidth}x$vHeight of ${textureWidth}x$textureHeight"
        }
    }
}

interface GuiYesNoCallback

open class GuiScreen : Gui() {
    val fontRendererObj get() = Minecraft.getMinecraft().fontRendererObj

    open fun drawScreen(mouseX: Int, mouseY: Int, partialTicks: Float) {}

    fun drawDefaultBackground() = ScaledResolution(Minecraft.getMinecraft()).let {
        // One flat rectangle in the top colour here, where the game draws a gradient down to
        // 0xd0101010 in a world, or dirt outside one.
        drawRect(0, 0, it.scaledWidth, it.scaledHeight, 0xc0101010.toInt())
    }

    open fun mouseClicked(mouseX: Int, mouseY: Int, mouseButton: Int) {}

    open fun mouseReleased(mouseX: Int, mouseY: Int, state: Int) {}

    open fun mouseClickMove(mouseX: Int, mouseY: Int, clickedMouseButton: Int, timeSinceLastClick: Long) {}

    open fun doesGuiPauseGame() = true

    open fun onGuiClosed() {}
}

class GuiMainMenu : GuiScreen() {
    /**
     * A fixed splash here, where the game picks one at random from its list.
     */
    private var splashText = "Also try the real game!"

    override fun drawScreen(mouseX: Int, mouseY: Int, partialTicks: Float) {
        drawPanorama(mouseX, mouseY, partialTicks)
        fontRendererObj.drawStringWithShadow(splashText, 320f, 70f, -256)
    }

    private fun drawPanorama(mouseX: Int, mouseY: Int, partialTicks: Float) {
        Minecraft.getMinecraft().textureManager.bindTexture(ResourceLocation("textures/gui/title/background/panorama_0.png"))
        val screen = ScaledResolution(Minecraft.getMinecraft())
        // Only the first panorama face, stretched over the screen, where the game spins and blurs
        // all six.
        drawScaledCustomSizeModalRect(0, 0, 0f, 0f, 256, 256, screen.scaledWidth, screen.scaledHeight, 256f, 256f)
    }
}

/** The stand-in screen is 427x240 at any scale. */
class ScaledResolution(mc: Minecraft) {
    val scaledWidth = 427
    val scaledHeight = 240
}

/** Every character is 6 pixels wide; formatting codes take no room. */
class FontRenderer {
    fun getStringWidth(text: String) = EnumChatFormatting.getTextWithoutFormattingCodes(text)!!.length * 6

    fun drawString(text: String, x: Int, y: Int, color: Int): Int {
        Gui.frame += "text $x $y ${Gui.color(color)} $text"
        return x + getStringWidth(text)
    }

    fun drawStringWithShadow(text: String, x: Float, y: Float, color: Int): Int {
        Gui.frame += "text $x $y ${Gui.color(color)} $text (shadow)"
        return x.toInt() + getStringWidth(text)
    }
}
