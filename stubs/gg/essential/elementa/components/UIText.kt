// Stand-in for Elementa's components (see README).
package gg.essential.elementa.components

import gg.essential.elementa.UIComponent
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Gui
import net.minecraft.client.gui.ScaledResolution

/** The whole screen. */
class Window : UIComponent() {
    override fun getLeft() = 0f
    override fun getTop() = 0f
    override fun getWidth() = ScaledResolution(Minecraft.getMinecraft()).scaledWidth.toFloat()
    override fun getHeight() = ScaledResolution(Minecraft.getMinecraft()).scaledHeight.toFloat()
}

class UIRoundedRectangle(private val radius: Float) : UIComponent() {
    override fun draw() {
        // The radius is ignored, so this draws square corners, unlike Elementa, which rounds them
        // by that radius.
        Gui.drawRect(getLeft().toInt(), getTop().toInt(), (getLeft() + getWidth()).toInt(), (getTop() + getHeight()).toInt(), color.rgb)
        super.draw()
    }
}

/** Sized by its text. */
class UIText(private val text: String) : UIComponent() {
    override fun getWidth() = Minecraft.getMinecraft().fontRendererObj.getStringWidth(text).toFloat()
    override fun getHeight() = 9f

    override fun draw() {
        Minecraft.getMinecraft().fontRendererObj.drawStringWithShadow(text, getLeft(), getTop(), color.rgb)
        super.draw()
    }
}
