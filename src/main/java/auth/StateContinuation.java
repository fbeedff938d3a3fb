/*
 * Holds the saved label and result for checkEmailExists while it is suspended. When resumed, it
 * records the result, marks itself as resumed and calls checkEmailExists again, passing itself.
 */
package auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AuthViewModel viewModel;

    public StateContinuation(AuthViewModel authViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Passes itself so checkEmailExists can read back the label and result stored here.
        return this.viewModel.checkEmailExists(null, this);
    }
}
