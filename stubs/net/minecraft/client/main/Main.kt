// Stand-in for the Minecraft 1.8.9 game's main class (the host game, not rebuilt; see README): makes
// the game, loads the mod named by --mod and calls its init handler, then plays the console lines
// read from standard input (see README for them) until the input ends.
package net.minecraft.client.main

import java.io.File
import kotlin.system.exitProcess
import net.minecraft.client.Minecraft
import net.minecraft.client.NetworkPlayerInfo
import net.minecraft.client.gui.Gui
import net.minecraft.client.gui.GuiMainMenu
import net.minecraft.client.gui.ScaledResolution
import net.minecraft.client.settings.KeyBinding
import net.minecraft.init.Block
import net.minecraft.inventory.ContainerChest
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.scoreboard.Score
import net.minecraft.util.BlockPos
import net.minecraft.util.ChatComponentText
import net.minecraftforge.client.ClientCommandHandler
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.common.event.FMLInitializationEvent
import net.minecraftforge.fml.common.eventhandler.Event
import net.minecraftforge.fml.common.gameevent.TickEvent
import org.lwjgl.input.Keyboard

object Main {
    private lateinit var mc: Minecraft
    private var lastFrame: List<String>? = null
    private var mouseX = 0
    private var mouseY = 0
    private var mouseButton = 0
    private var windowId = 0

    @JvmStatic
    fun main(args: Array<String>) {
        val options = args.toList().zipWithNext().toMap()
        mc = Minecraft(File(options["--gameDir"] ?: "."))
        options["--username"]?.let { mc.thePlayer.name = it }
        val modClass = Class.forName(options.getValue("--mod"))
        val mod = modClass.getDeclaredConstructor().newInstance()
        // Every @Mod.EventHandler method is called right away with an FMLInitializationEvent,
        // unlike Forge, which hands each handler the event of its own parameter type during the
        // matching loading phase.
        modClass.methods.filter { it.isAnnotationPresent(Mod.EventHandler::class.java) }.forEach { it.invoke(mod, FMLInitializationEvent()) }
        println("[game] loaded ${modClass.getAnnotation(Mod::class.java).modid}")
        generateSequence(::readLine).forEach { line ->
            try {
                play(line.trim())
            } catch (e: Exception) {
                println("[game] could not play \"$line\": $e")
            }
        }
        // Ends the process once standard input ends, where the game runs until its window closes.
        exitProcess(0)
    }

    private fun play(line: String) {
        val player = mc.thePlayer
        val command = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        val words = rest.split(' ')
        when {
            line.startsWith("/") -> {
                if (ClientCommandHandler.instance.executeCommand(player, line) == 0) player.sendChatMessage(line)
                mc.displayGuiScreen(null)
            }
            command == "chat" -> if (!post(ClientChatReceivedEvent(ChatComponentText(rest)))) println("[chat] $rest")
            command == "tab" -> mc.netHandler.playerInfoMap += NetworkPlayerInfo(ChatComponentText(rest))
            command == "sidebar" -> mc.theWorld.scoreboard.sidebar.scores.let { it += Score(rest, -it.size) }
            command == "block" -> {
                val pos = BlockPos(words[0].toInt(), words[1].toInt(), words[2].toInt())
                if (words.size > 3) {
                    val name = words[3].substringBefore(':')
                    mc.theWorld.setBlockState(pos, Block.byName(name).getStateFromMeta(words[3].substringAfter(':', "0").toInt()))
                }
                val state = mc.theWorld.getBlockState(pos)
                println("[block] ${pos.x} ${pos.y} ${pos.z} ${state.block.name}:${state.meta}")
            }
            command == "pos" -> {
                player.posX = words[0].toDouble()
                player.posY = words[1].toDouble()
                player.posZ = words[2].toDouble()
                if (words.size > 4) {
                    player.rotationYaw = words[3].toFloat()
                    player.rotationPitch = words[4].toFloat()
                }
            }
            command == "key" -> KeyBinding.setKeyBindState(Keyboard.getKeyIndex(words[0]), words[1] == "down")
            command == "chest" -> player.openContainer = ContainerChest(++windowId, object : IInventory {
                override val displayName = ChatComponentText(rest)
            })
            command == "slot" -> player.openContainer.inventorySlots[words[0].toInt()].stack = ItemStack(Item.byName(words[1]))
            command == "hold" -> player.heldItem = ItemStack(Item.byName(words[0])).apply {
                if (words.size > 1) setStackDisplayName(rest.substringAfter(' '))
            }
            command == "tooltip" -> player.heldItem?.let { stack ->
                val lines = mutableListOf(stack.displayName)
                post(ItemTooltipEvent(lines))
                lines.forEach { println("[tooltip] $it") }
            }
            command == "click" -> {
                mouse(words)
                mouseButton = words.getOrNull(2)?.toInt() ?: 0
                mc.currentScreen?.mouseClicked(mouseX, mouseY, mouseButton)
            }
            command == "drag" -> {
                mouse(words)
                // The time since the click is always 0 here, where the game passes the real time.
                mc.currentScreen?.mouseClickMove(mouseX, mouseY, mouseButton, 0)
            }
            command == "release" -> {
                mouse(words)
                mc.currentScreen?.mouseReleased(mouseX, mouseY, mouseButton)
            }
            command == "close" -> {
                mc.displayGuiScreen(null)
                player.openContainer = player.inventoryContainer
            }
            command == "menu" -> mc.displayGuiScreen(GuiMainMenu())
            command == "wait" -> repeat(words[0].toInt()) { tick() }
            line.isNotEmpty() -> println("[game] unknown line: $line")
        }
    }

    private fun mouse(words: List<String>) {
        mouseX = words[0].toInt()
        mouseY = words[1].toInt()
    }

    private fun post(event: Event) = MinecraftForge.EVENT_BUS.post(event)

    /** One tick: the client tick, then a frame (the overlay with the held item's name, then the open screen). */
    private fun tick() {
        post(TickEvent.ClientTickEvent(TickEvent.Phase.START))
        post(TickEvent.ClientTickEvent(TickEvent.Phase.END))
        Gui.frame.clear()
        val resolution = ScaledResolution(mc)
        // The held item's name is drawn on every frame here, where the game shows it only briefly
        // after the held item changes.
        mc.thePlayer.heldItem?.let { mc.fontRendererObj.drawStringWithShadow(it.displayName, 180f, 200f, -1) }
        // Only Post events for HOTBAR and ALL here, where Forge also posts Pre events and Post
        // events for the other elements.
        post(RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.HOTBAR, resolution))
        post(RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL, resolution))
        mc.currentScreen?.drawScreen(mouseX, mouseY, 0f)
        if (Gui.frame != lastFrame) {
            lastFrame = Gui.frame.toList()
            if (Gui.frame.isEmpty()) println("[frame] (empty)")
            Gui.frame.forEach { println("[frame] $it") }
        }
        // One frame a tick here, where the game draws as many frames as it can between ticks and
        // passes their partialTicks.
        Thread.sleep(50)
    }
}
