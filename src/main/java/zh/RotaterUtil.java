package zh;

/**
 * Turns an NV21 preview frame clockwise by the camera's angle, so a portrait screen gets an upright
 * frame (width and height swap for 90 and 270).
 */
public class RotaterUtil {

    public static byte[] rotate(byte[] data, int width, int height, int angle) {
        angle = ((angle % 360) + 360) % 360;
        if (angle == 0 || data == null || data.length < width * height * 3 / 2) {
            return data;
        }
        byte[] out = new byte[data.length];
        int frameSize = width * height;
        boolean swap = angle == 90 || angle == 270;
        int outWidth = swap ? height : width;
        int outHeight = swap ? width : height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = turn(x, y, width, height, angle);
                out[p[1] * outWidth + p[0]] = data[y * width + x];
                if (x % 2 == 0 && y % 2 == 0) {
                    int[] c = turn(x / 2, y / 2, width / 2, height / 2, angle);
                    int from = frameSize + (y / 2) * width + x;
                    int to = frameSize + c[1] * outWidth + c[0] * 2;
                    out[to] = data[from];
                    out[to + 1] = data[from + 1];
                }
            }
        }
        return out;
    }

    private static int[] turn(int x, int y, int width, int height, int angle) {
        if (angle == 90) {
            return new int[]{height - 1 - y, x};
        } else if (angle == 180) {
            return new int[]{width - 1 - x, height - 1 - y};
        }
        return new int[]{y, width - 1 - x};
    }
}
