package compat;

/**
 * Argument type of the next / previous at movement granularity actions.
 */
public abstract class MoveAtGranularityArguments extends F4.a_2 {

}
