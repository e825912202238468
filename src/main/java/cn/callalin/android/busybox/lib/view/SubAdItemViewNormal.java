/*
 * Simpler sub-page item with one image, a title, a description and an apply button. setName does
 * nothing and getLogo returns null, so callers must check for null before using the logo.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class SubAdItemViewNormal extends SubAdItemView {

    private ImageView icon;
    private TextView title;
    private TextView desc;

    private Button applyButton;

    public SubAdItemViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        View view = View.inflate(context, R.layout.box__item_sub_page_normal, this);
        // The icon field is bound to the layout's logo id, so getIcon returns that image.
        icon = (ImageView) view.findViewById(R.id.logo);
        title = (TextView) view.findViewById(R.id.title);
        desc = (TextView) view.findViewById(R.id.desc);
        applyButton = (Button) view.findViewById(R.id.btn_apply);
    }

    @Override
    public void setName(String name) {
        // ignore
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setDesc(String desc) {
        this.desc.setText(desc);
    }

    @Override
    public ImageView getIcon() {
        return icon;
    }

    @Override
    public ImageView getLogo() {
        return null;
    }

    @Override
    public Button getApplyButton() {
        return applyButton;
    }
}
