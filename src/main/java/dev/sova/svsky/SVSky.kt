package dev.sova.svsky

import dev.sova.svsky.core.Config
import dev.sova.svsky.features.dungeons.DoorMessageHider
import dev.sova.svsky.features.dungeons.DungeonChestNotifier
import dev.sova.svsky.features.dungeons.FFTimer
import dev.sova.svsky.features.dungeons.GhostBlocks
import dev.sova.svsky.features.dungeons.PartyInfo
import dev.sova.svsky.features.dungeons.SecretMessageHider
import dev.sova.svsky.features.dungeons.SuperboomMessageHider
import dev.sova.svsky.features.f7.FuckDiorite
import dev.sova.svsky.features.general.AutoHarp
import dev.sova.svsky.features.general.BlocksInTheWayMessageHider
import dev.sova.svsky.features.general.QuickWarp
import dev.sova.svsky.features.jokes.SugarToCocaine
import dev.sova.svsky.features.misc.DiscordRPC
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen
import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender
import net.minecraftforge.client.ClientCommandHandler
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.common.event.FMLInitializationEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent

@Mod(modid = "svsky", name = "SVSky", version = "1.0")
class SVSky {

    @Mod.EventHandler
    fun init(event: FMLInitializationEvent) {
        // Loads ./config/sova.toml now rather than at the first event that reads a setting.
        Config.initialize()

        listOf(
            AutoHarp(), BlocksInTheWayMessageHider(), PartyInfo(), SecretMessageHider(), DoorMessageHider(),
            SuperboomMessageHider(), DungeonChestNotifier(), FuckDiorite(), SugarToCocaine(), SVSkyCommand
        ).forEach { MinecraftForge.EVENT_BUS.register(it) }
        // These two register themselves (and the Ghost Block key binding) when constructed.
        FFTimer()
        GhostBlocks()

        ClientCommandHandler.instance.registerCommand(SVSkyCommand)
        QuickWarp.warps.forEach { ClientCommandHandler.instance.registerCommand(QuickWarp(it)) }

        try {
            DiscordRPC.start()
        } catch (e: Exception) {
            println("[svsky] Discord Rich Presence is off: no Discord client answered ($e)")
        }
    }
}

/**
 * /svsky opens the settings, /svsky gui the click GUI and /svsky core the Elementa screen. The screen
 * opens on the next tick, as the chat screen closes itself after a command.
 */
object SVSkyCommand : CommandBase() {
    private var screenToOpen: GuiScreen? = null

    override fun getCommandName() = "svsky"

    override fun processCommand(sender: ICommandSender, args: Array<String>) {
        screenToOpen = when (args.firstOrNull()) {
            "gui" -> dev.sova.svsky.config.GUI()
            "core" -> dev.sova.svsky.core.GUI.create()
            else -> Config.gui()
        }
    }

    @SubscribeEvent
    fun onTick(event: TickEvent.ClientTickEvent) {
        val screen = screenToOpen ?: return
        screenToOpen = null
        Minecraft.getMinecraft().displayGuiScreen(screen)
    }
}
