/*
 * Chat input bar that switches between text entry, a voice button and an extra-choice panel, and
 * posts typed text as a message. setLayout swaps the icons, the tags and which of the edit text
 * and voice button is visible. The tags it writes are read back by onClick and onFocusChange to
 * pick the next layout. Clicks go through triggerListener, which updates the layout and reports
 * the chosen LayoutType to the listener. Once a fixed input type is set, setLayout accepts only
 * that type and the bar is trimmed for it. Typing toggles between the send button and the add
 * icon.
 */
package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.im.R;
import cn.callalin.android.im.event.OnReadyToSendEvent;
import cn.callalin.android.im.manager.ImLogManager;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.utils.EventBus;
import cn.callalin.android.im.utils.MiscUtils;

public class MCInputView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private ImageView inputSwitcher, addView;
    private EditText inputView;
    private Button sendButton;
    private MCVoiceButton voiceButton;
    private View rightContainer;
    private FrameLayout centerContainer;

    /**
     * When non-null, setLayout ignores every other type, so taps requesting another layout change
     * nothing here but are still reported to the listener.
     */
    private LayoutType fixedInputType;

    public interface InputViewClickListener {
        void onInputViewClick(LayoutType type);
    }

    private InputViewClickListener listener;
    private String targetId;
    /**
     * Main-thread handler used to delay showing the keyboard until after focus is requested.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MCInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.mcim__input_view, this);
        inputSwitcher = (ImageView) view.findViewById(R.id.iv_input_switcher);
        inputSwitcher.setOnClickListener(this);

        inputView = (EditText) view.findViewById(R.id.et_input);
        inputView.addTextChangedListener(this);
        inputView.setOnFocusChangeListener(this);
        inputView.setOnClickListener(this);

        voiceButton = (MCVoiceButton) view.findViewById(R.id.btn_voice);
        addView = (ImageView) view.findViewById(R.id.iv_bottom_add);
        addView.setOnClickListener(this);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        rightContainer = view.findViewById(R.id.fl_right_container);
        centerContainer = (FrameLayout) view.findViewById(R.id.center_container);

        // Starts in text mode without asking for the keyboard; fixedInputType is still null, so
        // this call is never filtered and the tags read by onClick are always set.
        setLayout(LayoutType.NORMAL_NO_IM);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
        // Keeps the voice button's target in step with the one used for text sends.
        this.voiceButton.setTargetId(targetId);
    }

    public void setFixedInputType(LayoutType layoutType) {
        this.fixedInputType = layoutType;
        setLayout(fixedInputType);

        // VOICE hides the right container and the switcher. The button's params are cast to
        // FrameLayout.LayoutParams, which holds only while its parent is a FrameLayout; without
        // params, full width and wrap height are used.
        if (fixedInputType == LayoutType.VOICE) {
            rightContainer.setVisibility(View.GONE);
            inputSwitcher.setVisibility(View.GONE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) voiceButton.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            // Margins are raw pixels, not dp.
            params.setMargins(30, 0, 30, 0);
            voiceButton.setLayoutParams(params);
        } else if (fixedInputType == LayoutType.NORMAL || fixedInputType == LayoutType.NORMAL_NO_IM) {
            inputSwitcher.setVisibility(View.GONE);
            addView.setVisibility(View.GONE);
            int padding = getResources().getDimensionPixelSize(R.dimen.mcim__input_bottom_left_margin);
            // Left padding is twice the bottom-left margin dimension; e.g. a 10px dimension gives
            // 20px.
            centerContainer.setPadding(padding * 2, 0, 0, 0);
        } else if (fixedInputType == LayoutType.CHOICE) {
            // CHOICE hides the whole bar and, after 500 ms, reports CHOICE. The listener is read
            // when the runnable runs, so one registered right after this call still receives it.
            setVisibility(GONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInputViewClick(LayoutType.CHOICE);
                    }
                }
            }, 500);
        }
    }

    public void setMCInputViewClickListener(InputViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_bottom_add) {
            // A tag of open means the choice panel is showing, so the tap asks for NORMAL;
            // otherwise it asks for CHOICE.
            String tag = view.getTag().toString();
            triggerListener(tag.equals("open") ? LayoutType.NORMAL : LayoutType.CHOICE);
        } else if (view.getId() == R.id.iv_input_switcher) {
            String tag = view.getTag().toString();
            // A tag of normal means text mode is showing, so the tap asks for VOICE; a tag of
            // voice asks for NORMAL.
            triggerListener(tag.equals("normal") ? LayoutType.VOICE : LayoutType.NORMAL);
        } else if (view.getId() == R.id.btn_send) {
            // Clearing the field after posting fires afterTextChanged with zero length, which
            // hides the send button again.
            EventBus.post(new OnReadyToSendEvent(MuTextMessage.obtain(inputView.getText().toString()), targetId));
            inputView.setText("");
            ImLogManager.doEvent(CallalinConfig.getContext().getString(R.string.mcim__log_click_send));
        } else if (view.getId() == R.id.et_input) {
            // Tapping the field returns to text mode without forcing the keyboard, yet reports
            // NORMAL to the listener.
            setLayout(LayoutType.NORMAL_NO_IM);
            if (listener != null) {
                listener.onInputViewClick(LayoutType.NORMAL);
            }
        }
    }

    private void triggerListener(LayoutType type) {
        if (type != null) {
            setLayout(type);
            if (listener != null) {
                listener.onInputViewClick(type);
            }
        }
    }

    private void setLayout(LayoutType type) {
        // Drops null and, when a fixed type is set, every other type.
        if (type == null || (fixedInputType != null && fixedInputType != type)) {
            return;
        }
        switch (type) {
            case NORMAL:
            case NORMAL_NO_IM:
                inputSwitcher.setImageResource(R.drawable.mcim__input_box_ic_voice);
                inputSwitcher.setTag("normal");
                addView.setImageResource(R.drawable.mcim__input_box_ic_add);
                addView.setTag("close");
                inputView.setVisibility(VISIBLE);
                voiceButton.setVisibility(GONE);
                // Only NORMAL focuses the field and shows the keyboard 100 ms later; NORMAL_NO_IM
                // leaves the keyboard as it is.
                if (type == LayoutType.NORMAL) {
                    inputView.requestFocus();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MiscUtils.showIM();
                        }
                    }, 100);
                }
                break;
            case VOICE:
                inputSwitcher.setImageResource(R.drawable.mcim__input_box_ic_keyboard);
                inputSwitcher.setTag("voice");
                addView.setImageResource(R.drawable.mcim__input_box_ic_add);
                addView.setTag("close");
                inputView.setVisibility(GONE);
                voiceButton.setVisibility(VISIBLE);
                MiscUtils.hideIM(inputView);
                break;
            case CHOICE:
                inputSwitcher.setImageResource(R.drawable.mcim__input_box_ic_voice);
                inputSwitcher.setTag("normal");
                addView.setImageResource(R.drawable.mcim__input_box_ic_add_01);
                addView.setTag("open");
                inputView.setVisibility(VISIBLE);
                voiceButton.setVisibility(GONE);
                MiscUtils.hideIM(inputView);
                break;
        }
    }

    private void switchRightLayout(boolean hasContent) {
        sendButton.setVisibility(hasContent ? VISIBLE : GONE);
        // The add icon trades places with the send button, except in fixed NORMAL or NORMAL_NO_IM
        // mode, where it stays hidden.
        if (fixedInputType == null || (fixedInputType != LayoutType.NORMAL && fixedInputType != LayoutType.NORMAL_NO_IM)) {
            addView.setVisibility(hasContent ? GONE : VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switchRightLayout(editable.length() > 0);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focusing the field while the add icon is tagged open switches back to text and reports
        // NORMAL; other focus changes do nothing.
        String status = addView.getTag().toString();
        if (hasFocus && status.equals("open")) {
            setLayout(LayoutType.NORMAL_NO_IM);
            if (listener != null) {
                listener.onInputViewClick(LayoutType.NORMAL);
            }
        }
    }

    public enum LayoutType {
        /**
         * setLayout has no case for SEND, so passing it there changes nothing.
         */
        NORMAL, NORMAL_NO_IM, VOICE, CHOICE, SEND;

        /**
         * Returns null instead of throwing for an unknown or null name; e.g. from("VOICE") gives
         * VOICE, while from("voice") gives null.
         */
        public static LayoutType from(String t) {
            LayoutType type = null;
            try {
                type = LayoutType.valueOf(t);
            } catch (Exception e) {
            }
            return type;
        }
    }
}
