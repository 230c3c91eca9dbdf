/*
 * When a party finder join message names another player, fetches that player's dungeon stats from
 * a web API and prints a one-line summary in chat. The chat handler matches the join line, skips
 * the local player's own name and starts a thread. That thread builds the request address, which
 * the svsky.api system property can replace, reads the JSON, picks the profile flagged as
 * selected, and reads its catacombs level and secrets count. Any exception along the way ends in a
 * red chat line that holds the exception message.
 */
package dev.sova.svsky.features.dungeons

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.sova.svsky.core.Config
import dev.sova.svsky.utils.ChatUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.Pattern
import kotlin.concurrent.thread
import net.minecraft.client.Minecraft
import net.minecraft.util.ChatComponentText
import net.minecraftforge.client.event.ClientChatReceivedEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent

class PartyInfo {
    /**
     * \w+ takes letters, digits and underscores.
     */
    private val partyFinderRegex = Pattern.compile("Party Finder > (\\w+) joined the dungeon group!")
    private val jsonParser = JsonParser()

    @SubscribeEvent
    fun onChatReceived(event: ClientChatReceivedEvent) {
        if (!Config.togglePartyInfo) return

        val message = event.message?.formattedText ?: return
        val cleanMessage = ChatUtils.stripColors(message)

        val matcher = partyFinderRegex.matcher(cleanMessage)
        if (matcher.find()) {
            val username = matcher.group(1)
            val currentPlayer = Minecraft.getMinecraft().thePlayer
            // Compared without regard to case, so the player's own join line is ignored.
            if (currentPlayer != null && username.equals(currentPlayer.name, true)) return

            // The request runs on its own thread so a slow server does not stall the client; 5000 ms
            // connect and read timeouts bound the wait.
            thread { fetchAndDisplayDungeonInfo(username) }
        }
    }

    private fun fetchAndDisplayDungeonInfo(username: String) {
        try {
            val apiUrl = "${System.getProperty("svsky.api", "https://sky.shiiyu.moe")}/api/v2/dungeons/$username"
            val response = fetchUrl(apiUrl)

            val jsonResponse = jsonParser.parse(response).asJsonObject
            val allProfiles = jsonResponse.getAsJsonObject("profiles")

            var selectedProfile: JsonObject? = null
            var cuteName: String? = null

            // The first profile whose "selected" is true wins; a profile without that key counts
            // as not selected.
            for ((_, profileElement) in allProfiles.entrySet()) {
                val profile = profileElement.asJsonObject
                if (profile.has("selected") && profile.get("selected").asBoolean) {
                    selectedProfile = profile
                    cuteName = profile.get("cute_name").asString
                    break
                }
            }

            if (selectedProfile == null || cuteName == null) {
                Minecraft.getMinecraft().thePlayer?.addChatMessage(
                    ChatComponentText("§cCould not find selected profile for $username")
                )
                return
            }

            val dungeons = selectedProfile.getAsJsonObject("dungeons")
            val catacombs = dungeons.getAsJsonObject("catacombs")
            // If a key on this path is missing, a null comes back and the next call throws; the
            // outer catch turns that into the failure message.
            val catacombLevel = catacombs.getAsJsonObject("level").get("level").asInt
            val secretsFound = getSecretsFound(selectedProfile, dungeons)

            // The -1 sentinel from getSecretsFound selects the "Not Found" wording.
            val infoMessage = if (secretsFound != -1) {
                "§a$username's profile ($cuteName) | §bCata: §e$catacombLevel §a| §bSecrets: §e$secretsFound"
            } else {
                "§a$username's profile ($cuteName) | §bCata: §e$catacombLevel §a| §cSecrets: Not Found"
            }

            Minecraft.getMinecraft().thePlayer?.addChatMessage(ChatComponentText(infoMessage))
        } catch (e: Exception) {
            Minecraft.getMinecraft().thePlayer?.addChatMessage(
                ChatComponentText("§cFailed to fetch dungeon data for $username: ${e.message}")
            )
        }
    }

    /**
     * Tries the profile first, then the dungeons object. A missing key gives null and makes the
     * call throw, which moves on to the next place; -1 means neither place gave a number.
     */
    private fun getSecretsFound(selectedProfile: JsonObject, dungeons: JsonObject): Int {
        // Try multiple locations where secrets_found might be
        return try {
            // First try: selectedProfile.secrets_found
            selectedProfile.get("secrets_found").asInt
        } catch (_: Exception) {
            try {
                // Second try: dungeons.secrets_found
                dungeons.get("secrets_found").asInt
            } catch (_: Exception) {
                -1 // Not found
            }
        }
    }

    private fun fetchUrl(urlString: String): String {
        val url = URL(urlString)
        val connection = url.openConnection()
        connection.setRequestProperty("User-Agent", "Mozilla/5.0")
        connection.setRequestProperty("Accept", "application/json")
        connection.readTimeout = 5000
        connection.connectTimeout = 5000

        // Reads the whole body as one string with the platform's default charset. use closes the
        // reader even when reading throws. An HTTP error status makes getInputStream throw, and
        // the caller's catch handles it.
        return BufferedReader(InputStreamReader(connection.getInputStream())).use { it.readText() }
    }
}
