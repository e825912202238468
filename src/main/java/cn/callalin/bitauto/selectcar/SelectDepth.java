/*
 * Three selection levels, car, serial and brand, declared as plain enum constants.
 */
package cn.callalin.bitauto.selectcar;

public enum SelectDepth {
    CAR, SERIAL, BRAND;
}
