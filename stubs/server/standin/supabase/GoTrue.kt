// STAND-IN, not part of the app: the GoTrue (auth) subset of the Supabase stand-in, answering
// /auth/v1/signup, /token (password, refresh_token, id_token), /user, /logout as supabase-kt 2.4.2's
// auth plugin calls them. Sign-up sends no mail: a test confirms with SupabaseStandIn.confirmEmail
// (or POST /auth/v1/admin/confirm {"email": ...}). Google ID tokens are read, not verified.
package standin.supabase

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class GoTrue(private val anonKey: String, private val tokenSeconds: Long = 3600) {
    private class User(
        val id: String,
        val email: String,
        var passwordHash: String?,
        var provider: String,
        val createdAt: Instant = Instant.now(),
        var confirmedAt: Instant? = null,
        var lastSignInAt: Instant? = null,
        var metadata: JsonObject = JsonObject(emptyMap()),
        var googleSub: String? = null,
    )

    private class RefreshToken(val userId: String, val sessionId: String, var revokedAt: Instant? = null)

    private val users = mutableListOf<User>()
    private val refreshTokens = mutableMapOf<String, RefreshToken>()
    /** Live sessions: session id -> user id. */
    private val sessions = mutableMapOf<String, String>()
    /**
     * The key is random for each instance, whereas GoTrue signs with the project's configured JWT
     * secret, so tokens made here pass only this instance's verify and none survive a restart.
     */
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }

    @Synchronized
    fun handle(req: Request): Response {
        val route = req.path.removePrefix("/auth/v1/")
        return when {
            route == "signup" && req.method == "POST" -> signUp(body(req))
            route == "token" && req.method == "POST" -> when (req.param("grant_type")) {
                "password" -> password(body(req))
                "refresh_token" -> refresh(body(req))
                "id_token" -> idToken(body(req))
                else -> authError(400, "unsupported_grant_type", "Unsupported grant type")
            }
            route == "user" && req.method == "GET" -> withSession(req) { user, _ -> json(200, userJson(user)) }
            route == "logout" && req.method == "POST" -> withSession(req) { user, sessionId -> logout(user, sessionId, req.param("scope") ?: "global") }
            route == "admin/confirm" && req.method == "POST" -> {
                val email = str(body(req)["email"]) ?: ""
                if (confirm(email)) json(200, userJson(find(email)!!)) else authError(404, "user_not_found", "User not found")
            }
            else -> authError(404, "not_found", "No auth route ${req.method} ${req.path}")
        }
    }

    @Synchronized
    fun confirm(email: String): Boolean {
        val user = find(email) ?: return false
        if (user.confirmedAt == null) user.confirmedAt = Instant.now()
        return true
    }

    /** Claims of a valid, unexpired access token signed here, else null. */
    fun verify(token: String): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = runCatching { Json.parseToJsonElement(String(b64d(parts[1]))).jsonObject }.getOrNull() ?: return null
        val exp = runCatching { claims["exp"]!!.jsonPrimitive.long }.getOrNull() ?: return null
        return claims.takeIf { exp > Instant.now().epochSecond }
    }

    private fun signUp(body: JsonObject): Response {
        val email = str(body["email"])?.trim()?.lowercase() ?: ""
        val password = str(body["password"]) ?: ""
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
            return authError(400, "validation_failed", "Unable to validate email address: invalid format")
        }
        if (password.length < 6) {
            return json(422, errorBody(422, "weak_password", "Password should be at least 6 characters.").let {
                JsonObject(it + ("weak_password" to buildJsonObject { put("reasons", buildJsonArray { add(JsonPrimitive("length")) }) }))
            })
        }
        val existing = find(email)
        if (existing != null && existing.confirmedAt != null) {
            return authError(422, "user_already_exists", "User already registered")
        }
        // An unconfirmed sign-up may be repeated: the password is replaced and the mail "sent" again.
        val user = existing ?: User(UUID.randomUUID().toString(), email, null, "email").also { users += it }
        user.passwordHash = hash(password)
        (body["data"] as? JsonObject)?.let { user.metadata = it }
        return json(200, userJson(user, confirmationSentAt = Instant.now()))
    }

    private fun password(body: JsonObject): Response {
        val user = find(str(body["email"])?.trim()?.lowercase() ?: "")
        if (user == null || user.passwordHash == null || user.passwordHash != hash(str(body["password"]) ?: "")) {
            return authError(400, "invalid_credentials", "Invalid login credentials", "invalid_grant")
        }
        if (user.confirmedAt == null) return authError(400, "email_not_confirmed", "Email not confirmed", "invalid_grant")
        return session(user, UUID.randomUUID().toString())
    }

    private fun refresh(body: JsonObject): Response {
        val token = refreshTokens[str(body["refresh_token"]) ?: ""]
        val revokedAt = token?.revokedAt
        // A rotated token may still be used for 10 s, as clients may refresh twice at once.
        if (token == null || sessions[token.sessionId] == null || (revokedAt != null && revokedAt.plusSeconds(10) < Instant.now())) {
            return authError(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found", "invalid_grant")
        }
        if (revokedAt == null) token.revokedAt = Instant.now()
        return session(users.first { it.id == token.userId }, token.sessionId)
    }

    private fun idToken(body: JsonObject): Response {
        if (str(body["provider"]) != "google") {
            return authError(400, "provider_disabled", "Custom OIDC provider \"${str(body["provider"])}\" not allowed", "invalid_request")
        }
        val claims = runCatching {
            Json.parseToJsonElement(String(b64d(str(body["id_token"])!!.split('.')[1]))).jsonObject
        }.getOrNull()
        val sub = str(claims?.get("sub"))
        val email = str(claims?.get("email"))?.lowercase()
        val exp = str(claims?.get("exp"))?.toLongOrNull()
        if (claims == null || sub == null || email == null) return authError(400, "bad_jwt", "Bad ID token", "invalid_request")
        if (exp != null && exp <= Instant.now().epochSecond) return authError(400, "bad_jwt", "ID token has expired", "invalid_request")
        // The first sign-in creates the user; an email user with the same address is linked.
        val user = users.firstOrNull { it.googleSub == sub } ?: find(email)
            ?: User(UUID.randomUUID().toString(), email, null, "google").also { users += it }
        user.googleSub = sub
        if (user.confirmedAt == null) user.confirmedAt = Instant.now()
        user.metadata = JsonObject(user.metadata + buildJsonObject {
            put("email", email)
            put("sub", sub)
            str(claims["name"])?.let { put("full_name", it); put("name", it) }
            str(claims["picture"])?.let { put("avatar_url", it); put("picture", it) }
        })
        return session(user, UUID.randomUUID().toString())
    }

    private fun logout(user: User, sessionId: String, scope: String): Response {
        val ended = when (scope) {
            "local" -> setOf(sessionId)
            "others" -> sessions.filter { it.value == user.id && it.key != sessionId }.keys.toSet()
            else -> sessions.filter { it.value == user.id }.keys.toSet()
        }
        ended.forEach { sessions.remove(it) }
        refreshTokens.values.filter { it.sessionId in ended }.forEach { it.revokedAt = Instant.EPOCH }
        return Response(204)
    }

    private fun withSession(req: Request, block: (User, String) -> Response): Response {
        val token = req.bearer
        val claims = token?.takeIf { it != anonKey }?.let { verify(it) }
            ?: return authError(401, "bad_jwt", "invalid JWT: unable to parse or verify signature, token is expired or invalid")
        val sessionId = str(claims["session_id"]) ?: ""
        val user = users.firstOrNull { it.id == str(claims["sub"]) }
        if (user == null || sessions[sessionId] != user.id) {
            return authError(403, "session_not_found", "Session from session_id claim in JWT does not exist")
        }
        return block(user, sessionId)
    }

    private fun session(user: User, sessionId: String): Response {
        val now = Instant.now()
        user.lastSignInAt = now
        sessions[sessionId] = user.id
        val refreshToken = UUID.randomUUID().toString().replace("-", "")
        refreshTokens[refreshToken] = RefreshToken(user.id, sessionId)
        val exp = now.epochSecond + tokenSeconds
        val header = b64e("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        // The claims stop at these, whereas GoTrue's access tokens also carry app_metadata,
        // user_metadata, aal and amr, among others.
        val payload = b64e(buildJsonObject {
            put("sub", user.id)
            put("email", user.email)
            put("aud", "authenticated")
            put("role", "authenticated")
            put("session_id", sessionId)
            put("iat", now.epochSecond)
            put("exp", exp)
        }.toString().toByteArray())
        return json(200, buildJsonObject {
            put("access_token", "$header.$payload.${sign("$header.$payload")}")
            put("token_type", "bearer")
            put("expires_in", tokenSeconds)
            put("expires_at", exp)
            put("refresh_token", refreshToken)
            put("user", userJson(user))
        })
    }

    private fun userJson(user: User, confirmationSentAt: Instant? = null): JsonObject = buildJsonObject {
        put("id", user.id)
        put("aud", "authenticated")
        put("role", "authenticated")
        put("email", user.email)
        put("phone", "")
        user.confirmedAt?.let { put("email_confirmed_at", it.toString()); put("confirmed_at", it.toString()) }
        confirmationSentAt?.let { put("confirmation_sent_at", it.toString()) }
        user.lastSignInAt?.let { put("last_sign_in_at", it.toString()) }
        put("app_metadata", buildJsonObject {
            put("provider", user.provider)
            put("providers", buildJsonArray {
                if (user.passwordHash != null) add(JsonPrimitive("email"))
                if (user.googleSub != null) add(JsonPrimitive("google"))
            })
        })
        put("user_metadata", user.metadata)
        put("created_at", user.createdAt.toString())
        // This is set to the time of each answer, whereas GoTrue returns the stored time of the
        // user's last change.
        put("updated_at", Instant.now().toString())
    }

    private fun find(email: String) = users.firstOrNull { it.email == email.trim().lowercase() }

    private fun body(req: Request): JsonObject =
        runCatching { Json.parseToJsonElement(req.body).jsonObject }.getOrElse {
            throw BadRequest(authError(400, "bad_json", "Could not parse request body as JSON"))
        }

    /** GoTrue error in both the older (error, error_description) and newer (code, error_code, msg) shapes. */
    private fun errorBody(status: Int, errorCode: String, message: String, error: String = errorCode) = buildJsonObject {
        put("code", status)
        put("error_code", errorCode)
        put("msg", message)
        put("error", error)
        put("error_description", message)
    }

    private fun authError(status: Int, errorCode: String, message: String, error: String = errorCode) =
        json(status, errorBody(status, errorCode, message, error))

    /**
     * Uses one salt for all users and a single SHA-256 round, whereas GoTrue stores a bcrypt hash
     * for each user.
     */
    private fun hash(password: String): String =
        b64e(MessageDigest.getInstance("SHA-256").digest(salt + password.toByteArray()))

    private fun sign(data: String): String =
        b64e(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray()))

    private fun b64e(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun b64d(s: String) = Base64.getUrlDecoder().decode(s.trimEnd('='))
}
