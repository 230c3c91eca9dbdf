// Stand-in for Elementa's constraints (see README).
package gg.essential.elementa.constraints

import gg.essential.elementa.UIComponent

/** A position (offset from the parent's corner) or a size, along x when horizontal, else y. */
fun interface Constraint {
    fun value(component: UIComponent, horizontal: Boolean): Float
}

class PixelConstraint(private val pixels: Float) : Constraint {
    override fun value(component: UIComponent, horizontal: Boolean) = pixels
}

class CenterConstraint : Constraint {
    override fun value(component: UIComponent, horizontal: Boolean) = if (horizontal) {
        (component.parent!!.getWidth() - component.getWidth()) / 2
    } else {
        (component.parent!!.getHeight() - component.getHeight()) / 2
    }
}

/** Just past the previous sibling, or at the parent's corner for the first child. */
class SiblingConstraint : Constraint {
    override fun value(component: UIComponent, horizontal: Boolean): Float {
        val siblings = component.parent!!.children
        val previous = siblings.getOrNull(siblings.indexOf(component) - 1) ?: return 0f
        val parent = component.parent!!
        return if (horizontal) previous.getLeft() - parent.getLeft() + previous.getWidth()
        else previous.getTop() - parent.getTop() + previous.getHeight()
    }
}
