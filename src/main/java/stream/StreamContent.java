/*
 * Serves content from an input stream that the caller assigns, with a length that defaults to -1
 * until set.
 */
package stream;

import java.io.InputStream;

public final class StreamContent extends AbstractContent {

  public InputStream stream;
  public long contentLength = -1;

  @Override
  public final long getContentLength() {
    return this.contentLength;
  }

  @Override
  public final InputStream getContent() {
    // Fails at once when no stream was assigned, instead of returning null.
    if (!(this.stream != null)) {
      throw new IllegalStateException("Content has not been provided");
    }
    return this.stream;
  }
}
