/*
 * Holds the module name, equal to what BuoyCore.name() returns.
 */
package app.buoy.meta;

public final class BuoyConstants {
    public static final String name = "BuoyCore";
}
