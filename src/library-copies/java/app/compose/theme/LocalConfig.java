/*
 * Creates one static w0.u_2 from null and a fresh w0.r_2, shared by every reader of the field.
 */
package app.compose.theme;

public abstract class LocalConfig {

    public static final w0.u_2 localConfig = new w0.u_2(null, new w0.r_2());
}
