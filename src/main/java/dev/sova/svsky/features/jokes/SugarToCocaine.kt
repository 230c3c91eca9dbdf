/*
 * Rewrites the word "sugar", in any case, to "Cocaine" in item tooltips and in the held item's
 * custom name, only while Config.toggleSugarToCocaine is on. Both handlers do a case-insensitive
 * replace and then pass the result through preserveColors, which rescans it with the same pattern.
 */
package dev.sova.svsky.features.jokes

import dev.sova.svsky.core.Config
import java.util.regex.Pattern
import net.minecraft.client.Minecraft
import net.minecraft.item.ItemStack
import net.minecraft.util.EnumChatFormatting
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent

class SugarToCocaine {
    private val sugarPattern = Pattern.compile("(?i)sugar")

    @SubscribeEvent
    fun onTooltip(event: ItemTooltipEvent) {
        if (!Config.toggleSugarToCocaine) return
        event.toolTip.replaceAll { line ->
            val replacedLine = line.replace("sugar", "Cocaine", true)
            preserveColors(replacedLine)
        }
    }

    @SubscribeEvent
    fun onRenderOverlay(event: RenderGameOverlayEvent.Post) {
        // This runs after the hotbar draws each frame. Once a name is rewritten it no longer
        // contains "sugar", so later frames leave the stack alone.
        if (event.type == RenderGameOverlayEvent.ElementType.HOTBAR && Config.toggleSugarToCocaine) {
            val player = Minecraft.getMinecraft().thePlayer ?: return
            val heldItem = player.heldItem ?: return

            // If the item has a custom name, rename it ONLY if it contains "sugar"
            if (heldItem.hasCustomName() && containsSugar(heldItem.getDisplayName())) {
                val newName = heldItem.getDisplayName().replace("sugar", "Cocaine", true)
                heldItem.setCustomName(preserveColors(newName))
            }
        }
    }

    /**
     * This is true only when a display name is stored on the stack, so default item names skip the
     * rename.
     */
    private fun ItemStack.hasCustomName(): Boolean = this.hasDisplayName()
    private fun ItemStack.getDisplayName(): String = this.displayName
    private fun ItemStack.setCustomName(name: String) {
        this.setStackDisplayName(name)
    }

    private fun containsSugar(text: String): Boolean {
        // Formatting codes are removed before the check, and a null stripped result counts as no
        // match.
        return EnumChatFormatting.getTextWithoutFormattingCodes(text)?.contains("sugar", true) ?: false
    }

    private fun preserveColors(text: String): String {
        val matcher = sugarPattern.matcher(text)
        val result = StringBuffer()

        while (matcher.find()) {
            val colorMatchStart = matcher.start()
            // A '§' two characters before the match marks a colour code, so "§cSugar" puts "§c" in
            // front of the replacement. The >= 2 check keeps the lookback inside the string.
            if (colorMatchStart >= 2 && text[colorMatchStart - 2] == '§') {
                // Preserve the preceding color code in front of "Cocaine"
                val colorCode = text.substring(colorMatchStart - 2, colorMatchStart)
                matcher.appendReplacement(result, colorCode + "Cocaine")
            } else {
                matcher.appendReplacement(result, "Cocaine")
            }
        }
        matcher.appendTail(result)
        return result.toString()
    }
}
