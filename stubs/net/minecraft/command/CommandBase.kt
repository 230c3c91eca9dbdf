// Stand-in for Minecraft 1.8.9 commands (the host game, not rebuilt; see README).
package net.minecraft.command

interface ICommandSender

abstract class CommandBase {
    abstract fun getCommandName(): String

    abstract fun processCommand(sender: ICommandSender, args: Array<String>)
}
