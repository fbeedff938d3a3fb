/*
 * Contract for signing in with email and password or with a Google ID token, and for email
 * sign-up; each call suspends and returns its outcome as a DataResult.
 */
package app.alarm.repository

import app.data.DataResult
import com.valbeno.domain.model.User

/** Email and Google ID-token sign-in and email sign-up; the Boolean of a sign-in is always false. */
interface AuthRepository {
    suspend fun signIn(email: String, password: String): DataResult<Pair<User, Boolean>>
    suspend fun signInWithToken(idToken: String): DataResult<Pair<User, Boolean>>
    suspend fun signUp(email: String, password: String): DataResult<Boolean>
}
