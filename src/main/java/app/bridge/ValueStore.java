/*
 * Holds one string value that ValueBridge reads and writes through.
 */
package app.bridge;

public interface ValueStore {

    String getValue();

    void setValue(String value);
}
