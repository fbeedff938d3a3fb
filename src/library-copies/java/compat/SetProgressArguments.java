package compat;

/**
 * Argument type of the set progress action.
 */
public abstract class SetProgressCommand extends F4.a_2 {

}
