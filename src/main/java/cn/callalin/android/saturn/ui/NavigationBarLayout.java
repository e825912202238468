package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 社区页面的标题栏：左、中、右三个面板，中间默认放标题
 */
public class NavigationBarLayout extends LinearLayout {
    private final LinearLayout leftPanel;
    private final FrameLayout centerPanel;
    private final LinearLayout rightPanel;
    private final TextView titleTextView;

    public NavigationBarLayout(Context context) {
        this(context, null);
    }

    public NavigationBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftPanel = new LinearLayout(context);
        leftPanel.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        centerPanel = new FrameLayout(context);
        addView(centerPanel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        rightPanel = new LinearLayout(context);
        rightPanel.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleTextView = createTextView(null, Color.parseColor("#333333"));
        centerPanel.addView(titleTextView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ViewGroup getLeftPanel() {
        return leftPanel;
    }

    public ViewGroup getCenterPanel() {
        return centerPanel;
    }

    public ViewGroup getRightPanel() {
        return rightPanel;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public TextView createTextView(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** 在面板里放一个图片按钮，左面板默认显示返回图标 */
    public ImageView setImage(ViewGroup panel, OnClickListener listener) {
        return setImage(panel, true, listener);
    }

    /** clear 为 true 时先清空面板 */
    public ImageView setImage(ViewGroup panel, boolean clear, OnClickListener listener) {
        ImageView imageView = newPanelImage(panel);
        addToPanel(panel, clear, wrapTitleBarView(imageView), listener);
        return imageView;
    }

    public TextView setDefaultText(ViewGroup panel, OnClickListener listener) {
        TextView textView = createTextView(null, Color.parseColor("#333333"));
        addToPanel(panel, true, wrapTitleBarView(textView), listener);
        return textView;
    }

    public View addButton(ViewGroup panel, OnClickListener listener) {
        return addPanelButton(panel, listener);
    }

    public View addPanelButton(ViewGroup panel, OnClickListener listener) {
        View button = newPanelImage(panel);
        addToPanel(panel, false, button, listener);
        return button;
    }

    /** 整个面板可点；空的左面板显示返回图标 */
    public void setPanelClickListener(ViewGroup panel, OnClickListener listener) {
        if (panel == leftPanel && panel.getChildCount() == 0) {
            panel.addView(wrapTitleBarView(newPanelImage(panel)), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        panel.setOnClickListener(listener);
    }

    /** 面板的图片按钮；左面板的显示返回图标 */
    private ImageView newPanelImage(ViewGroup panel) {
        ImageView imageView = new ImageView(getContext());
        if (panel == leftPanel) {
            imageView.setImageResource(android.R.drawable.ic_media_previous);
        }
        return imageView;
    }

    /** 把控件包进一个撑满栏高、左右留白的容器 */
    public View wrapTitleBarView(View view) {
        FrameLayout wrapper = new FrameLayout(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        wrapper.setPadding(padding, 0, padding, 0);
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return wrapper;
    }

    private void addToPanel(ViewGroup panel, boolean clear, View view, OnClickListener listener) {
        if (clear) {
            panel.removeAllViews();
        }
        view.setOnClickListener(listener);
        panel.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
