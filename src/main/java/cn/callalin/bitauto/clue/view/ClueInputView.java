/*
 * Lays out the contact rows vertically with a divider between rows. It inflates the row layout
 * into itself and caches the name and phone fields, the city row and its text, and the loan row
 * and its message. Callers attach behaviour and read input through the getters.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.view.ToastFormEditText;

public class ClueInputView extends LinearLayout {

    private ToastFormEditText nameInputView;
    private ToastFormEditText phoneInputView;
    private View changeCityView;
    private TextView cityView;
    private View loanView;
    private TextView loanMessageView;

    public ClueInputView(Context context) {
        this(context, null);
    }

    public ClueInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Orientation and dividers are set on this container itself, so they apply to the rows
        // inflated into it below.
        setOrientation(VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.bitauto__horizontal_divider_margin));
        // SHOW_DIVIDER_MIDDLE draws the divider only between children, never before the first or
        // after the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        inflate(context, R.layout.bitauto__clue_input_view, this);
        nameInputView = (ToastFormEditText) findViewById(R.id.name_input_view);
        phoneInputView = (ToastFormEditText) findViewById(R.id.phone_input_view);
        // The city and loan rows are held as plain Views, while their texts are separate TextViews
        // for callers to update.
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

}
