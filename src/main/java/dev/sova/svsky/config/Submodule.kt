package dev.sova.svsky.config

/**
 * A mode of a module; the module keeps which one is selected.
 */
class Submodule(val name: String)
