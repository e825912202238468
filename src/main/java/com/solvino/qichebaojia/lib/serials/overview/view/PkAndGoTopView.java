/*
 * Inflates a layout containing a count label, its container and a go-top control into this frame,
 * and hands those children out through getters. Callers set the text and attach click handling;
 * the view itself holds no state beyond these references.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class PkAndGoTopView extends FrameLayout {


    private TextView pkCount;
    private View pkContainer;

    private View goTop;

    public PkAndGoTopView(Context context) {
        this(context, null);
    }

    public PkAndGoTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkAndGoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching to this means the following lookups search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.mcbd__pk_and_go_top_view, this, true);
        pkCount = findViewById(R.id.pk_layout);
        pkContainer = findViewById(R.id.pk_container);
        goTop = findViewById(R.id.go_top);
    }

    /**
     * Returns the TextView looked up by the pk_layout id.
     */
    public TextView getPk() {
        return pkCount;
    }


    public View getGoTop() {
        return goTop;
    }

    public View getPkContainer() {
        return pkContainer;
    }
}
