package lifecycle;

/**
 * A page whose work must stop once it is destroyed.
 */
public interface LifecycleHost {

    boolean isDestroyed();
}
