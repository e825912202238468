// Stand-in for the ID-card scanner SDK's licence cache (cache.AuthCache): holds no licence, so
// checkCachedAuth always answers 0 (nothing cached) and scanning waits for an authorization that
// the licence server stand-in (auth.AuthRequest) never gives.
package cache;

import android.content.Context;

public class AuthCache {
    public AuthCache(Context context) {
    }

    /** Time of the cached authorization; 0: none. */
    public long checkCachedAuth() {
        return 0;
    }

    /** What the licence request sends for this device. */
    public String getAuthContext(String identification) {
        return identification;
    }
}
