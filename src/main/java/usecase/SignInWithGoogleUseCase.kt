/*
 * Hands the Google ID token straight to the auth repository and returns its result unchanged; the
 * user and the flag in the pair come from there.
 */
package usecase

import app.data.DataResult
import app.alarm.repository.AuthRepository
import com.valbeno.domain.model.User

/** Signs in to Supabase with the ID token that Google sign-in gave. */
class SignInWithGoogleUseCase(private val authRepository: AuthRepository) {
    suspend fun signInWithToken(idToken: String): DataResult<Pair<User, Boolean>> = authRepository.signInWithToken(idToken)
}
