// Stand-in for the Cheetah infoc analytics SDK's key manager (crypto.CryptoManager): the vendor's
// record keys are not available, so it reports an init error and encrypted records are dropped.
package crypto;

import java.security.SecureRandom;

public class CryptoManager {
    public final Exception initError = new IllegalStateException("infoc record keys are not available");
    public final KeyStore keyStore = new KeyStore();
    public final SecureRandom random = new SecureRandom();

    public static class Holder {
        private static final CryptoManager INSTANCE = new CryptoManager();

        public static CryptoManager get() {
            return INSTANCE;
        }
    }

    public static class KeyStore {
        public EncryptKey currentKey() {
            return null;
        }
    }
}
