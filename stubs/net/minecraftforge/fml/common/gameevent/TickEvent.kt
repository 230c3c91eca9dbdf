// Stand-in for Forge's tick events (see README).
package net.minecraftforge.fml.common.gameevent

import net.minecraftforge.fml.common.eventhandler.Event

open class TickEvent(val phase: Phase) : Event() {
    class ClientTickEvent(phase: Phase) : TickEvent(phase)

    enum class Phase { START, END }
}
