/*
 * Holds one panel's screen position, expanded flag and module rows.
 */
package dev.sova.svsky.config

class Category(
    val name: String,
    var x: Int,
    var y: Int,
) {
    val modules: MutableList<Module> = mutableListOf()
    var isExpanded: Boolean = true
}
