// Stand-in for Minecraft 1.8.9 key bindings (the host game, not rebuilt; see README).
package net.minecraft.client.settings

class KeyBinding(val keyDescription: String, val keyCode: Int, val keyCategory: String) {
    var isKeyDown = false
        private set

    companion object {
        val keybindArray = mutableListOf<KeyBinding>()

        fun setKeyBindState(keyCode: Int, pressed: Boolean) =
            keybindArray.filter { it.keyCode == keyCode }.forEach { it.isKeyDown = pressed }
    }
}
