/*
 * Bit flags meant to be combined; each constant sets a distinct single bit.
 */
package net.melsatia;

public interface Flags {

    int FLAG_ONE = 1;
    int FLAG_TWO = 1 << 1;
}
