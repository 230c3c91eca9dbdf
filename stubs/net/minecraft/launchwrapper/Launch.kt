// Stand-in for LaunchWrapper, the game's launcher (see README): loads the tweakers, then the game.
package net.minecraft.launchwrapper
import java.io.File
import java.net.URL
import java.net.URLClassLoader
import java.util.concurrent.ConcurrentHashMap

object Launch {
    @JvmField
    val blackboard: MutableMap<String, Any> = HashMap()

    @JvmField
    val classLoader = LaunchClassLoader(
        System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }.toTypedArray()
    )

    @JvmStatic
    fun main(args: Array<String>) = launch(args)

    private fun launch(args: Array<String>) {
        Thread.currentThread().contextClassLoader = classLoader
        val tweakClasses = ArrayList<String>()
        val gameArgs = ArrayList<String>()
        var i = 0
        while (i < args.size) {
            if (args[i] == "--tweakClass") tweakClasses += args[++i] else gameArgs += args[i]
            i++
        }
        val gameDir = File(gameArgs.zipWithNext().firstOrNull { it.first == "--gameDir" }?.second ?: ".")
        val tweakers = ArrayList<ITweaker>()
        blackboard["TweakClasses"] = tweakClasses
        blackboard["Tweaks"] = tweakers
        while (tweakClasses.isNotEmpty()) {
            // A tweak class named twice is made twice here, where LaunchWrapper skips a name it
            // has already loaded.
            val round = tweakClasses.map { name ->
                classLoader.addClassLoaderExclusion(name.substringBeforeLast('.'))
                Class.forName(name, true, classLoader).getDeclaredConstructor().newInstance() as ITweaker
            }
            tweakClasses.clear()
            for (tweaker in round) {
                // Passes the assets folder under the game directory and a fixed profile, where
                // LaunchWrapper passes the --assetsDir and --version options.
                tweaker.acceptOptions(gameArgs, gameDir, File(gameDir, "assets"), "1.8.9")
                tweaker.injectIntoClassLoader(classLoader)
                tweakers += tweaker
            }
        }
        val launchArgs = gameArgs + tweakers.flatMap { it.getLaunchArguments().toList() }
        Class.forName(tweakers[0].getLaunchTarget(), false, classLoader)
            .getMethod("main", Array<String>::class.java)
            .invoke(null, launchArgs.toTypedArray())
    }
}

interface ITweaker {
    fun acceptOptions(args: List<String>, gameDir: File, assetsDir: File, profile: String)
    fun injectIntoClassLoader(classLoader: LaunchClassLoader)
    fun getLaunchTarget(): String
    fun getLaunchArguments(): Array<String>
}

interface IClassTransformer {
    fun transform(name: String, transformedName: String, basicClass: ByteArray?): ByteArray?
}

interface IClassNameTransformer {
    fun unmapClassName(name: String): String
    fun remapClassName(name: String): String
}

/** Loads the game's classes from the class path itself, through every registered transformer. */
class LaunchClassLoader(sources: Array<URL>) : URLClassLoader(sources, getPlatformClassLoader()) {
    private val cachedClasses = ConcurrentHashMap<String, Class<*>>()
    private val invalidClasses = HashSet<String>()
    private val classLoaderExceptions = hashSetOf("java.", "sun.", "kotlin.", "net.minecraft.launchwrapper.", "org.apache.logging.")
    private val transformerExceptions = HashSet<String>()
    private val transformers = ArrayList<IClassTransformer>()

    public override fun findClass(name: String): Class<*> {
        cachedClasses[name]?.let { return it }
        if (name in invalidClasses) throw ClassNotFoundException(name)
        if (classLoaderExceptions.any { name.startsWith(it) }) return Launch::class.java.classLoader.loadClass(name)
        var bytes = getClassBytes(name)
        if (transformerExceptions.none { name.startsWith(it) }) {
            // Both names are the same here, where LaunchWrapper maps them through a registered
            // IClassNameTransformer.
            for (transformer in transformers) bytes = transformer.transform(name, name, bytes)
        }
        if (bytes == null) throw ClassNotFoundException(name)
        return defineClass(name, bytes, 0, bytes.size).also { cachedClasses[name] = it }
    }

    fun getClassBytes(name: String) = findResource(name.replace('.', '/') + ".class")?.readBytes()

    fun getSources() = urLs.toList()

    fun getTransformers(): List<IClassTransformer> = transformers

    fun registerTransformer(transformerClassName: String) {
        transformers += loadClass(transformerClassName).getDeclaredConstructor().newInstance() as IClassTransformer
    }

    fun addClassLoaderExclusion(toExclude: String) {
        classLoaderExceptions += toExclude
    }
}
