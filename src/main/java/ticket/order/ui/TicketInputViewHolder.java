/*
 * Runs the first step of ticket entry: a ticket-number field, an enlarged preview of the number,
 * help and rules links, and a query button. The TicketInputListener passed to the constructor
 * receives query clicks, every number change and the keyboard closing. The TextWatcher removes
 * characters other than letters, digits and whitespace, adds a space after each group of four
 * typed characters, and updates the preview. The caller pairs registerKeyboardListener with
 * unregisterKeyboardListener so the layout listener that detects the keyboard is added and removed
 * together. startLoading, stopLoading and resetInput switch between the tip layout and the info
 * layout around a query.
 */
package ticket.order.ui;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.calmetec.weizhang.view.TicketDemoDialog;
import cn.callalin.android.core.activity.UrlOpener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TicketInputViewHolder implements View.OnClickListener {
    private static final String TAG = "TicketInputViewHolder";
    private static final String RULE_URL = "http://share.m.example/activity.example/weizhang-issueagree?shareProduct=weizhang&shareKey=weizhang-issueagree&placeKey=weizhang-issueagree";
    private TicketInputActivity activity;
    private ViewGroup infoLayout, tipLayout;
    private View inputtingTipLayout;
    private TextView bigNumberText, bigNumberEmptyTip, bigNumberTip;
    private EditText ticketNumberEdit;
    private SubmitButton queryButton;
    private View clearButton, contentView;
    /**
     * Holds the last keyboard state that was seen, so onKeyboardToggled fires only when the
     * keyboard goes from shown to hidden.
     */
    private boolean keyboardVisible = false;

    private TicketInputListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Updated by the focus listener on the number field. It decides whether the typing tip is
     * shown and is passed to onKeyboardToggled.
     */
    private boolean inputFocused = false;

    public TicketInputViewHolder(TicketInputActivity activity, TicketInputListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The activity's content root, used to measure how much of the window the keyboard covers.
        contentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);

        infoLayout = (ViewGroup) this.activity.findViewById(R.id.ticket_input_info_layout);
        tipLayout = (ViewGroup) this.activity.findViewById(R.id.ticket_input_info_tip_layout);
        inputtingTipLayout = this.activity.findViewById(R.id.ticket_inputing_tip_layout);
        bigNumberText = (TextView) this.activity.findViewById(R.id.big_ticket_number);
        bigNumberEmptyTip = (TextView) this.activity.findViewById(R.id.big_ticket_number_tip_empty);
        bigNumberTip = (TextView) this.activity.findViewById(R.id.big_ticket_number_tip);
        ticketNumberEdit = (EditText) this.activity.findViewById(R.id.ticket_input_number_ticket_number);

        queryButton = (SubmitButton) this.activity.findViewById(R.id.ticket_first_query);
        queryButton.setOnClickListener(this);
        clearButton = this.activity.findViewById(R.id.iv_ticket_clear);
        clearButton.setOnClickListener(this);
        this.activity.findViewById(R.id.ticket_input_number_icon).setOnClickListener(this);
        this.activity.findViewById(R.id.ticket_input_number_question).setOnClickListener(this);

        setupNumberInput();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ticket_input_number_icon) {
            showHelpDialog();
            EventTracker.FinePayPage.clickQuestionIcon();
        } else if (id == R.id.ticket_input_number_question) {
            openRules();
        } else if (id == R.id.ticket_first_query) {
            listener.onQueryClicked();
        } else if (id == R.id.iv_ticket_clear) {
            ticketNumberEdit.setText("");
        }
    }

    private void setupNumberInput() {
        ticketNumberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.FinePayPage.clickInputPenaltyNo();
            }
        });
        ticketNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                inputFocused = hasFocus;
            }
        });
        // The watcher is attached before the saved number is filled in, so the prefill also
        // updates the preview and calls onNumberChanged. This relies on the listener already being
        // set in the constructor.
        ticketNumberEdit.addTextChangedListener(textWatcher);

        String ticketNo = CalmetecPrefs.getTicketNo();
        if (StringUtils.isNotEmpty(ticketNo)) {
            ticketNumberEdit.setText(ticketNo);
            try {
                ticketNumberEdit.setSelection(ticketNumberEdit.getText().toString().length());
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        infoLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * count, before and start carry values from onTextChanged to afterTextChanged. count is
     * reduced by the number of characters that were stripped out.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        int count;
        int before;
        int start;

        @Override
        public void beforeTextChanged(CharSequence arg0, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int start, int before, int count) {
            String inputNum = ticketNumberEdit.getText().toString();
            // Matches any character that is not whitespace, an ASCII letter or a digit.
            Pattern p = Pattern.compile("[^\\sa-zA-Z0-9]");
            Matcher m = p.matcher(inputNum);
            String ticket = m.replaceAll("");
            // The text is rewritten only if something was stripped and the edit inserted at least
            // as many characters as were removed. For example, typing "-" after "AB" gives "AB-"
            // with count 1: one character is removed, the stored count becomes 0 and the field is
            // set to "AB".
            if (!inputNum.equals(ticket) && count >= inputNum.length() - ticket.length()) {
                this.count = count - (inputNum.length() - ticket.length());
                // This setText runs while the watcher is still attached, so the watcher's
                // callbacks run again, nested, for the cleaned text.
                ticketNumberEdit.setText(ticket);
                try {
                    ticketNumberEdit.setSelection(ticketNumberEdit.getText().toString().length());
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            } else {
                this.count = count;
            }
            this.start = start;
            this.before = before;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached so that appending a space below does not trigger it again.
            // It is attached again at the end of this method.
            ticketNumberEdit.removeTextChangedListener(textWatcher);
            // group the number in blocks of four characters while typing
            if (count == 1) {
                // Applies only to a single typed character. Reaching length 4, 9 or 14 appends a
                // space, so "1234" becomes "1234 " and later "1234 5678 ". A paste, or an edit
                // that was stripped, has a count other than 1 and gets no spaces.
                int length = s.toString().length();
                if (length == 4 || length == 9 || length == 14) {
                    s.replace(0, s.length(), s + " ");
                    ticketNumberEdit.setSelection(ticketNumberEdit.getText().toString().length());
                }
            }
            if (s == null || s.toString().trim().length() < 1) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }

            // The preview copies the whole field, spaces included. An empty field shows the
            // empty-state tip instead of the number and its tip.
            String ticketNo = ticketNumberEdit.getText().toString();
            bigNumberText.setText(ticketNo);
            if (StringUtils.isEmpty(ticketNo)) {
                bigNumberText.setVisibility(View.GONE);
                bigNumberTip.setVisibility(View.GONE);
                bigNumberEmptyTip.setVisibility(View.VISIBLE);
            } else {
                bigNumberText.setVisibility(View.VISIBLE);
                bigNumberTip.setVisibility(View.VISIBLE);
                bigNumberEmptyTip.setVisibility(View.GONE);
            }

            listener.onNumberChanged();
            ticketNumberEdit.addTextChangedListener(textWatcher);
        }
    };

    public void registerKeyboardListener() {
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardShown(contentView)) {
                    keyboardVisible = true;
                    if (inputFocused) inputtingTipLayout.setVisibility(View.VISIBLE);
                } else {
                    if (keyboardVisible) {
                        keyboardVisible = false;

                        // Fires only when the keyboard goes from shown to hidden, and passes
                        // whether the number field had focus. The typing tip is hidden at every
                        // layout pass while the keyboard is down.
                        listener.onKeyboardToggled(inputFocused);
                    }
                    inputtingTipLayout.setVisibility(View.GONE);
                }
            }

            // Compares the root view's bottom edge with the bottom of the visible window frame.
            // The limit is 100 dp in pixels: at density 3, a gap of more than 300 px counts as the
            // keyboard being shown.
            private boolean isKeyboardShown(View rootView) {
                final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
                /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
                int heightDiff = rootView.getBottom() - r.bottom;

                /* Threshold size: dp to pixels, multiply with display density */
                boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

                return isKeyboardShown;
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Removes the same listener object that registerKeyboardListener added. That call has to come
     * first, or this passes a null listener.
     */
    public void unregisterKeyboardListener() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    private void openRules() {
        EventTracker.FinePayPage.clickFaq();
        UrlOpener.open(RULE_URL);
    }

    private void showHelpDialog() {
        new TicketDemoDialog(activity).show();
    }

    /**
     * Disables the button while loading so that a query cannot be sent twice.
     */
    public void startLoading() {
        queryButton.startLoading();
        queryButton.setEnabled(false);
    }

    /**
     * After a query the button is hidden and the info layout replaces the tip layout. resetInput
     * reverses this.
     */
    public void stopLoading() {
        queryButton.setEnabled(true);
        queryButton.stopLoading();
        queryButton.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the number runs the watcher, so the preview switches to the empty tip and
     * onNumberChanged fires.
     */
    public void resetInput() {
        tipLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        ticketNumberEdit.setText("");
        queryButton.setVisibility(View.VISIBLE);
    }

    public interface TicketInputListener {
        void onQueryClicked();

        void onNumberChanged();

        void onKeyboardToggled(boolean isVisible);
    }
}
