package app.supabase

import storage.SecureStorage
import android.content.Context
import com.russhwolf.settings.SharedPreferencesSettings
import com.valbeno.R
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.SettingsCodeVerifierCache
import io.github.jan.supabase.gotrue.SettingsSessionManager
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.builtin.Email
import io.github.jan.supabase.gotrue.providers.builtin.IDToken
import io.github.jan.supabase.gotrue.user.UserInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.serialization.json.Json

/**
 * The Supabase client of the app: supabase-kt with the auth plugin for sign-in and the session,
 * and a ktor client for the REST API (see authorizedRequest). The URL and anon key are the
 * settings R.string.supabase_url and R.string.supabase_anon_key; the session is kept in the
 * preferences file "supabase_session".
 */
class SupabaseClientManager(val secureStorage: SecureStorage) {
    private val supabaseUrl = secureStorage.context.getString(R.string.supabase_url).trimEnd('/')
    private val anonKey = secureStorage.context.getString(R.string.supabase_anon_key)
    private val json = Json { JsonConfigurator(this) }

    val supabaseClient: SupabaseClient = createSupabaseClient(supabaseUrl, anonKey) {
        install(Auth) {
            // Its own file, so that clearing the cached user data keeps the session.
            val settings = SharedPreferencesSettings(secureStorage.context.getSharedPreferences("supabase_session", Context.MODE_PRIVATE))
            sessionManager = SettingsSessionManager(settings)
            codeVerifierCache = SettingsCodeVerifierCache(settings)
        }
    }
    val httpClient: HttpClient = HttpClient(OkHttp) { HttpClientConfigurator(this@SupabaseClientManager)(this) }
    val restUrl = "$supabaseUrl/rest/v1"

    fun getJson(): Json = json

    fun getAnonKey(): String = anonKey

    fun getCurrentUser(): UserInfo? = supabaseClient.auth.currentUserOrNull()

    suspend fun refreshSession() = supabaseClient.auth.refreshCurrentSession()

    /** Waits for the stored session to load and refreshes it when there is one. */
    suspend fun restoreSession() {
        supabaseClient.auth.awaitInitialization()
        if (supabaseClient.auth.currentSessionOrNull() != null) refreshSession()
    }

    suspend fun signInWithEmail(email: String, password: String): Result<Unit> = runCatching {
        supabaseClient.auth.signInWith(Email, config = { EmailSignInConfigurator(email, password)(this) })
    }

    suspend fun signUpWithEmail(email: String, password: String): Result<Unit> = runCatching {
        supabaseClient.auth.signUpWith(Email, config = { EmailSignUpConfigurator(email, password)(this) })
        Unit
    }

    suspend fun signInWithIdToken(idToken: String): Result<Unit> = runCatching {
        supabaseClient.auth.signInWith(IDToken, config = { GoogleIdTokenSignInConfigurator(idToken)(this) })
    }
}
