/*
 * Immutable snapshot of a category's position, expansion and modules, as Json writes and reads it.
 */
package dev.sova.svsky.config

data class SavedCategory(
    val name: String,
    val x: Int,
    val y: Int,
    val isExpanded: Boolean,
    val modules: List<SavedModule>
)
