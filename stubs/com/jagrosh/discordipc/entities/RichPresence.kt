// Stand-in for DiscordIPC's rich presence (see README): the activity as Discord's JSON.
package com.jagrosh.discordipc.entities

import com.google.gson.JsonObject
import java.time.OffsetDateTime

class RichPresence private constructor(private val activity: JsonObject) {
    fun toJson() = activity

    class Builder {
        private val activity = JsonObject()

        fun setState(state: String) = apply { activity.addProperty("state", state) }

        fun setDetails(details: String) = apply { activity.addProperty("details", details) }

        fun setStartTimestamp(start: OffsetDateTime) = apply {
            activity.add("timestamps", JsonObject().apply { addProperty("start", start.toEpochSecond()) })
        }

        fun setLargeImage(key: String, text: String) = apply {
            activity.add("assets", JsonObject().apply {
                addProperty("large_image", key)
                addProperty("large_text", text)
            })
        }

        /**
         * build passes on the builder's own JsonObject, so later setter calls change presences
         * already built, unlike DiscordIPC, whose build copies the values.
         */
        fun build() = RichPresence(activity)
    }
}
