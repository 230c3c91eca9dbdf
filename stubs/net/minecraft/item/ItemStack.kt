// Stand-in for Minecraft 1.8.9 items and item stacks (the host game, not rebuilt; see README).
package net.minecraft.item

import net.minecraft.init.Block

open class Item(val name: String) {
    companion object {
        /** A block's name gives its item form. */
        fun byName(name: String) = Block.REGISTRY[name]?.let { ItemBlock(it) } ?: Item(name)
    }
}

class ItemBlock(val block: Block) : Item(block.name)

class ItemStack(val item: Item) {
    private var customName: String? = null

    val displayName get() = customName ?: item.name.split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

    fun hasDisplayName() = customName != null

    fun setStackDisplayName(name: String): ItemStack {
        customName = name
        return this
    }
}
