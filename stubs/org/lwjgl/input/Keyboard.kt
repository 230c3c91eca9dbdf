// Stand-in for LWJGL 2's Keyboard (see README).
package org.lwjgl.input

object Keyboard {
    const val KEY_G = 34

    /** The code of the key named NAME (KEY_NAME), 0 for none. */
    fun getKeyIndex(name: String) = runCatching { javaClass.getField("KEY_$name").getInt(null) }.getOrDefault(0)
}
