// Stand-in for the Megvii action-liveness engine's frame result (vendor SDK, not shipped): what the
// native detector reported for one frame.
package result;

public class ActionResult {
    public int step;
    public int qualityErrorType;
    public int actionIndex;
    public int selectedAction;
    public int actionTimeout;
    public int detectTime;
    public int actionCount;
    public int detectFailedType;
}
