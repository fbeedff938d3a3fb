package compat;

/**
 * Argument type of the move window action.
 */
public abstract class MoveWindowCommand extends F4.a_2 {

}
