// Stand-in for Forge's init event (see README).
package net.minecraftforge.fml.common.event

class FMLInitializationEvent
