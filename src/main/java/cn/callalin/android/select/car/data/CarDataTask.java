package cn.callalin.android.select.car.data;

/**
 * A loading of the picker's car data that its screen stops when it closes.
 */
public class CarDataTask {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
