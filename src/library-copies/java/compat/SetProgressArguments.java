package compat;

/**
 * Argument type of the set progress action.
 */
public abstract class SetProgressArguments extends F4.a_2 {

}
