/*
 * Animates a view turning in 3D about the X or Y axis through a fixed pivot while moving it along
 * Z. On each frame, applyTransformation interpolates the angle, builds a camera matrix and shifts
 * it so the pivot stays in place. initialize must run first, because it creates the Camera.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the X or Y axis between two specified angles.
 * This animation also adds a translation on the Z axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;

    private final float toDegrees;

    private final float centerX;

    private final float centerY;

    private final float depth;

    /**
     * False moves the view from full depth back to zero over the run; true moves it from zero out
     * to full depth.
     */
    private final boolean reverse;

    private Camera camera;

    public static final int AXIS_X = 0;

    public static final int AXIS_Y = 1;

    /**
     * The constructor always overwrites this default. Values other than AXIS_X or AXIS_Y give the
     * Z translation with no rotation.
     */
    private int axis = AXIS_X;

    /**
     * Creates a new 3D rotation on the X or Y axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, definied by a pair
     * of X and Y coordinates, called centerX and centerY. When the animation
     * starts, a translation on the Z axis (depth) is performed. The length
     * of the translation can be specified, as well as whether the translation
     * should be reversed in time.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees   the end angle of the 3D rotation
     * @param centerX     the X center of the 3D rotation
     * @param centerY     the Y center of the 3D rotation
     * @param depth       the length of the translation on the Z axis
     * @param reverse     true if the translation should be reversed, false otherwise
     * @param axis        {@link #AXIS_X} or {@link #AXIS_Y}
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depth, boolean reverse, int axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
        this.axis = axis;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // The angle is linear in interpolatedTime, so going from 0 to 90 at time 0.5 gives 45
        // degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep one frame's translation and rotation from adding up into the next
        // frame.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }

        if (axis == AXIS_X) {
            camera.rotateX(degrees);
        } else if (axis == AXIS_Y) {
            camera.rotateY(degrees);
        }

        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the camera matrix and back afterwards makes the
        // turn happen about (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

}
