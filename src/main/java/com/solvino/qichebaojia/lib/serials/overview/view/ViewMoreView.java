/*
 * A FrameLayout that inflates the "view more" row into itself and exposes its title TextView so
 * callers can set the label. All constructors chain into init, so title is resolved before
 * construction returns.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class ViewMoreView extends FrameLayout {
    private TextView title;

    public ViewMoreView(Context context) {
        this(context, null);
    }

    public ViewMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated children part of this frame, so findViewById on
        // this frame finds the title right away.
        inflater.inflate(R.layout.mcbd__serial_view_more, this, true);
        title = findViewById(R.id.title);
    }

    public TextView getTitle() {
        return title;
    }
}
