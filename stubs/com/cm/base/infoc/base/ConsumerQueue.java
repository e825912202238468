// Stand-in for the Cheetah infoc analytics SDK's record queue (com.cm.base.infoc.base.ConsumerQueue):
// added items are handed to the consumer one at a time on a single background thread.
package com.cm.base.infoc.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConsumerQueue<T> {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final Consumer consumer;

    public ConsumerQueue(Builder<T> builder) {
        this.consumer = builder.consumer;
    }

    public void add(final T item) {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                consumer.consume(item);
            }
        });
    }

    public interface Consumer {
        void consume(Object obj);
    }

    public static class Builder<T> {
        public Consumer consumer;
    }
}
