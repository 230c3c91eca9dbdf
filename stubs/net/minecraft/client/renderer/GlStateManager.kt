// Stand-in for Minecraft 1.8.9 GL state and textures (the host game's renderer, not rebuilt; see
// README): state calls do nothing; a bound texture is named in the frame's texture lines.
package net.minecraft.client.renderer

import net.minecraft.client.gui.Gui
import net.minecraft.util.ResourceLocation

object GlStateManager {
    @JvmStatic fun enableTexture2D() {}
    @JvmStatic fun enableBlend() {}
    @JvmStatic fun disableBlend() {}
    @JvmStatic fun tryBlendFuncSeparate(srcFactor: Int, dstFactor: Int, srcFactorAlpha: Int, dstFactorAlpha: Int) {}
    @JvmStatic fun color(red: Float, green: Float, blue: Float, alpha: Float) {}
}

/** Textures are found at assets/DOMAIN/PATH on the class path; a missing one is reported once. */
class TextureManager {
    private val missing = HashSet<String>()

    fun bindTexture(location: ResourceLocation) {
        Gui.boundTexture = "$location"
        val path = "assets/${location.resourceDomain}/${location.resourcePath}"
        if (javaClass.classLoader.getResource(path) == null && missing.add(path)) println("[texture] missing $path")
    }
}
