package compat;

/**
 * Argument type of the next / previous at movement granularity actions.
 */
public abstract class GranularityMoveCommand extends F4.a_2 {

}
