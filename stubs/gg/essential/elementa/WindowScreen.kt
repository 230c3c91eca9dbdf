// Stand-in for Elementa (see README): components placed by their constraints and drawn through the
// stand-in renderer.
package gg.essential.elementa

import gg.essential.elementa.components.Window
import gg.essential.elementa.constraints.Constraint
import gg.essential.elementa.constraints.PixelConstraint
import java.awt.Color
import net.minecraft.client.gui.GuiScreen

enum class ElementaVersion { V2 }

open class WindowScreen(version: ElementaVersion) : GuiScreen() {
    val window = Window()

    override fun drawScreen(mouseX: Int, mouseY: Int, partialTicks: Float) = window.draw()
}

class UIConstraints {
    var x: Constraint = PixelConstraint(0f)
    var y: Constraint = PixelConstraint(0f)
    var width: Constraint = PixelConstraint(0f)
    var height: Constraint = PixelConstraint(0f)
}

/** Positions are offsets from the parent's corner; sizes are the constraints' own values. */
open class UIComponent {
    val constraints = UIConstraints()
    var parent: UIComponent? = null
    val children = mutableListOf<UIComponent>()
    var color: Color = Color.WHITE

    fun setColor(color: Color): UIComponent {
        this.color = color
        return this
    }

    open fun getLeft(): Float = parent!!.getLeft() + constraints.x.value(this, true)
    open fun getTop(): Float = parent!!.getTop() + constraints.y.value(this, false)
    open fun getWidth(): Float = constraints.width.value(this, true)
    open fun getHeight(): Float = constraints.height.value(this, false)

    open fun draw() {
        children.forEach { it.draw() }
    }
}
