// Stand-in for Elementa's DSL (see README).
package gg.essential.elementa.dsl

import gg.essential.elementa.UIComponent
import gg.essential.elementa.UIConstraints
import gg.essential.elementa.constraints.Constraint
import gg.essential.elementa.constraints.PixelConstraint

val Number.pixels get() = PixelConstraint(toFloat())

operator fun Constraint.plus(other: Constraint) = Constraint { component, horizontal ->
    value(component, horizontal) + other.value(component, horizontal)
}

infix fun <T : UIComponent> T.constrain(config: UIConstraints.() -> Unit) = apply { constraints.config() }

infix fun <T : UIComponent> T.childOf(parent: UIComponent) = apply {
    this.parent = parent
    parent.children += this
}
