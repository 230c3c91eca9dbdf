/*
 * Draws a click GUI of draggable category panels, each listing module rows with optional submodule
 * rows. The player can toggle, select, expand and move these with the mouse. Rendering and the hit
 * tests each compute the same vertical layout on their own, so any change to row heights or expand
 * rules must be made in both. The panels are the shared GUISettings objects, so changes outlive
 * this screen instance. Each change is written to a config file, which is read back once when the
 * screen is constructed.
 */
package dev.sova.svsky.config

import java.awt.Color
import java.io.File
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen

class GUI : GuiScreen() {
    /**
     * Same list instance as GUISettings, so moving or toggling a panel here changes the global
     * state.
     */
    private val categories = GUISettings.categories
    /**
     * Set only while a left-button drag that began on a header is in progress, and cleared on any
     * mouse release.
     */
    private var draggedCategory: Category? = null
    /**
     * Cursor position relative to the dragged panel's top-left corner, kept so the panel does not
     * jump under the cursor.
     */
    private var dragOffsetX = 0
    private var dragOffsetY = 0

    /**
     * Resolved against the game data directory; the config folder is created on the first save.
     */
    private val configFile = File(Minecraft.getMinecraft().mcDataDir, "config/svsky_gui.cfg")

    /**
     * Layout sizes in screen pixels, shared by rendering and hit testing.
     */
    private val headerHeight = 20
    private val moduleHeight = 18
    private val submoduleHeight = 16
    private val width = 120
    private val submoduleIndent = 10

    /**
     * Restores saved positions and toggles before the first frame is drawn.
     */
    init {
        loadConfig()
    }

    override fun drawScreen(mouseX: Int, mouseY: Int, partialTicks: Float) {
        drawDefaultBackground()

        // Panels are drawn in list order, so later ones paint over earlier ones where they
        // overlap; mouseClicked walks the list in reverse to match.
        categories.forEach { category ->
            renderCategory(category, mouseX, mouseY)
        }
    }

    private fun renderCategory(category: Category, mouseX: Int, mouseY: Int) {
        // Category header
        drawRect(
            category.x,
            category.y,
            category.x + width,
            category.y + headerHeight,
            Color(30, 30, 40, 200).rgb
        )

        fontRendererObj.drawString(
            category.name,
            category.x + 5,
            category.y + 6,
            Color.WHITE.rgb
        )

        // A collapsed panel shows only its header.
        if (!category.isExpanded) return

        // Running top edge of the next row: it grows by 18 per module, plus 16 per submodule of
        // each expanded module.
        var currentY = category.y + headerHeight

        category.modules.forEachIndexed { moduleIndex, module ->
            val isHovered = isMouseOverModule(category, mouseX, mouseY, moduleIndex)

            // Enabled is checked before hover, so an enabled row shows no hover highlight.
            val moduleColor = when {
                module.enabled -> Color(100, 200, 255, 200)
                isHovered -> Color(50, 50, 70, 200)
                else -> Color(40, 40, 50, 200)
            }

            drawRect(
                category.x,
                currentY,
                category.x + width,
                currentY + moduleHeight,
                moduleColor.rgb
            )

            fontRendererObj.drawString(
                module.name,
                category.x + 5,
                currentY + 5,
                Color.WHITE.rgb
            )

            currentY += moduleHeight

            if (module.isExpanded && module.submodules.isNotEmpty()) {
                // Submodule rows are indented 10 px on the left but reach the same right edge as
                // the module row.
                module.submodules.forEachIndexed { submoduleIndex, submodule ->
                    val submoduleY = currentY + submoduleIndex * submoduleHeight
                    val isSubmoduleHovered =
                        isMouseOverSubmodule(category, mouseX, mouseY, moduleIndex, submoduleIndex)

                    val submoduleColor = when {
                        // The selected submodule is highlighted only while its module is enabled;
                        // otherwise it looks like any other row and its text is greyed.
                        module.selectedSubmodule == submoduleIndex && module.enabled -> Color(100, 200, 255, 150)
                        isSubmoduleHovered -> Color(45, 45, 55, 200)
                        else -> Color(35, 35, 45, 200)
                    }

                    drawRect(
                        category.x + submoduleIndent,
                        submoduleY,
                        category.x + width,
                        submoduleY + submoduleHeight,
                        submoduleColor.rgb
                    )

                    fontRendererObj.drawString(
                        submodule.name,
                        category.x + submoduleIndent + 5,
                        submoduleY + 4,
                        if (module.enabled) Color.WHITE.rgb else Color(100, 100, 100).rgb
                    )
                }

                // Advance past the submodule block; for example, two submodules add 32 px before
                // the next module row.
                currentY += module.submodules.size * submoduleHeight
            }
        }
    }

