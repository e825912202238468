/*
 * Sub-page item with icon, logo, name, title, description and an apply button, all found in one
 * inflated layout. It implements every setter and getter of SubAdItemView, handing out the image
 * views and the button so callers can load images and attach click handling.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class SubAdItemViewHot extends SubAdItemView {

    private ImageView icon;
    private ImageView logo;

    private TextView name;
    private TextView title;
    private TextView desc;

    private Button applyButton;

    public SubAdItemViewHot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // With this as root, the layout's views join this LinearLayout directly; the fields are
        // assigned here because the superclass constructor calls init.
        View view = View.inflate(context, R.layout.box__item_sub_page_hot, this);

        icon = (ImageView) view.findViewById(R.id.icon);
        logo = (ImageView) view.findViewById(R.id.logo);

        name = (TextView) view.findViewById(R.id.name);
        title = (TextView) view.findViewById(R.id.title);
        desc = (TextView) view.findViewById(R.id.desc);
        applyButton = (Button) view.findViewById(R.id.btn_apply);
    }

    /**
     * this.name is needed because the parameter shadows the field of the same name.
     */
    @Override
    public void setName(String name) {
        this.name.setText(name);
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
        return logo;
    }

    @Override
    public Button getApplyButton() {
        return applyButton;
    }
}
