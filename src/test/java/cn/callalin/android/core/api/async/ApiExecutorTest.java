package cn.callalin.android.core.api.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApiExecutorTest {
    static class Owner implements DestroyableContext {
        final StringBuilder log = new StringBuilder();
        boolean destroyed;

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    }

    static class Task extends ApiContext<Owner, String> {
        private final boolean fail;

        Task(Owner owner, boolean fail) {
            super(owner);
            this.fail = fail;
        }

        @Override
        public String request() throws Exception {
            if (fail) {
                throw new Exception("boom");
            }
            return "data";
        }

        @Override
        public void onApiStarted() {
            get().log.append("started,");
        }

        @Override
        public void onApiSuccess(String data) {
            get().log.append(data).append(',');
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().log.append(exception.getMessage()).append(',');
        }

        @Override
        public void onApiFinished() {
            get().log.append("finished");
        }
    }

    private static void runUntilIdle(Owner owner, String expected) throws InterruptedException {
        for (int i = 0; i < 200 && !owner.log.toString().equals(expected); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void hooksRunInOrderAndStopOnceTheOwnerIsGone() throws Exception {
        Owner ok = new Owner();
        ApiExecutor.execute(new Task(ok, false));
        runUntilIdle(ok, "started,data,finished");
        assertEquals("started,data,finished", ok.log.toString());

        Owner failing = new Owner();
        ApiExecutor.execute(new Task(failing, true));
        runUntilIdle(failing, "started,boom,finished");
        assertEquals("started,boom,finished", failing.log.toString());

        Owner gone = new Owner();
        ApiExecutor.execute(new Task(gone, false));
        gone.destroyed = true;
        runUntilIdle(gone, "never");
        assertEquals("started,", gone.log.toString());
    }
}