    /**
     * Only buttons 0 and 1 are handled; other buttons do nothing.
     */
    override fun mouseClicked(mouseX: Int, mouseY: Int, mouseButton: Int) {
        when (mouseButton) {
            0 -> {
                // Left click - toggle module/submodule or start dragging
                for (category in categories.reversed()) {
                    // Panels are tested topmost first, and the header before the module rows.
                    // Since y+20 is both the header's bottom edge and module 0's top edge, that
                    // pixel row starts a drag. A drag breaks out of the loop without saving;
                    // mouseReleased saves the new position.
                    if (isMouseOverHeader(category, mouseX, mouseY)) {
                        draggedCategory = category
                        dragOffsetX = mouseX - category.x
                        dragOffsetY = mouseY - category.y
                        break
                    }

                    if (category.isExpanded) {
                        // The first module or submodule row under the cursor takes the click and
                        // the handler returns, so overlapping panels never both react.
                        for ((moduleIndex, module) in category.modules.withIndex()) {
                            if (isMouseOverModule(category, mouseX, mouseY, moduleIndex)) {
                                module.toggle()
                                saveConfig()
                                return
                            }

                            if (module.isExpanded) {
                                // Selecting a submodule does not require the module to be enabled;
                                // only the highlight depends on that.
                                for ((submoduleIndex, _) in module.submodules.withIndex()) {
                                    if (isMouseOverSubmodule(category, mouseX, mouseY, moduleIndex, submoduleIndex)) {
                                        module.selectedSubmodule = submoduleIndex
                                        saveConfig()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                // Right click - toggle expand/collapse
                for (category in categories.reversed()) {
                    // Right-click on a header folds or unfolds the whole panel.
                    if (isMouseOverHeader(category, mouseX, mouseY)) {
                        category.isExpanded = !category.isExpanded
                        saveConfig()
                        return
                    }

                    if (category.isExpanded) {
                        for ((moduleIndex, module) in category.modules.withIndex()) {
                            if (isMouseOverModule(category, mouseX, mouseY, moduleIndex)) {
                                // Modules without submodules ignore right-click, and the click
                                // still ends here, so the rows underneath stay untouched.
                                if (module.submodules.isNotEmpty()) {
                                    module.toggleExpand()
                                    saveConfig()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every button release, not only after a drag, so each release rewrites the config
     * file.
     */
    override fun mouseReleased(mouseX: Int, mouseY: Int, state: Int) {
        draggedCategory = null
        saveConfig()
    }

    override fun mouseClickMove(mouseX: Int, mouseY: Int, clickedMouseButton: Int, timeSinceLastClick: Long) {
        // For example, grabbing a panel at (50,50) with the cursor at (60,55) stores offset
        // (10,5); moving the cursor to (100,80) puts the panel at (90,75).
        if (draggedCategory != null) {
            draggedCategory!!.x = mouseX - dragOffsetX
            draggedCategory!!.y = mouseY - dragOffsetY
        }
    }

    /**
     * The game keeps running behind this screen.
     */
    override fun doesGuiPauseGame(): Boolean = false

    override fun onGuiClosed() {
        saveConfig()
        super.onGuiClosed()
    }

    private fun saveConfig() {
        try {
            // Creates the config folder if it is missing.
            configFile.parentFile.mkdirs()

            // Snapshot of every panel and module, later matched by name rather than by list
            // position.
            val saved = categories.map { category ->
                SavedCategory(
                    name = category.name,
                    x = category.x,
                    y = category.y,
                    isExpanded = category.isExpanded,
                    modules = category.modules.map { module ->
                        SavedModule(
                            name = module.name,
                            enabled = module.enabled,
                            isExpanded = module.isExpanded,
                            selectedSubmodule = module.selectedSubmodule,
                            submodules = module.submodules.map { it.name }
                        )
                    }
                )
            }

            val savedState = SavedState(saved)
            configFile.writeText(Json.encodeToString(savedState))
        } catch (e: Exception) {
            // Any failure while building or writing is only printed; the on-screen state stays as
            // it is.
            e.printStackTrace()
        }
    }

    private fun loadConfig() {
        // With no file yet, the GUISettings defaults stay untouched.
        if (!configFile.exists()) return

        try {
            val savedState = Json.decodeFromString(configFile.readText())

            // Saved entries are matched by name, and the first entry with that name is used. Saved
            // names with no current panel or module are ignored, and current ones with no saved
            // entry keep their defaults.
            categories.forEach { category ->
                val savedCategory = savedState.categories.find { it.name == category.name }
                if (savedCategory != null) {
                    category.x = savedCategory.x
                    category.y = savedCategory.y
                    category.isExpanded = savedCategory.isExpanded

                    category.modules.forEach { module ->
                        val savedModule = savedCategory.modules.find { it.name == module.name }
                        if (savedModule != null) {
                            module.enabled = savedModule.enabled
                            module.isExpanded = savedModule.isExpanded
                            module.selectedSubmodule = savedModule.selectedSubmodule
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An error before any field is applied, such as an unreadable or undecodable file,
            // leaves the defaults in place.
            e.printStackTrace()
        }
    }

    /**
     * Bounds are inclusive on all sides, so the header spans y to y+20.
     */
    private fun isMouseOverHeader(category: Category, mX: Int, mY: Int): Boolean =
        mX >= category.x && mX <= category.x + width && mY >= category.y && mY <= category.y + headerHeight

    private fun isMouseOverModule(category: Category, mX: Int, mY: Int, moduleIndex: Int): Boolean {
        // A collapsed panel has no module rows to hit.
        if (!category.isExpanded) return false

        // For example, for a panel at y=50 whose module 0 is expanded with two submodules, module
        // 1's top is 50+20+18+32=120 and the row spans 120 to 138.
        var currentY = category.y + headerHeight + moduleIndex * moduleHeight

        category.modules.take(moduleIndex).forEach { module ->
            if (module.isExpanded) {
                currentY += module.submodules.size * submoduleHeight
            }
        }

        return mX >= category.x && mX <= category.x + width && mY >= currentY && mY <= currentY + moduleHeight
    }

    private fun isMouseOverSubmodule(
        category: Category,
        mX: Int,
        mY: Int,
        moduleIndex: Int,
        submoduleIndex: Int,
    ): Boolean {
        if (!category.isExpanded) return false

        var currentY = category.y + headerHeight + moduleIndex * moduleHeight

        category.modules.take(moduleIndex).forEach { module ->
            if (module.isExpanded) {
                currentY += module.submodules.size * submoduleHeight
            }
        }

        // moduleIndex must be a valid index; the callers only pass indices taken from withIndex.
        val module = category.modules[moduleIndex]
        if (!module.isExpanded) return false

        // Skip this module's own row, then the earlier submodule rows of this module.
        currentY += moduleHeight + submoduleIndex * submoduleHeight

        // The 10 px indent strip at the left of a submodule row matches no submodule, and it lies
        // below the module row, so it matches neither.
        return mX >= category.x + submoduleIndent &&
                mX <= category.x + width &&
                mY >= currentY &&
                mY <= currentY + submoduleHeight
    }
}
