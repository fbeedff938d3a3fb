package compat;

/**
 * Argument type of the set selection action.
 */
public abstract class SetSelectionCommand extends F4.a_2 {

}
