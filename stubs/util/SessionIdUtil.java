// Stand-in for the Cheetah infoc analytics SDK's session ids (util.SessionIdUtil): a random UUID without dashes.
package util;

import java.util.UUID;

public final class SessionIdUtil {
    public static String create() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
