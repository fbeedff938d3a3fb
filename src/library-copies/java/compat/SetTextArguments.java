package compat;

/**
 * Argument type of the set text action.
 */
public abstract class SetTextArguments extends F4.a_2 {

}
