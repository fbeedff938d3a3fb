package app.sync

import kotlinx.serialization.json.JsonBuilder

// Flags switched on in the JSON builder used for pending sync payloads.
internal val JsonConfigurer: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    encodeDefaults = true
    isLenient = true
}
