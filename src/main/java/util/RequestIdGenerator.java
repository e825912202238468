package util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids of ad requests, unique within the process.
 */
public final class RequestIdGenerator {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    private RequestIdGenerator() {
    }

    public static long generate() {
        return NEXT.incrementAndGet();
    }
}
