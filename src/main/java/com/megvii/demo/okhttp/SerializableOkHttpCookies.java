/*
 * Lets an OkHttp Cookie pass through Java serialization. The cookie fields are transient, and
 * custom writeObject and readObject move nine cookie attributes in a fixed order. A deserialized
 * instance keeps its rebuilt cookie in clientCookies, while the final cookies field stays null;
 * getCookies hides this difference from callers.
 */
package com.megvii.demo.okhttp;

import okhttp3.Cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableOkHttpCookies implements Serializable {

    /**
     * Being final and transient, this field cannot be set during deserialization, so it stays null
     * there.
     */
    public transient final Cookie cookies;

    public transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        // Prefers the rebuilt cookie when one exists and otherwise falls back to the cookie given
        // to the constructor.
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * 自定义反序列化
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow writeObject's order exactly: name, value, expiresAt, domain, path,
        // secure, httpOnly, hostOnly, persistent. Changing only one side shifts every later value.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent is read only to keep the stream aligned; it is never passed to the builder.
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // A host-only cookie is rebuilt with hostOnlyDomain, so one set for example.com matches
        // only that host and not its subdomains.
        if (hostOnly) {
            builder = builder.hostOnlyDomain(domain);
        } else {
            builder = builder.domain(domain);
        }
        builder = builder.path(path);
        if (secure) {
            builder = builder.secure();
        }
        if (httpOnly) {
            builder = builder.httpOnly();
        }
        clientCookies = builder.build();
    }

    /**
     * 自定义序列化
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // An instance built through readObject has a null cookies field, so the cookie to write
        // is taken from getCookies().
        Cookie cookies = getCookies();
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }
}
