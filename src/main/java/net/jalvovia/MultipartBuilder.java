/*
 * Accumulates a multipart/form-data body in an in-memory buffer. writeBoundary emits each part
 * separator using a random 30-character boundary, formDataHeader builds a part's
 * Content-Disposition line, and a transfer-encoding header closes the part's header block. toBytes
 * returns everything written so far, with nothing appended.
 */
package net.jalvovia;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

public final class MultipartBuilder {

    private final String lineEnd = "\r\n";
    private final String contentTypeHeader = "Content-Type: ";
    private final String dispositionHeader = "Content-Disposition: ";
    private final String textPlainType = "text/plain";
    private final String octetStreamType = "application/octet-stream";
    /**
     * Ends with two CRLFs: the first closes the header line and the empty line separates the
     * headers from the part data.
     */
    private final byte[] binaryHeader = ("Content-Transfer-Encoding: binary" + lineEnd + lineEnd).getBytes();
    public final byte[] eightBitHeader = ("Content-Transfer-Encoding: 8bit" + lineEnd + lineEnd).getBytes();
    public String boundary = null;
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public MultipartBuilder() {
        this.boundary = randomBoundary();
    }

    private static final char[] ALPHABET = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Each of the 30 characters is drawn uniformly from the 64-character ALPHABET.
     */
    private static String randomBoundary() {
        final StringBuffer buffer = new StringBuffer();
        final Random rand = new Random();
        final int count = 30;
        for (int i = 0; i < count; ++i) {
            buffer.append(ALPHABET[rand.nextInt(ALPHABET.length)]);
        }
        return buffer.toString();
    }

    public final void writeBoundary() throws IOException {
        buffer.write(("--" + boundary + lineEnd).getBytes());
    }

    public static void closeQuietly(Closeable v) {
        try {
            if (v != null) {
                v.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The filename attribute is added only for a non-null, non-empty fileName. The line ends with
     * a single CRLF, so a transfer-encoding header must follow to finish the part's headers.
     */
    public static byte[] formDataHeader(String name, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Content-Disposition: form-data; name=\"" + name + "\"");
        if (fileName != null && !"".equals(fileName)) {
            stringBuilder.append("; filename=\"" + fileName + "\"");
        }
        stringBuilder.append("\r\n");
        return stringBuilder.toString().getBytes();
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(buffer.toByteArray());
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }


}
