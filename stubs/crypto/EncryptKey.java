// Stand-in for the Cheetah infoc analytics SDK's record key (crypto.EncryptKey): the AES key and its id.
package crypto;

import javax.crypto.SecretKey;

public class EncryptKey {
    public SecretKey secretKey;
    public byte[] keyId;
}
