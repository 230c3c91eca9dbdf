/*
 * Serializes a SavedState to compact JSON text and reads it back with a small hand-written scanner
 * instead of a JSON library. Encoding nests categories, modules and submodule names in a fixed key
 * order. Decoding first cuts each array out by bracket matching and splits it into top-level
 * elements. It then reads scalar fields by finding the first occurrence of each quoted key.
 * Missing or malformed values fall back to "", 0, false or an empty list.
 */
package dev.sova.svsky.config

object Json {
    fun encodeToString(state: SavedState): String {
        return encodeSavedState(state)
    }

    fun decodeFromString(text: String): SavedState {
        return decodeSavedState(text)
    }

    private fun encodeSavedState(state: SavedState): String {
        // Each category is encoded on its own and joined with commas inside square brackets, so an
        // empty list gives "[]".
        val categoriesJson = state.categories.joinToString(",", "[", "]") { cat ->
            encodeSavedCategory(cat)
        }
        return "{\"categories\":$categoriesJson}"
    }

    private fun encodeSavedCategory(category: SavedCategory): String {
        val modulesJson = category.modules.joinToString(",", "[", "]") { mod ->
            encodeSavedModule(mod)
        }
        // Field order matters to the decoder. Name, x, y and isExpanded must come before modules,
        // so first-match key lookups find the category's own values rather than a nested module's.
        return "{\"name\":\"${escapeString(category.name)}\",\"x\":${category.x},\"y\":${category.y},\"isExpanded\":${category.isExpanded},\"modules\":$modulesJson}"
    }

    private fun encodeSavedModule(module: SavedModule): String {
        val submodulesJson = module.submodules.joinToString(",", "[", "]") { sub ->
            "\"${escapeString(sub)}\""
        }
        // selectedSubmodule is written as a bare integer, including -1, while submodule names
        // become quoted strings.
        return "{\"name\":\"${escapeString(module.name)}\",\"enabled\":${module.enabled},\"isExpanded\":${module.isExpanded},\"selectedSubmodule\":${module.selectedSubmodule},\"submodules\":$submodulesJson}"
    }

    private fun escapeString(str: String): String {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again.
        return str.replace("\\", "\\\\").replace("\"", "\\\"")
    }

    private fun decodeSavedState(text: String): SavedState {
        // A missing categories key yields "[]" and therefore a state with no categories.
        val categoriesText = extractArray(text, "\"categories\":")
        val categories = parseCategories(categoriesText)
        return SavedState(categories)
    }

    private fun parseCategories(text: String): List<SavedCategory> {
        // Text not wrapped in brackets is treated as an empty list rather than parsed.
        if (!text.startsWith('[') || !text.endsWith(']')) return emptyList()
        val content = text.substring(1, text.length - 1)
        return splitJsonArray(content).map { parseCategory(it) }
    }

    private fun parseCategory(text: String): SavedCategory {
        val name = extractString(text, "\"name\":")
        val x = extractInt(text, "\"x\":")
        val y = extractInt(text, "\"y\":")
        val isExpanded = extractBoolean(text, "\"isExpanded\":")
        val modulesText = extractArray(text, "\"modules\":")
        val modules = parseModules(modulesText)
        return SavedCategory(name, x, y, isExpanded, modules)
    }

    private fun parseModules(text: String): List<SavedModule> {
        if (!text.startsWith('[') || !text.endsWith(']')) return emptyList()
        val content = text.substring(1, text.length - 1)
        return splitJsonArray(content).map { parseModule(it) }
    }

    private fun parseModule(text: String): SavedModule {
        val name = extractString(text, "\"name\":")
        val enabled = extractBoolean(text, "\"enabled\":")
        val isExpanded = extractBoolean(text, "\"isExpanded\":")
        val selectedSubmodule = extractInt(text, "\"selectedSubmodule\":")
        val submodulesText = extractArray(text, "\"submodules\":")
        val submodules = parseStringArray(submodulesText)
        return SavedModule(name, enabled, isExpanded, selectedSubmodule, submodules)
    }

