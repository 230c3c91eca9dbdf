/*
 * Builds an Elementa window screen holding a black rounded rectangle with centered "Hello" text.
 * The rectangle is attached to the window first and the text to the rectangle, so the text centers
 * within it; create() returns a new instance.
 */
package dev.sova.svsky.core

import gg.essential.elementa.ElementaVersion
import gg.essential.elementa.WindowScreen
import gg.essential.elementa.components.UIRoundedRectangle
import gg.essential.elementa.components.UIText
import gg.essential.elementa.constraints.CenterConstraint
import gg.essential.elementa.constraints.SiblingConstraint
import gg.essential.elementa.dsl.childOf
import gg.essential.elementa.dsl.constrain
import gg.essential.elementa.dsl.pixels
import gg.essential.elementa.dsl.plus

import java.awt.Color

class GUI : WindowScreen(version = ElementaVersion.V2) {

    init {
        val test = (UIRoundedRectangle(15f) constrain {
            this.x = 400.pixels
            // As the window's first child, SiblingConstraint has no earlier sibling, so y starts
            // at the top plus 150 pixels.
            this.y = SiblingConstraint() + 150.pixels
            this.width = 100.pixels
            this.height = 50.pixels
        }).setColor(Color.BLACK) childOf window

        UIText("Hello") constrain {
            x = CenterConstraint()
            y = CenterConstraint()
        } childOf test

    }


    companion object {
        fun create(): GUI {
            return GUI()
        }
    }
}
