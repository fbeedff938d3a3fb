package compat;

/**
 * Argument type of the move window action.
 */
public abstract class MoveWindowArguments extends F4.a_2 {

}
