// Stand-in for the Cheetah infoc analytics SDK's encrypted-record format (crypto.CryptoFormat): version 1.
package crypto;

public final class CryptoFormat {
    public static int version() {
        return 1;
    }
}
