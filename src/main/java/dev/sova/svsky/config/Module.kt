/*
 * Holds a module's live state: its enabled flag, its submodules, and whether the list is expanded
 * with which entry selected.
 */
package dev.sova.svsky.config

class Module(val name: String, var enabled: Boolean) {
    val submodules: MutableList<Submodule> = mutableListOf()
    var isExpanded = false
    var selectedSubmodule = -1

    fun toggle() { enabled = !enabled }
    fun toggleExpand() {
        if (submodules.isNotEmpty()) {
            isExpanded = !isExpanded
            if (isExpanded && selectedSubmodule == -1 && submodules.isNotEmpty()) selectedSubmodule = 0
        }
    }
}
