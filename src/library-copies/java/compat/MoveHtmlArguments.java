package compat;

/**
 * Argument type of the next / previous HTML element actions.
 */
public abstract class MoveHtmlArguments extends F4.a_2 {

}
