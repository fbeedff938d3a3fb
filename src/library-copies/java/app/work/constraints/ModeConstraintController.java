/*
 * One controller class covers five constraint kinds, chosen by mode. Modes 0, 1 and any other
 * value test a boolean flag on the spec's constraints against a Boolean state. Modes 2 and 3 test
 * the spec's network type field against a NetworkState. hasConstraint selects specs for
 * ConstraintController.replace, and isConstrained judges the state that replace hands to
 * updateCallback.
 */
package app.work.constraints;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import app.work.tracker.ConstraintTracker;
import androidx.work.impl.constraints.NetworkState;

public final class ModeConstraintController extends ConstraintController {
    public ModeConstraintController(ConstraintTracker tracker, int mode) {
        super(tracker);
        this.mode = mode;
    }

    /**
     * Set once in the constructor. Any value other than 0 to 3 falls to the default branch in both
     * methods.
     */
    public final int mode;

    @Override
    public final boolean hasConstraint(WorkSpec value) {

        switch(this.mode){
            case 0:
                return value.constraints.b;
            case 1:
                return value.constraints.d;
            case 2:
                return value.constraints.a == 2;
            case 3:
                // Type 6 counts alongside type 3 only on API 30 and up; on older releases a type-6
                // spec is not matched here.
                return value.constraints.a == 3 || Build.VERSION.SDK_INT >= 30 && value.constraints.a == 6;
            default:
                return value.constraints.e;
        }
    }

    @Override
    public final boolean isConstrained(Object value) {

        // True means the work is still held back. ConstraintController
        // passes work on as met only when this returns false.
        switch(this.mode){
            case 0:
                // Modes 0, 1 and the default expect a Boolean state, and true counts as met.
                if((Boolean)value){
                    return false;}
                else {
                    return true;
                }
            case 1:
                if((Boolean)value){
                    return false;}
                else {
                    return true;
                }
            case 2:
                // Met only when connected and validated at the same time.
                if(((NetworkState)value).isConnected && ((NetworkState)value).isValidated){
                    return false;}
                else {
                    return true;
                }
            case 3:
                // Met when connected and not metered.
                if(((NetworkState)value).isConnected && !((NetworkState)value).isMetered){
                    return false;}
                else {
                    return true;
                }
            default:
                if((Boolean)value){
                    return false;}
                else {
                    return true;
                }
        }
    }
}
