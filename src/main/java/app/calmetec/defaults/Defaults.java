/*
 * Declares one shared long constant, DEFAULT_UNIT, equal to 1.
 */
package app.calmetec.defaults;

public interface Defaults {

    long DEFAULT_UNIT = 1;
}