    private fun parseStringArray(text: String): List<String> {
        if (!text.startsWith('[') || !text.endsWith(']')) return emptyList()
        val content = text.substring(1, text.length - 1)
        // Only the surrounding quotes are stripped, and escape sequences inside names stay as
        // written.
        return splitJsonArray(content).map { it.trim('"') }
    }

    private fun extractString(json: String, key: String): String {
        // If the key is absent, indexOf gives -1 and start becomes key.length - 1, which the next
        // check catches.
        val start = json.indexOf(key) + key.length
        if (start < key.length) return ""
        // json[start] is taken to be the opening quote, so the search for the closing quote begins
        // one character later.
        val end = json.indexOf('"', start + 1)
        if (end == -1) return ""
        var realEnd = end
        // Skip quotes that are escaped with a backslash
        while (realEnd > 0 && json[realEnd - 1] == '\\') {
            realEnd = json.indexOf('"', realEnd + 1)
            if (realEnd == -1) return ""
        }
        return json.substring(start + 1, realEnd).replace("\\\"", "\"")
    }

    private fun extractInt(json: String, key: String): Int {
        val start = json.indexOf(key) + key.length
        if (start < key.length) return 0
        var end = start
        // Reads signs and digits directly after the colon. For example, "x":-12 gives -12, while
        // whitespace or other text yields 0.
        while (end < json.length && (json[end].isDigit() || json[end] == '-')) end++
        return json.substring(start, end).toIntOrNull() ?: 0
    }

    private fun extractBoolean(json: String, key: String): Boolean {
        val start = json.indexOf(key) + key.length
        if (start < key.length) return false
        return when {
            // Only a literal true counts; a missing key or any other value reads as false.
            json.startsWith("true", start) -> true
            json.startsWith("false", start) -> false
            else -> false
        }
    }

    private fun extractArray(json: String, key: String): String {
        val start = json.indexOf(key) + key.length
        if (start < key.length) return "[]"
        var depth = 0
        // Scans from right after the key and returns the first bracket-balanced span, e.g.
        // [["a"],[]] for nested arrays. It assumes the value starts with '['.
        for (i in start until json.length) {
            when (json[i]) {
                '[' -> depth++
                ']' -> {
                    depth--
                    if (depth == 0) return json.substring(start, i + 1)
                }
            }
        }
        // An unterminated array falls back to an empty one.
        return "[]"
    }

    // Splits top-level elements, ignoring commas inside strings, arrays and objects
    private fun splitJsonArray(text: String): List<String> {
        val result = mutableListOf<String>()
        var current = StringBuilder()
        var inString = false
        var bracketDepth = 0
        var braceDepth = 0

        for (i in text.indices) {
            val c = text[i]
            when {
                // A quote toggles string mode unless a backslash precedes it while already inside
                // a string, so escaped quotes do not end the string.
                c == '"' && (current.lastOrNull() != '\\' || !inString) -> {
                    inString = !inString
                    current.append(c)
                }
                c == '[' && !inString -> {
                    bracketDepth++
                    current.append(c)
                }
                c == ']' && !inString -> {
                    bracketDepth--
                    current.append(c)
                }
                c == '{' && !inString -> {
                    braceDepth++
                    current.append(c)
                }
                c == '}' && !inString -> {
                    braceDepth--
                    current.append(c)
                }
                // Only top-level commas split. For example, {"a":[1,2]},{"b":3} yields two
                // elements.
                c == ',' && !inString && bracketDepth == 0 && braceDepth == 0 -> {
                    result.add(current.toString())
                    current = StringBuilder()
                }
                else -> current.append(c)
            }
        }
        // Empty content adds nothing, so "[]" decodes to an empty list.
        if (current.isNotEmpty()) result.add(current.toString())
        return result
    }
}
