package com.valbeno.app;

/**
 * Base type for the route singletons; it declares no members.
 */
public abstract class AppRoute {
}
