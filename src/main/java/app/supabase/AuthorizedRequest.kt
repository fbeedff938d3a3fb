/*
 * Sends an HTTP request to the Supabase REST endpoint with the anon key as apikey and a bearer
 * token, and retries once after a 401. authorizedRequest resolves the URL and token and hands
 * building and sending to sendRequest. On a 401 it refreshes the session, reads the token again
 * and resends. getCurrentToken runs before each send, so the retry carries the refreshed session's
 * token.
 */
@file:OptIn(io.ktor.util.InternalAPI::class)

package app.supabase

import android.util.Log
import io.github.jan.supabase.gotrue.auth
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

suspend fun SupabaseClientManager.authorizedRequest(
    path: String,
    method: HttpMethod,
    headers: Map<String, String>,
    body: Any?
): HttpResponse {
    // Paths starting with http, which includes https, are used as given; otherwise a path such as
    // "alarms" becomes restUrl followed by "/alarms".
    val url = if (path.startsWith("http")) path else "${restUrl}" + "/" + path
    val anon = getAnonKey()
    val token = getCurrentToken()
    Log.d("RLSDebug", "Supabase token attached: ${token.take(20)}...")
    
    try {
        val response = sendRequest(url, method, anon, token, headers, body)
        Log.d("RLSDebug", "Supabase response status: ${response.status}")

        // A 403 is logged as an RLS block but returned without a retry; every status other than
        // 401 goes straight back to the caller.
        if (response.status != HttpStatusCode.Unauthorized) {
            if (response.status == HttpStatusCode.Forbidden) {
                Log.e("RLSDebug", "RLS blocked: ${response.status}")
            }
            return response
        }

        Log.e("RLSDebug", "RLS blocked: ${response.status}")

        // On 401 refresh the session and retry once; if that fails the original response is returned
        try {
            refreshSession()
            val refreshedToken = getCurrentToken()
            Log.d("RLSDebug", "Supabase token attached on retry: ${refreshedToken.take(20)}...")

            val retriedResponse = sendRequest(url, method, anon, refreshedToken, headers, body)
            Log.d("RLSDebug", "Supabase response status on retry: ${retriedResponse.status}")

            if (retriedResponse.status == HttpStatusCode.Forbidden) {
                Log.e("RLSDebug", "RLS blocked: ${retriedResponse.status}")
            }

            return retriedResponse
        } catch (e: Exception) {
            // An exception from the refresh or from the retried send is swallowed here, so the
            // caller gets the original 401 response.
            Log.e("RLSDebug", "Session refresh failed on 401 retry: ${e.message}")
        }
        return response
    } catch (e: Exception) {
        // Errors from the first send are logged and then propagate to the caller.
        Log.e("RLSDebug", "Supabase HTTP request error: ${e.message}", e)
        throw e
    }
}

private suspend fun SupabaseClientManager.sendRequest(
    url: String,
    method: HttpMethod,
    anon: String,
    token: String,
    headers: Map<String, String>,
    body: Any?
): HttpResponse {
    val builder = HttpRequestBuilder().apply {
        url(url)
        this.method = method
        header("apikey", anon)
        header("Authorization", "Bearer $token")
        headers.forEach { (name, value) -> header(name, value) }
        // With a null body, neither a content type nor a body is set.
        if (body != null) {
            contentType(ContentType.Application.Json)
            // OutgoingContent is sent as already-encoded content with no type info; any other
            // object is tagged with the type info of Any rather than its runtime type.
            when (body) {
                is OutgoingContent -> {
                    setBody(body)
                    bodyType = null
                }
                else -> {
                    setBody(body)
                    bodyType = typeInfo<Any>()
                }
            }
        }
    }
    return HttpStatement(builder, httpClient).execute()
}

/**
 * Tries the session access token, then the stored custom_auth_token, then the anon key, moving on
 * whenever a value is null or blank.
 */
private fun SupabaseClientManager.getCurrentToken(): String {
    val currentSession = supabaseClient.auth.currentSessionOrNull()
    var token = currentSession?.accessToken
    if (token.isNullOrBlank()) {
        token = secureStorage.prefs.getString("custom_auth_token", null)
    }
    if (token.isNullOrBlank()) {
        token = getAnonKey()
    }
    // The elvis only satisfies the nullable type: once the previous fallback has run, token
    // already holds the anon key if nothing else was found.
    return token ?: getAnonKey()
}
