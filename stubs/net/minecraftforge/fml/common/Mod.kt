// Stand-in for Forge's @Mod annotations (see README).
package net.minecraftforge.fml.common

annotation class Mod(val modid: String, val name: String, val version: String) {
    annotation class EventHandler
}
