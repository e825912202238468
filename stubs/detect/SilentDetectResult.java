// Stand-in for the Megvii silent-liveness engine's frame result (vendor SDK, not shipped): what the
// native detector reported for one frame.
package detect;

public class SilentDetectResult {
    public int step;
    public int qualityErrorType;
    public float progress;
    public int failedType;
}
