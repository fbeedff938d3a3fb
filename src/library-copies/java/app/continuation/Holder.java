/*
 * Exposes one shared Factory instance, created when the class loads.
 */
package app.continuation;

public abstract class Holder {
    public static final Factory Companion = new Factory();
}
