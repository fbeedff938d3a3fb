package compat;

/**
 * Argument type of the scroll to position action.
 */
public abstract class ScrollToPositionArguments extends F4.a_2 {

}
