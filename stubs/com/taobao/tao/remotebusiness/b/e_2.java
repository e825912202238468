// Stand-in for the Alibaba mtop remote-business SDK (com.taobao.tao.remotebusiness.b): the state of one call, the fields its callback reads.
package com.taobao.tao.remotebusiness.b;

import android.os.Handler;

import mtopsdk.mtop.common.i_2;
import net.cache.CacheManager;

public class e_2 {
    /** The client that made the call; null when none. */
    public Client a;
    /** Where the result is delivered. */
    public Delivery d;
    /** The caller's listener. */
    public i_2 e;
    /** Timings of the call. */
    public Timing g = new Timing();
    /** The owner of the call; results of one owner are delivered in order. */
    public Object h;

    public static class Client {
        public Config config = new Config();

        /** The client's settings. */
        public Config bTJ() {
            return config;
        }
    }

    public static class Config {
        /** The response cache; null when none. */
        public CacheManager iNa;
    }

    public static class Delivery {
        /** The caller's context of the request answered. */
        public Object reqContext;
        /** The thread to deliver on; null for a background one. */
        public Handler handler;
    }

    public static class Timing {
        /** When the response came back. */
        public long iPC;

        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
