// Stand-in for Vigilance (see README): the @Property fields of a settings object, kept in a toml
// file, and a settings screen with one row a property, grouped by category.
package gg.essential.vigilance

import gg.essential.vigilance.data.Property
import gg.essential.vigilance.data.PropertyType
import java.io.File
import java.lang.reflect.Field
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.gui.ScaledResolution

abstract class Vigilant(private val file: File) {
    private inner class Setting(val javaField: Field, val info: Property) {
        val key = info.name.lowercase().replace(Regex("[^a-z0-9]+"), "_")
        var value: Any
            get() = javaField.get(this@Vigilant)
            set(value) = javaField.set(this@Vigilant, value)
        val enabled get() = dependencies[javaField.name]?.let { parent -> settings.first { it.javaField.name == parent }.value == true } ?: true
    }

    private val dependencies = HashMap<String, String>()
    private val settings by lazy {
        javaClass.declaredFields.mapNotNull { field ->
            field.getAnnotation(Property::class.java)?.let { field.isAccessible = true; Setting(field, it) }
        }
    }

    fun addDependency(property: String, dependsOn: String) {
        dependencies[property] = dependsOn
    }

    /** Reads the file's "key = value" lines into the properties, then writes them all back. */
    fun initialize() {
        if (file.exists()) {
            val saved = file.readLines().filter { '=' in it }.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
            for (setting in settings) {
                val text = saved[setting.key] ?: continue
                if (setting.info.type == PropertyType.SWITCH) setting.value = text == "true"
                else text.toIntOrNull()?.let { setting.value = it.coerceIn(setting.info.min, setting.info.max) }
            }
        }
        save()
    }

    private fun save() {
        file.absoluteFile.parentFile.mkdirs()
        file.writeText(settings.groupBy { "${it.info.category}.${it.info.subcategory}".lowercase().replace(' ', '_') }
            .entries.joinToString("\n\n") { (section, group) ->
                "[$section]\n" + group.joinToString("\n") { "${it.key} = ${it.value}" }
            } + "\n")
    }

    fun gui(): GuiScreen = SettingsScreen()

    /** Row i (10 pixels high) is a category's header or a property's name and value. */
    private inner class SettingsScreen : GuiScreen() {
        private val rows = settings.groupBy { it.info.category }.flatMap { (category, group) -> listOf(category) + group }

        override fun drawScreen(mouseX: Int, mouseY: Int, partialTicks: Float) {
            drawDefaultBackground()
            rows.forEachIndexed { i, row ->
                if (row is Setting) {
                    val color = if (row.enabled) 0xFFFFFFFF.toInt() else 0xFF555555.toInt()
                    fontRendererObj.drawString(row.info.name, 12, i * 10 + 1, color)
                    val value = row.value.let { if (it is Boolean) (if (it) "ON" else "OFF") else "$it" }
                    fontRendererObj.drawString(value, 380, i * 10 + 1, color)
                } else {
                    fontRendererObj.drawString("$row", 2, i * 10 + 1, 0xFFFFAA00.toInt())
                }
            }
        }

        /** A switch flips; a slider takes the value that the click's x marks between its min and max. */
        override fun mouseClicked(mouseX: Int, mouseY: Int, mouseButton: Int) {
            val setting = rows.getOrNull(Math.floorDiv(mouseY, 10)) as? Setting ?: return
            if (!setting.enabled) return
            val info = setting.info
            setting.value = if (info.type == PropertyType.SWITCH) setting.value != true
            else {
                val right = ScaledResolution(Minecraft.getMinecraft()).scaledWidth - 1
                (info.min + (info.max - info.min) * mouseX / right).coerceIn(info.min, info.max)
            }
            save()
        }
    }
}
