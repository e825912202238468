package cn.callalin.bitauto.view;

/**
 * One row of the "+" pop-up menu: icon, title and whether a red dot marks it.
 */
public class PopWindowMenuItem {
    private int drawableResId;
    private String text;
    private boolean showRedDot;

    public PopWindowMenuItem(int drawableResId, String text, boolean showRedDot) {
        this.drawableResId = drawableResId;
        this.text = text;
        this.showRedDot = showRedDot;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getText() {
        return text;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
