package dev.sova.svsky

import java.io.File

/**
 * Starts the stand-in game with the mod as ./play does, in its own folder under target/games, and
 * plays console lines into it.
 */
class Game(name: String) {
    val dir = File("target/games/$name").absoluteFile.apply { deleteRecursively(); mkdirs() }

    /** Turns settings on in config/sova.toml, where the settings screen keeps them, by their names. */
    fun switchOn(vararg names: String) = apply {
        File(dir, "config").mkdirs()
        File(dir, "config/sova.toml").writeText(names.joinToString("\n") { it.lowercase().replace(' ', '_') + " = true" })
    }

    /** Gives everything the game printed. Discord's socket is looked for in this folder alone. */
    fun play(input: String, vararg jvmOptions: String): String {
        val command = listOf(File(System.getProperty("java.home"), "bin/java").path) + jvmOptions + listOf(
            "-cp", System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path"),
            "net.minecraft.launchwrapper.Launch", "--tweakClass", "org.spongepowered.asm.launch.MixinTweaker",
            "--mixin", "mixins.svsky.json", "--mod", "dev.sova.svsky.SVSky", "--username", "Tester"
        )
        val builder = ProcessBuilder(command).directory(dir).redirectErrorStream(true)
        builder.environment().keys.removeAll(listOf("XDG_RUNTIME_DIR", "TMP", "TEMP"))
        builder.environment()["TMPDIR"] = dir.path
        val process = builder.start()
        process.outputStream.bufferedWriter().use { it.write(input.trimIndent() + "\n") }
        return process.inputStream.bufferedReader().readText().also { process.waitFor() }
    }
}
