// Stand-in for Forge's ClientRegistry (see README): a registered key binding follows the keyboard.
package net.minecraftforge.fml.client.registry

import net.minecraft.client.settings.KeyBinding

object ClientRegistry {
    fun registerKeyBinding(key: KeyBinding) {
        KeyBinding.keybindArray += key
    }
}
