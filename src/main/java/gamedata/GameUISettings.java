package gamedata;

/** How the game centre's list looks: from GameView's XML attributes, handed to each tab as JSON. */
public class GameUISettings {
    private float categoryTitleSize;
    private int categoryTitleColor;
    private int backgroundResId = -1;
    private Integer indicatorColor;
    private Float indicatorHeight;
    private Float indicatorCornerRadius;
    private Integer textSelectColor;
    private Integer textUnselectColor;
    private boolean singleCategory;
    private boolean autoHeight;
    private Float itemRatio;
    private Integer focusIndex;

    public void setCategoryTitleSize(float size) {
        categoryTitleSize = size;
    }

    public void setCategoryTitleColor(int color) {
        categoryTitleColor = color;
    }

    public void setBackground(int resId) {
        backgroundResId = resId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setTabIndicatorColor(int color) {
        indicatorColor = color;
    }

    public Integer getIndicatorColor() {
        return indicatorColor;
    }

    public void setTabIndicatorHeight(float height) {
        indicatorHeight = height;
    }

    public Float getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setTabIndicatorCornerRadius(float radius) {
        indicatorCornerRadius = radius;
    }

    public Float getIndicatorCornerRadius() {
        return indicatorCornerRadius;
    }

    public void setTabTitleSelectColor(int color) {
        textSelectColor = color;
    }

    public Integer getTextSelectColor() {
        return textSelectColor;
    }

    public void setTabTitleNotSelectColor(int color) {
        textUnselectColor = color;
    }

    public Integer getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setSingleCategory(boolean single) {
        singleCategory = single;
    }

    public boolean isAutoHeight() {
        return autoHeight;
    }

    public Float getItemRatio() {
        return itemRatio;
    }

    public Integer getFocusIndex() {
        return focusIndex;
    }
}
