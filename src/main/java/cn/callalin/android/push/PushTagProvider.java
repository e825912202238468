/*
 * Supplies extra tags that PushManager merges in after main-channel registration.
 */
package cn.callalin.android.push;

import java.util.List;

/**
 * 会提供Tag的Provider
 */
public interface PushTagProvider {

    List<String> getTags();
}
