/*
 * Contract for storing a single string of configuration data and reading it back.
 */
package cn.callalin.android.core.config;

public interface ConfigStore {

    void setValue(String data);

    String getValue();
}
