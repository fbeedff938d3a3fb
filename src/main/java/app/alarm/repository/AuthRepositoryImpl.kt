package app.alarm.repository

import app.data.DataError
import app.data.DataResult
import app.data.DataSuccess
import app.supabase.SupabaseClientManager
import com.valbeno.domain.model.User
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.user.UserInfo

class AuthRepositoryImpl(
    private val supabaseClientManager: SupabaseClientManager
) : AuthRepository {

    override suspend fun signIn(email: String, password: String): DataResult<Pair<User, Boolean>> {
        val result = supabaseClientManager.signInWithEmail(email, password)
        return if (result.isSuccess) {
            // The sign-in result only signals success, so the user comes from the session it
            // established; a null session user is still reported as an error.
            val userInfo = supabaseClientManager.supabaseClient.auth.currentUserOrNull()
            if (userInfo != null) {
                val user = toDomainUser(userInfo)
                // The Boolean half of the pair is false on this path.
                DataSuccess<Pair<User, Boolean>>(Pair(user, false))
            } else {
                DataError<Pair<User, Boolean>>(message = "Authentication failed: Supabase user is null")
            }
        } else {
            // The message falls back from localizedMessage to message, then to a fixed text.
            DataError<Pair<User, Boolean>>(message = result.exceptionOrNull()?.localizedMessage ?: result.exceptionOrNull()?.message ?: "Sign-in failed")
        }
    }

    override suspend fun signInWithToken(idToken: String): DataResult<Pair<User, Boolean>> {
        // Unlike signIn, this error path falls back straight from localizedMessage to the fixed
        // text.
        val result = supabaseClientManager.signInWithIdToken(idToken)
        return if (result.isSuccess) {
            val user = supabaseClientManager.supabaseClient.auth.currentUserOrNull()
            if (user != null) DataSuccess<Pair<User, Boolean>>(Pair(toDomainUser(user), false))
            else DataError<Pair<User, Boolean>>(message = "Authentication failed: Supabase user is null")
        } else DataError<Pair<User, Boolean>>(message = result.exceptionOrNull()?.localizedMessage ?: "An unknown error occurred during sign in")
    }

    override suspend fun signUp(email: String, password: String): DataResult<Boolean> {
        val result = supabaseClientManager.signUpWithEmail(email, password)
        return if (result.isSuccess) {
            // Success carries no account data; callers get only true.
            DataSuccess(true)
        } else {
            DataError<Boolean>(message = result.exceptionOrNull()?.localizedMessage ?: result.exceptionOrNull()?.message ?: "Sign-up failed")
        }
    }

    companion object {
        @JvmStatic
        fun toDomainUser(userInfo: UserInfo): User {
            return User(
                uid = userInfo.id,
                displayName = userInfo.userMetadata?.get("full_name")?.toString() ?: userInfo.email,
                email = userInfo.email,
                photoUrl = userInfo.userMetadata?.get("avatar_url")?.toString()
            )
        }
    }
}
