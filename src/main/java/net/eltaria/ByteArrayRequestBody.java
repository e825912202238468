/*
 * Wraps an in-memory byte array as a g_2 request body, taking its content type from the header map
 * it was given.
 */
package net.eltaria;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import mtopsdk.network.domain.g_2;

class ByteArrayRequestBody extends g_2 {
    final byte[] body;
    final NetworkCall owner;
    final Map headers;

    ByteArrayRequestBody(NetworkCall owner, Map headers, byte[] body) {
        this.owner = owner;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public String bUe() {
        return com.taobao.tao.remotebusiness.b_2.a(headers, "Content-Type");
    }

    @Override
    public long iJ() throws IOException {
        // A null body reports a length of 0.
        return null != body ? body.length : 0;
    }

    @Override
    public InputStream bUf() {
        // No stream is supplied; the bytes are available only through getBytes.
        return null;
    }

    @Override
    public byte[] getBytes() throws IOException {
        return body;
    }
}
