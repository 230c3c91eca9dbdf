/*
 * Immutable snapshot of a module's state, with submodules kept only by name for Json.
 */
package dev.sova.svsky.config

data class SavedModule(
    val name: String,
    val enabled: Boolean,
    val isExpanded: Boolean,
    val selectedSubmodule: Int,
    val submodules: List<String>
)
