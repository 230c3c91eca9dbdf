// Stand-in for Minecraft 1.8.9 blocks and block states (the host game, not rebuilt; see README).
package net.minecraft.init

class Block(val name: String) {
    val defaultState get() = IBlockState(this, 0)

    fun getStateFromMeta(meta: Int) = IBlockState(this, meta)

    fun getMetaFromState(state: IBlockState) = state.meta

    companion object {
        val REGISTRY = HashMap<String, Block>()

        fun byName(name: String) = REGISTRY.getOrPut(name) { Block(name) }
    }
}

data class IBlockState(val block: Block, val meta: Int)

object Blocks {
    val air = Block.byName("air")
    val stone = Block.byName("stone")
    val glass = Block.byName("glass")
    val quartz_block = Block.byName("quartz_block")
}
