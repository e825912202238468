package cn.callalin.sdk.weizhang.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;

/**
 * Reads an OkHttp response body, unpacking it when the server answered gzip (HttpRequestUtils asks
 * for gzip itself, so OkHttp leaves it packed).
 */
public class WZConnUtils {

    public static InputStream decodeToStream(Response response) throws IOException {
        InputStream in = response.body().byteStream();
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            return new GZIPInputStream(in);
        }
        return in;
    }

    public static byte[] decodeToBytes(Response response) throws IOException {
        InputStream in = decodeToStream(response);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
