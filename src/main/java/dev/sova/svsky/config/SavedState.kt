/*
 * Immutable value holder for a list of saved categories, compared by contents.
 */
package dev.sova.svsky.config

data class SavedState(
    val categories: List<SavedCategory>,
)
