package compat;

/**
 * Argument type of the set selection action.
 */
public abstract class SetSelectionArguments extends F4.a_2 {

}
