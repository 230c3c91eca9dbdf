// Stand-in for Minecraft 1.8.9 containers and slots (the host game, not rebuilt; see README).
package net.minecraft.inventory

import net.minecraft.item.ItemStack
import net.minecraft.util.ChatComponentText

open class Container(val windowId: Int, size: Int) {
    val inventorySlots = List(size) { Slot(it) }
}

class Slot(val slotNumber: Int) {
    var stack: ItemStack? = null
}

interface IInventory {
    val displayName: ChatComponentText
}

class ContainerChest(windowId: Int, val lowerChestInventory: IInventory) : Container(windowId, 54)
