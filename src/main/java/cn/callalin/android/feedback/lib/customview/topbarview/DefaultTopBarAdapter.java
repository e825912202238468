package cn.callalin.android.feedback.lib.customview.topbarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Back button on the left, the title in the center, nothing on the right.
 */
public class DefaultTopBarAdapter extends TopBarAdapter {

    private String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View getLeftView(View convertView, ViewGroup parent) {
        TextView back = convertView instanceof TextView ? (TextView) convertView : newText(parent.getContext());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
        return back;
    }

    @Override
    public View getCenterView(View convertView, ViewGroup parent) {
        TextView titleView = convertView instanceof TextView ? (TextView) convertView : newText(parent.getContext());
        titleView.setText(title);
        return titleView;
    }

    @Override
    public View getRightView(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(parent.getContext());
    }

    private static TextView newText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(17);
        return textView;
    }
}
