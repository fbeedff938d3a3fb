/*
 * Sets up a Json builder to skip unknown keys, parse leniently and encode default values.
 */
package app.supabase

object JsonConfigurator : kotlin.jvm.functions.Function1<kotlinx.serialization.json.JsonBuilder, Unit> {
    override fun invoke(builder: kotlinx.serialization.json.JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.encodeDefaults = true
    }
}
