package app.sync

import d5.g_2

// Flags switched on in the JSON builder used for pending sync payloads.
internal val JsonConfigurer: g_2.() -> Unit = {
    c = true
    a = true
    d = true
}
