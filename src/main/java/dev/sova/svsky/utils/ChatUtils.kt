/*
 * Strips Minecraft formatting codes: each '§' plus the following character.
 */
package dev.sova.svsky.utils

object ChatUtils {
    fun stripColors(text: String): String = text.replace("§.".toRegex(), "")
}
