/*
 * Holds the profile screen's state and the view model that owns and changes it. ProfileUiState is
 * an immutable value. The Java state-change classes rebuild it through the static copy, whose bit
 * mask picks the fields to replace, while simple changes here use the data class copy. Each
 * wrapper method constructs one of those classes with a null continuation and invokes it, so the
 * change lands before the method returns. refresh launches its load on the IO dispatcher.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.repository.UpdateUsernameUseCase
import app.alarm.repository.UserRepository
import app.data.DataResult
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.support.FunctionAdapter
import app.sync.OfflineSyncManager
import com.valbeno.data.remote.models.UserDto
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.user.UserInfo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import storage.SecureStorage

/**
 * The profile and TickPass shop state. The Java state changes (MarkAuthenticated, ApplyUserDto,
 * SetCoinsNeeded, ...) write it through [copy] with a mask, field by field in this order.
 */
data class ProfileUiState(
    @JvmField val displayName: String = "",
    @JvmField val nickname: String = "",
    @JvmField val coins: Int = 0,
    @JvmField val streakCount: Int = 0,
    @JvmField val escapeCount: Int = 0,
    @JvmField val tickPassCount: Int = 0,
    @JvmField val isLoading: Boolean = false,
    @JvmField val isUpdatingName: Boolean = false,
    @JvmField val nameError: String? = null,
    /** Title of the TickPass option being bought; non-null while a purchase runs. */
    @JvmField val tickPassId: String? = null,
    /** Coins still needed after a purchase the balance could not cover. */
    @JvmField val requiredAmount: Int? = null,
    /** TickPasses just bought, for the success dialog. */
    @JvmField val purchasedCount: Int? = null,
    @JvmField val generalErrorMessage: String? = null,
    @JvmField val errorMessage: String? = null,
) {
    companion object {
        /** A set bit i of [mask] keeps field i of [state]; a clear bit takes the given value. */
        @JvmStatic
        fun copy(
            state: ProfileUiState, displayName: String?, nickname: String?, coins: Int, streakCount: Int,
            escapeCount: Int, tickPassCount: Int, isLoading: Boolean, isUpdatingName: Boolean, nameError: String?,
            tickPassId: String?, requiredAmount: Int?, purchasedCount: Int?, generalErrorMessage: String?,
            errorMessage: String?, mask: Int,
        ): ProfileUiState {
            // For example, mask 1 keeps only displayName, and mask 0 takes every passed value.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Fields follow constructor order, from bit 0 to bit 13. A clear bit with a null
            // displayName or nickname gives an empty string, while the nullable fields take null
            // as given.
            return ProfileUiState(
                if (keep(0)) state.displayName else displayName ?: "",
                if (keep(1)) state.nickname else nickname ?: "",
                if (keep(2)) state.coins else coins,
                if (keep(3)) state.streakCount else streakCount,
                if (keep(4)) state.escapeCount else escapeCount,
                if (keep(5)) state.tickPassCount else tickPassCount,
                if (keep(6)) state.isLoading else isLoading,
                if (keep(7)) state.isUpdatingName else isUpdatingName,
                if (keep(8)) state.nameError else nameError,
                if (keep(9)) state.tickPassId else tickPassId,
                if (keep(10)) state.requiredAmount else requiredAmount,
                if (keep(11)) state.purchasedCount else purchasedCount,
                if (keep(12)) state.generalErrorMessage else generalErrorMessage,
                if (keep(13)) state.errorMessage else errorMessage,
            )
        }
    }
}

