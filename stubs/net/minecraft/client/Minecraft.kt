// Stand-in for the Minecraft 1.8.9 client (the host game, not rebuilt; see README): the game object
// with its player, world, server connection and controller, as far as the mod calls them.
package net.minecraft.client

import java.io.File
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import net.minecraft.client.gui.FontRenderer
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.renderer.TextureManager
import net.minecraft.command.ICommandSender
import net.minecraft.init.Blocks
import net.minecraft.init.IBlockState
import net.minecraft.inventory.Container
import net.minecraft.item.ItemStack
import net.minecraft.scoreboard.Scoreboard
import net.minecraft.util.BlockPos
import net.minecraft.util.ChatComponentText
import net.minecraft.util.MovingObjectPosition

class Minecraft(val mcDataDir: File) {
    val fontRendererObj = FontRenderer()
    val textureManager = TextureManager()
    /**
     * The world and player are never null here, unlike the game, where both are null on the menus
     * outside a world.
     */
    val theWorld = WorldClient()
    val thePlayer = EntityPlayerSP(theWorld)
    val netHandler = thePlayer.sendQueue
    val playerController = PlayerControllerMP()
    var currentScreen: GuiScreen? = null

    init {
        instance = this
    }

    fun displayGuiScreen(screen: GuiScreen?) {
        currentScreen?.onGuiClosed()
        // The new screen gets no size and no initGui call here, where the game sets both before
        // showing it.
        currentScreen = screen
    }

    companion object {
        private lateinit var instance: Minecraft

        @JvmStatic
        fun getMinecraft() = instance
    }
}

class WorldClient {
    private val blocks = HashMap<BlockPos, IBlockState>()
    val scoreboard = Scoreboard()

    fun getBlockState(pos: BlockPos) = blocks[pos] ?: Blocks.air.defaultState

    fun setBlockState(pos: BlockPos, state: IBlockState): Boolean {
        blocks[pos] = state
        // Gives true here even for a y outside 0 to 255 or an unchanged state, where the game's
        // World gives false.
        return true
    }

    fun setBlockToAir(pos: BlockPos) = setBlockState(pos, Blocks.air.defaultState)
}

class EntityPlayerSP(private val worldObj: WorldClient) : ICommandSender {
    var name = "Player"
    var posX = 0.0
    var posY = 0.0
    var posZ = 0.0
    var rotationYaw = 0f
    var rotationPitch = 0f
    var heldItem: ItemStack? = null
    val inventoryContainer = Container(0, 0)
    var openContainer = inventoryContainer
    val sendQueue = NetHandlerPlayClient()

    fun addChatMessage(message: ChatComponentText) = println("[chat] ${message.formattedText}")

    /**
     * Only prints the line, where the game sends it to the server.
     */
    fun sendChatMessage(message: String) = println("[sent] $message")

    /** Walks the look vector from the eyes in small steps and gives the first block that isn't air. */
    fun rayTrace(blockReachDistance: Double, partialTicks: Float): MovingObjectPosition? {
        // partialTicks is ignored here, where the game uses it to place the eyes and look between
        // ticks.
        val yaw = Math.toRadians(rotationYaw.toDouble())
        val pitch = Math.toRadians(rotationPitch.toDouble())
        var distance = 0.0
        while (distance <= blockReachDistance) {
            val pos = BlockPos(
                floor(posX - sin(yaw) * cos(pitch) * distance).toInt(),
                floor(posY + 1.62 - sin(pitch) * distance).toInt(),
                floor(posZ + cos(yaw) * cos(pitch) * distance).toInt()
            )
            if (worldObj.getBlockState(pos).block != Blocks.air) return MovingObjectPosition(pos)
            distance += 0.05
        }
        return null
    }
}

class NetHandlerPlayClient {
    val playerInfoMap = mutableListOf<NetworkPlayerInfo>()
}

class NetworkPlayerInfo(val displayName: ChatComponentText?)

class PlayerControllerMP {
    fun windowClick(windowId: Int, slotId: Int, mouseButton: Int, mode: Int, player: EntityPlayerSP): ItemStack? {
        println("[click] window $windowId slot $slotId button $mouseButton mode $mode")
        return null
    }
}
