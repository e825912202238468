/*
 * Assembles the form header by inflating one layout that holds the tip, car selection, input and
 * submit sections, and caching each child by id. Callers reach the sections through the getters.
 * The setters for three of the sections only swap the cached reference and leave the inflated view
 * tree untouched.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class ClueHeaderView extends LinearLayout {

    private ClueTipView clueTipView;
    private ClueSelectCarView clueSelectCarView;
    private ClueInputView clueInputView;
    private ClueSubmitView clueSubmitView;

    public ClueHeaderView(Context context) {
        this(context, null);
    }

    public ClueHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The casts assume the layout declares these ids with these custom view types; if it does
        // not, construction throws ClassCastException.
        inflate(context, R.layout.bitauto__clue_header_view, this);
        clueTipView = (ClueTipView) findViewById(R.id.clue_tip_view);
        clueSelectCarView = (ClueSelectCarView) findViewById(R.id.clue_select_car_view);
        clueInputView = (ClueInputView) findViewById(R.id.clue_input_view);
        clueSubmitView = (ClueSubmitView) findViewById(R.id.clue_submit_view);
    }

    public ClueTipView getClueTipView() {
        return clueTipView;
    }

    /**
     * Replacing the reference neither adds the new view to the layout nor removes the old one, so
     * the getter and the screen can disagree afterwards.
     */
    public void setClueTipView(ClueTipView clueTipView) {
        this.clueTipView = clueTipView;
    }

    public ClueSelectCarView getClueSelectCarView() {
        return clueSelectCarView;
    }

    public void setClueSelectCarView(ClueSelectCarView clueSelectCarView) {
        this.clueSelectCarView = clueSelectCarView;
    }

    public ClueInputView getClueInputView() {
        return clueInputView;
    }

    public void setClueInputView(ClueInputView clueInputView) {
        this.clueInputView = clueInputView;
    }

    public ClueSubmitView getClueSubmitView() {
        return clueSubmitView;
    }

}
