/*
 * Hands out increasing int ids shared across the process: the first genId call returns 1, the next
 * 2, and so on.
 */
package cn.callalin.android.sdk.advert.ad;

import android.support.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自增Id生成器
 */
@RestrictTo(RestrictTo.Scope.GROUP_ID)
public final class IdGenerator {

    private static AtomicInteger ids = new AtomicInteger();

    private IdGenerator() {

    }

    public synchronized static int genId() {
        return ids.incrementAndGet();
    }

}
