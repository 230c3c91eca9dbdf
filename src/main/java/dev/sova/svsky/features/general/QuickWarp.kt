package dev.sova.svsky.features.general

import dev.sova.svsky.core.Config
import net.minecraft.client.Minecraft
import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender

/**
 * /NAME sends /warp NAME while Quick Warps is on; while it is off the typed command goes to the
 * server unchanged.
 */
class QuickWarp(private val warp: String) : CommandBase() {

    override fun getCommandName() = warp

    override fun processCommand(sender: ICommandSender, args: Array<String>) {
        val typed = (listOf("/$warp") + args).joinToString(" ")
        Minecraft.getMinecraft().thePlayer.sendChatMessage(if (Config.toggleQuickWarps) "/warp $warp" else typed)
    }

    companion object {
        val warps = listOf("home", "park", "gold", "dwarven", "hollows", "spider", "end", "nether", "rift", "bayou", "jerrys")
    }
}
