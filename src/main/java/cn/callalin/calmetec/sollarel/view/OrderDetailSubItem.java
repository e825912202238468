/*
 * A white LinearLayout row that inflates its own title-and-description layout into itself and
 * exposes setters for the two texts.
 */
package cn.callalin.calmetec.sollarel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.calmetec.R;

public class OrderDetailSubItem extends LinearLayout {

    //标题
    TextView mTitle;
    //描述
    TextView mDesc;

    public OrderDetailSubItem(Context context) {
        super(context);
        init(null);
    }

    public OrderDetailSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Both constructors end here, so the two TextViews are looked up only after the layout is
     * inflated into this view; setTitle and setDesc depend on that having happened.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.calmetec__layout_order_detail_sub, this);
        setBackgroundColor(Color.WHITE);
        mTitle = (TextView) findViewById(R.id.tv_order_sub_title);
        mDesc = (TextView) findViewById(R.id.tv_order_sub_desc);

    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setDesc(CharSequence desc) {
        mDesc.setText(desc);
    }
}
