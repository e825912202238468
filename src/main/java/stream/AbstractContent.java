package stream;

import java.io.IOException;
import java.io.InputStream;

import base.ContentBase;

/**
 * 可读取的内容：长度未知时为 -1。
 */
public abstract class AbstractContent implements ContentBase {

  public abstract long getContentLength();

  public abstract InputStream getContent() throws IOException;
}
