/*
 * Merges a set of profile values into the UI state without overwriting ones already shown. Names
 * that are not blank and counts that are not zero stay as they are; the rest come from the
 * captured update. create carries all seven captured values into a new instance, and invoke runs
 * it once; the body never suspends. The merge is computed again inside the compare-and-set loop,
 * so each retry works from the newest state.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class MergeProfile extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;
    public final String name;
    public final String nickname;
    public final int coins;
    public final int streak;
    public final int escapes;
    public final int tickPasses;

    /**
     * Holds the fallback values, which are used only where the current state is blank or zero.
     */
    public MergeProfile(ProfileViewModel viewModel, String nameUpdate, String nicknameUpdate, int coinsUpdate, int streakUpdate, int escapesUpdate, int tickPassesUpdate, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.name = nameUpdate;
        this.nickname = nicknameUpdate;
        this.coins = coinsUpdate;
        this.streak = streakUpdate;
        this.escapes = escapesUpdate;
        this.tickPasses = tickPassesUpdate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MergeProfile(this.viewModel, this.name, this.nickname, this.coins, this.streak, this.escapes, this.tickPasses, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MergeProfile instance = (MergeProfile) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            // Values already in the state win; empty ones are filled from this update
            String name = this.name;
            // isBlank treats whitespace-only text as empty: a current name of "  " is replaced by
            // the update, while any name with visible characters is kept.
            String mergedName = !StringsKt.isBlank(currentState.displayName) ? currentState.displayName : name;
            String nickname = this.nickname;
            String mergedNickname = !StringsKt.isBlank(currentState.nickname) ? currentState.nickname : nickname;
            int mergedCoins = currentState.coins;
            int coins = this.coins;
            // Zero counts as unset: a current 0 with an update of 50 gives 50, and a current 30
            // with an update of 50 keeps 30. A count of zero in the state is therefore always
            // taken from the update.
            if (mergedCoins == 0) {
                mergedCoins = coins;
            }
            int mergedStreak = currentState.streakCount;
            int streak = this.streak;
            if (mergedStreak == 0) {
                mergedStreak = streak;
            }
            int mergedEscapes = currentState.escapeCount;
            int escapes = this.escapes;
            if (mergedEscapes == 0) {
                mergedEscapes = escapes;
            }
            int mergedTickPasses = currentState.tickPassCount;
            int tickPasses = this.tickPasses;
            if (mergedTickPasses == 0) {
                mergedTickPasses = tickPasses;
            }
            // If another writer changed the state after getValue, the swap fails and the merge is
            // rebuilt from that newer state.
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, mergedName, mergedNickname, mergedCoins, mergedStreak, mergedEscapes, mergedTickPasses, false, false, null, null, null, null, null, null, 16320))) {
                break;
            }
        } while (true);

        return Unit.INSTANCE;
    }
}
