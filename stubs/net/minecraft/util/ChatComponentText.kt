// Stand-in for Minecraft 1.8.9 utilities: chat text, formatting codes, positions and resource names
// (the host game, not rebuilt; see README).
package net.minecraft.util

class ChatComponentText(private val text: String) {
    val unformattedText get() = text
    val formattedText get() = text
}

enum class EnumChatFormatting(private val code: Char) {
    GREEN('a'), RED('c'), BOLD('l');

    override fun toString() = "§$code"

    companion object {
        fun getTextWithoutFormattingCodes(text: String?) = text?.replace(Regex("(?i)§[0-9a-fk-or]"), "")
    }
}

data class BlockPos(val x: Int, val y: Int, val z: Int)

class MovingObjectPosition(val blockPos: BlockPos?)

class ResourceLocation(location: String) {
    val resourceDomain = if (':' in location) location.substringBefore(':') else "minecraft"
    val resourcePath = location.substringAfter(':')

    override fun toString() = "$resourceDomain:$resourcePath"
}