/** The profile screen's view model: stats, rename, logout and the TickPass shop. */
class ProfileViewModel @Inject constructor(
    val userRepository: UserRepository,
    val supabaseApi: SupabaseApi,
    val supabaseClientManager: SupabaseClientManager,
    @JvmField val secureStorage: SecureStorage,
    val offlineSyncManager: OfflineSyncManager,
) : ViewModel() {
    @JvmField val mutableUiState = MutableStateFlow(ProfileUiState())
    /**
     * Returns the same flow object, typed as mutable.
     */
    val uiState: MutableStateFlow<ProfileUiState> get() = mutableUiState

    /**
     * The live auth session's id comes first and the stored id second; the result is null when
     * neither is present.
     */
    fun getUserId(): String? =
        supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: secureStorage.getUserId()

    /** Cached values first, then the offline queue is flushed and the server's profile read. */
    fun refresh() {
        // Returns at once. Every call launches its own load, so two quick calls run two loads.
        viewModelScope.launch(Dispatchers.IO) { loadProfileCoroutine() }
    }

    /**
     * onComplete defaults to a no-op.
     */
    fun logout(onComplete: () -> Any? = {}) = performLogout(onComplete)

    /**
     * Typing clears any earlier rename error.
     */
    fun onNameChanged(name: String) = mutableUiState.update { it.copy(nameError = null) }

    fun updateName(name: String, onResult: (Boolean, String?) -> Unit = { _, _ -> }) {
        // Without a user id, nothing changes and onResult is not called.
        val uid = getUserId() ?: return
        // Set before the rename starts, so the busy flag shows at once and the old error is gone.
        mutableUiState.update { it.copy(isUpdatingName = true, nameError = null) }
        updateNameCoroutine(uid, name, onResult)
    }

    /**
     * Builds the use case for this user and name and calls it once; its DataResult is returned as
     * is.
     */
    suspend fun updateUsernameUseCase(uid: String, repository: UserRepository, name: String): DataResult<Unit> =
        UpdateUsernameUseCase(repository, uid, name)()

    /**
     * Clearing purchasedCount hides the success dialog.
     */
    fun dismissSuccessDialog() = mutableUiState.update { it.copy(purchasedCount = null) }

    /**
     * Clearing requiredAmount hides the not-enough-coins dialog.
     */
    fun dismissErrorDialog() = mutableUiState.update { it.copy(requiredAmount = null) }

    /** The purchase message's dismissal: FunctionAdapter kind 23 clears the message when there is one. */
    fun dismissMessageDialog() { FunctionAdapter(this, 23).invoke(null) }

    // The state changes, each run at once on the caller's thread (none of them suspends).
    fun MergeProfile(name: String, nickname: String, coins: Int, streak: Int, escapes: Int, tickPasses: Int) {
        // Each wrapper builds a fresh state change with a null continuation and calls invoke(null,
        // null); the arguments are copied into it in the order shown.
        app.profile.MergeProfile(this, name, nickname, coins, streak, escapes, tickPasses, null).invoke(null, null)
    }

    fun MarkAuthenticated() { app.profile.MarkAuthenticated(this, null).invoke(null, null) }

    fun MarkUnauthenticated() { app.profile.MarkUnauthenticated(this, null).invoke(null, null) }

    fun ApplyUserDto(user: UserDto?) { app.profile.ApplyUserDto(user, this, null).invoke(null, null) }

    fun ClearUserState() { app.profile.ClearUserState(this, null).invoke(null, null) }

    fun LogoutCoroutine(user: UserInfo?, onComplete: () -> Any?) {
        app.profile.LogoutCoroutine(user, this, onComplete, null).invoke(null, null)
    }

    fun UpdateNameResult(result: DataResult<Unit>, onResult: (Boolean, String?) -> Unit) {
        app.profile.UpdateNameResult(this, result, onResult, null).invoke(null, null)
    }

    fun SetCoinsNeeded(needed: Int) { app.profile.SetCoinsNeeded(this, needed, null).invoke(null, null) }

    /**
     * The arguments are the new coin balance, the new TickPass total and the count just bought, in
     * that order.
     */
    fun ApplyTickPassPurchase(coins: Int, tickPasses: Int, bought: Int) {
        app.profile.ApplyTickPassPurchase(this, coins, tickPasses, bought, null).invoke(null, null)
    }

    fun NetworkErrorState() { app.profile.NetworkErrorState(this, null).invoke(null, null) }
}
