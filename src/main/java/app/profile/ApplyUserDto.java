/*
 * Applies a fetched user record to the profile. When the record is present, its counts and any
 * non-null names go to the view model's secure storage and then into the UI state flow; when it is
 * absent, only the UI state is updated. create makes a fresh copy bound to a continuation, invoke
 * runs that copy's body once, and the body never suspends. It shares the view model's
 * mutableUiState with the other profile lambdas, which all update it through the same
 * compare-and-set retry loop.
 */
package app.profile;

import com.valbeno.data.remote.models.UserDto;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class ApplyUserDto extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final UserDto dto;
    public final ProfileViewModel viewModel;

    public ApplyUserDto(UserDto userDto, ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.dto = userDto;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyUserDto(this.dto, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ApplyUserDto instance = (ApplyUserDto) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure, so no storage is written in that case.
        ResultKt.throwOnFailure(result);
        UserDto dto = this.dto;
        if (dto != null) {
            this.viewModel.secureStorage.setCoins(dto.getCoins());
            this.viewModel.secureStorage.setStreak(dto.getStreakCount());
            this.viewModel.secureStorage.setEscapeCount(dto.getEscapeCount());
            this.viewModel.secureStorage.saveTickPass(dto.getTickPassCount());
            String displayName = dto.getDisplayName();
            // A null display name skips saveName, so the stored name is left as it was; the
            // nickname below follows the same rule.
            if (displayName != null) {
                this.viewModel.secureStorage.saveName(displayName);
            }
            String nickname = dto.getNickname();
            if (nickname != null) {
                this.viewModel.secureStorage.saveNickname(nickname);
            }
            MutableStateFlow stateFlow = this.viewModel.mutableUiState;
            // Retries until compareAndSet succeeds, so a state written by another coroutine
            // between getValue and the swap is read again rather than overwritten.
            do {
                ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
                String latestDisplayName = dto.getDisplayName();
                String latestNickname = dto.getNickname();
                // Null names become empty strings in the state: a null nickname shows as "" while
                // storage keeps its old nickname.
                if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, latestDisplayName == null ? "" : latestDisplayName, latestNickname == null ? "" : latestNickname, dto.getCoins(), dto.getStreakCount(), dto.getEscapeCount(), dto.getTickPassCount(), false, false, null, null, null, null, null, null, 8064))) {
                    break;
                }
            } while (true);

        } else {
            MutableStateFlow stateFlow = this.viewModel.mutableUiState;
            do {
                ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
                if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, null, 8127))) {
                    break;
                }
            } while (true);

        }
        return Unit.INSTANCE;
    }
}
