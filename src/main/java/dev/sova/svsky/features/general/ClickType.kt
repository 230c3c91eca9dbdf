/*
 * Closed set of click kinds, translated into button and mode numbers by AutoHarp.
 */
package dev.sova.svsky.features.general

sealed class ClickType {
    object Left : ClickType()
    object Right : ClickType()
    object Middle : ClickType()
    object Shift : ClickType()
}
