// Stand-in for Forge's ItemTooltipEvent (see README).
package net.minecraftforge.event.entity.player

import net.minecraftforge.fml.common.eventhandler.Event

class ItemTooltipEvent(val toolTip: MutableList<String>) : Event()
