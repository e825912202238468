// Stand-in for the ID-card scanner SDK's licence request (auth.AuthRequest): the licence server
// always refuses, so the registered cache never gets an authorization.
package auth;

import android.content.Context;

import cache.AuthCache;

public class AuthRequest {
    public AuthRequest(Context context) {
    }

    public void register(AuthCache cache) {
    }

    /** Refused: nothing is stored. */
    public void requestAuth(String authContext) {
    }
}
