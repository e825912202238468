// Stand-in for the Alibaba mtop network SDK (mtopsdk.network.domain): a request body, the members its subclasses give.
package mtopsdk.network.domain;

import java.io.IOException;
import java.io.InputStream;

public abstract class g_2 {
    /** Content type. */
    public abstract String bUe();

    /** Length in bytes. */
    public abstract long iJ() throws IOException;

    public abstract InputStream bUf();

    public abstract byte[] getBytes() throws IOException;
}
