package app.supabase

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

/**
 * Installs JSON negotiation with the Json from getJson(), plus 30000 ms (30 s) request, connect
 * and socket timeouts.
 */
class HttpClientConfigurator(private val supabase: SupabaseClientManager) : kotlin.jvm.functions.Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) {
            json(supabase.getJson())
        }
        config.install(HttpTimeout) {
            requestTimeoutMillis = 30000L
            connectTimeoutMillis = 30000L
            socketTimeoutMillis = 30000L
        }
    }
}
