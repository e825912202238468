// Stand-in for the CameraKit library (com.flurgle.camerakit), which no registry serves: a width:height ratio.
package com.flurgle.camerakit;

public class AspectRatio {

    final int x;
    final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public float toFloat() {
        return y == 0 ? 0 : (float) x / y;
    }
}
