// Stand-in for LWJGL 2's GL11 (the renderer, not rebuilt; see README): the calls do nothing.
package org.lwjgl.opengl

object GL11 {
    fun glPushMatrix() {}
    fun glPopMatrix() {}
    fun glScalef(x: Float, y: Float, z: Float) {}
}
