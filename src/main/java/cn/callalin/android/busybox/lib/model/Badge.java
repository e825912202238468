/*
 * Holds a badge's display kind, which starts as NO, and its number, and maps integer codes to the
 * BadgeType constants.
 */
package cn.callalin.android.busybox.lib.model;

public class Badge {

    public static enum BadgeType {
        NO, POINT, VALUE, HOT
    }

    private BadgeType type = BadgeType.NO;
    private int value;

    /**
     * Maps 0 to NO, 1 to POINT and 2 to VALUE; every other code, including negatives such as -1 or
     * large ones such as 7, becomes HOT.
     */
    public BadgeType toBadgeType(int type) {
        BadgeType badgeType = null;

        if (type == 0)
            badgeType = BadgeType.NO;
        else if (type == 1)
            badgeType = BadgeType.POINT;
        else if (type == 2)
            badgeType = BadgeType.VALUE;
        else
            badgeType = BadgeType.HOT;

        return badgeType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setType(BadgeType type) {
        this.type = type;
    }
}
