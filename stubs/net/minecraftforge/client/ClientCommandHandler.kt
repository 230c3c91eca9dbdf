// Stand-in for Forge's client command handler (see README).
package net.minecraftforge.client

import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender

class ClientCommandHandler {
    private val commands = HashMap<String, CommandBase>()

    fun registerCommand(command: CommandBase) {
        commands[command.getCommandName()] = command
    }

    /** Runs a typed "/name args" when a client command has that name; gives 0 when none has. */
    fun executeCommand(sender: ICommandSender, message: String): Int {
        val words = message.removePrefix("/").split(' ')
        val command = commands[words[0]] ?: return 0
        command.processCommand(sender, words.drop(1).toTypedArray())
        return 1
    }

    companion object {
        val instance = ClientCommandHandler()
    }
}
