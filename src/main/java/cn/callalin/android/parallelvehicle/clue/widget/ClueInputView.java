/*
 * Vertical form view that inflates the lead-input layout into itself, draws dividers between its
 * rows, and hands out its name and phone fields, city picker and city label, and loan row and loan
 * message through getters for the owning screen to wire up. It reports itself finished when the
 * Context it was built with is an Activity that is finishing.
 */
package cn.callalin.android.parallelvehicle.clue.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.contract.FinishAware;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.bitauto.view.ToastFormEditText;

public class ClueInputView extends LinearLayout implements FinishAware {
    /**
     * Assigned only after initViews, so it is still null during inflation; isFinished reads it
     * later, once construction is done.
     */
    private Context context;

    //region Views

    private ToastFormEditText nameInputView;

    private ToastFormEditText phoneInputView;

    private View changeCityView;

    private TextView cityView;

    private View loanView;

    private TextView loanMessageView;

    //endregion

    public ClueInputView(Context context) {
        // The shorter constructors chain to the three-argument form with null attributes and style
        // 0.
        this(context, null);
    }

    public ClueInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.piv__horizontal_divider_margin));
        // Dividers are drawn only between children, not before the first or after the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below search them; an id missing from the layout leaves its field null and its getter
        // returns null.
        inflate(context, R.layout.piv__clue_input_view, this);

        nameInputView = (ToastFormEditText) findViewById(R.id.name_input_view);

        phoneInputView = (ToastFormEditText) findViewById(R.id.phone_input_view);

        changeCityView = findViewById(R.id.change_city_view);
        cityView = (TextView) findViewById(R.id.city_view);

        loanView = findViewById(R.id.loan_view);
        loanMessageView = (TextView) findViewById(R.id.loan_message_view);
    }

    public ToastFormEditText getNameInputView() {
        return nameInputView;
    }

    public ToastFormEditText getPhoneInputView() {
        return phoneInputView;
    }

    public View getChangeCityView() {
        return changeCityView;
    }

    public TextView getCityView() {
        return cityView;
    }

    public View getLoanView() {
        return loanView;
    }

    public TextView getLoanMessageView() {
        return loanMessageView;
    }

    @Override
    public boolean isFinished() {
        // A view built with a Context that is not an Activity never reports itself finished.
        return context instanceof Activity ? ((Activity) context).isFinishing() : false;
    }
}
