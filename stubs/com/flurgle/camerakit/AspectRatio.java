// Stand-in for the CameraKit camera library (com.flurgle.camerakit): a width:height ratio.
package com.flurgle.camerakit;

public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float toFloat() {
        return y == 0 ? 0f : (float) x / y;
    }
}
