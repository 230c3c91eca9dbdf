/*
 * Builds the default panels once, on first use of this object; the GUI mutates these same
 * instances directly.
 */
package dev.sova.svsky.config

object GUISettings {
    val categories: List<Category>

    init {
        categories = buildList {
            // At x 50 and 200, the two 120-px-wide panels leave a 30 px gap.
            val general = Category("General", 50, 50)
            val autoHarp = Module("Auto Harp", false)
            autoHarp.submodules.addAll(listOf(Submodule("Mode: Normal"), Submodule("Mode: Fast")))
            general.modules.addAll(listOf(autoHarp))
            add(general)

            val dungeons = Category("Dungeons", 200, 50)
            dungeons.modules.addAll(listOf(Module("Party Info", false)))
            add(dungeons)
        }
    }
}
