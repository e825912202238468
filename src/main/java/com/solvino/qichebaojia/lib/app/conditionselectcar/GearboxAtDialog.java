/*
 * Shows a bottom sheet of ten toggle buttons for automatic gearbox kinds: an "all" button and nine
 * specific ones, where each view's selected state is the selection. On each show it either copies
 * the buttons' states into the previousState fields or, when a caller has preset those fields and
 * cleared readButtonStateOnShow, applies the fields to the buttons. Cancelling puts that snapshot
 * back, while OK keeps the edits and notifies the listener. The query methods read the views once
 * onCreate has run and the fields before then, so a selection can be read or preset before the
 * dialog is first shown.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.McbdAnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class GearboxAtDialog extends Dialog {
    TextView tvAll;
    TextView tvAt;
    TextView tvTiptronic;
    TextView tvCvt;
    TextView tvEcvt;
    TextView tvDct;
    TextView tvAmt;
    TextView tvFgr;
    TextView tvIsr;
    TextView tvSmg;
    TextView tvOK;

    /**
     * Snapshot of the ten buttons taken at show time and put back on cancel; before onCreate has
     * inflated the views, these fields also answer hasAnyAtSelected, isAllAtSelected and
     * getSelectedAt.
     */
    private boolean previousStateAll;
    private boolean previousStateAt;
    private boolean previousStateTiptronic;
    private boolean previousStateCvt;
    private boolean previousStateEcvt;
    private boolean previousStateDct;
    private boolean previousStateAmt;
    private boolean previousStateFgr;
    private boolean previousStateIsr;
    private boolean previousStateSmg;

    /**
     * True makes onShow record the buttons into the previousState fields; false makes onShow push
     * the fields onto the buttons. onShow sets it back to true, so a preset is applied for one
     * show only.
     */
    private boolean readButtonStateOnShow = true;

    /**
     * These setters reach the buttons only if setReadButtonStateOnShow(false) is called before the
     * next show; otherwise onShow overwrites them with the buttons' current states.
     */
    public void setPreviousStateAll(boolean previousStateAll) {
        this.previousStateAll = previousStateAll;
    }

    public void setPreviousStateAt(boolean previousStateAt) {
        this.previousStateAt = previousStateAt;
    }

    public void setPreviousStateTiptronic(boolean previousStateTiptronic) {
        this.previousStateTiptronic = previousStateTiptronic;
    }

    public void setPreviousStateCvt(boolean previousStateCvt) {
        this.previousStateCvt = previousStateCvt;
    }

    public void setPreviousStateEcvt(boolean previousStateEcvt) {
        this.previousStateEcvt = previousStateEcvt;
    }

    public void setPreviousStateDct(boolean previousStateDct) {
        this.previousStateDct = previousStateDct;
    }

    public void setPreviousStateAmt(boolean previousStateAmt) {
        this.previousStateAmt = previousStateAmt;
    }

    public void setPreviousStateFgr(boolean previousStateFgr) {
        this.previousStateFgr = previousStateFgr;
    }

    public void setPreviousStateIsr(boolean previousStateIsr) {
        this.previousStateIsr = previousStateIsr;
    }

    public void setPreviousStateSmg(boolean previousStateSmg) {
        this.previousStateSmg = previousStateSmg;
    }

    public void setReadButtonStateOnShow(boolean readButtonStateOnShow) {
        this.readButtonStateOnShow = readButtonStateOnShow;
    }

    private OnSelectAtListener onSelectAtListener;

    public void setOnSelectAtListener(OnSelectAtListener onSelectAtListener) {
        this.onSelectAtListener = onSelectAtListener;
    }

    public GearboxAtDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An outside touch cancels the dialog, which runs the cancel listener below and undoes any
        // taps made during this showing.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawable(null);

        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.mcbd__bottom_dialog_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 居于底部，占满屏幕宽度
        wl.gravity = Gravity.BOTTOM;
        // Width is the full display width so the sheet spans the screen; root.setMinimumWidth at
        // the end of onCreate enforces the same on the content.
        wl.width = DisplayUtils.getDisplayMetrics().widthPixels;
        window.setAttributes(wl);

        // Inflating with a null parent drops the XML root's layout params, so setContentView later
        // supplies MATCH_PARENT by WRAP_CONTENT explicitly.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__dialog_gearbox_at, null);
        tvAll = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_all);
        tvAt = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_at);
        tvTiptronic = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_tiptronic);
        tvCvt = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_cvt);
        tvEcvt = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_ecvt);
        tvDct = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_dct);
        tvAmt = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_amt);
        tvFgr = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_fgr);
        tvIsr = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_isr);
        tvSmg = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_smg);

        tvOK = (TextView) root.findViewById(R.id.tv_dialog_gearbox_at_ok);

        // "All" toggles itself and clears all nine specific buttons, so "all" and specific picks
        // are never selected together; tapping it off leaves nothing selected.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                McbdAnimationUtils.animSelectView(v);

                tvAt.setSelected(false);
                tvTiptronic.setSelected(false);
                tvCvt.setSelected(false);
                tvEcvt.setSelected(false);
                tvDct.setSelected(false);
                tvAmt.setSelected(false);
                tvFgr.setSelected(false);
                tvIsr.setSelected(false);
                tvSmg.setSelected(false);
            }
        });


        // One listener serves all nine specific buttons: it clears "all" and toggles the tapped
        // view. Example: "all" on, tap CVT, and then "all" is off and only CVT is on.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAll.setSelected(false);
                v.setSelected(!v.isSelected());
                McbdAnimationUtils.animSelectView(v);
            }
        };
        tvAt.setOnClickListener(l);
        tvTiptronic.setOnClickListener(l);
        tvCvt.setOnClickListener(l);
        tvEcvt.setOnClickListener(l);
        tvDct.setOnClickListener(l);
        tvAmt.setOnClickListener(l);
        tvFgr.setOnClickListener(l);
        tvIsr.setOnClickListener(l);
        tvSmg.setOnClickListener(l);

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss, unlike cancel, does not run the cancel listener, so the edited states
                // stay and become the snapshot at the next show.
                dismiss();

                if (onSelectAtListener != null) {
                    onSelectAtListener.onSelectAt();
                }
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Guards against a show before the views are inflated.
                if (tvAll == null) {
                    return;
                }

                if (readButtonStateOnShow) {
                    previousStateAll = tvAll.isSelected();
                    previousStateAt = tvAt.isSelected();
                    previousStateTiptronic = tvTiptronic.isSelected();
                    previousStateCvt = tvCvt.isSelected();
                    previousStateEcvt = tvEcvt.isSelected();
                    previousStateDct = tvDct.isSelected();
                    previousStateAmt = tvAmt.isSelected();
                    previousStateFgr = tvFgr.isSelected();
                    previousStateIsr = tvIsr.isSelected();
                    previousStateSmg = tvSmg.isSelected();
                } else {
                    tvAll.setSelected(previousStateAll);
                    tvAt.setSelected(previousStateAt);
                    tvTiptronic.setSelected(previousStateTiptronic);
                    tvCvt.setSelected(previousStateCvt);
                    tvEcvt.setSelected(previousStateEcvt);
                    tvDct.setSelected(previousStateDct);
                    tvAmt.setSelected(previousStateAmt);
                    tvFgr.setSelected(previousStateFgr);
                    tvIsr.setSelected(previousStateIsr);
                    tvSmg.setSelected(previousStateSmg);
                }
                // Example: a caller sets setPreviousStateCvt(true) and
                // setReadButtonStateOnShow(false), then shows; only the CVT button appears
                // selected, and the flag is back to true for later shows.
                readButtonStateOnShow = true;
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Restores the states captured (or applied) in onShow, discarding taps made since.
                tvAll.setSelected(previousStateAll);
                tvAt.setSelected(previousStateAt);
                tvTiptronic.setSelected(previousStateTiptronic);
                tvCvt.setSelected(previousStateCvt);
                tvEcvt.setSelected(previousStateEcvt);
                tvDct.setSelected(previousStateDct);
                tvAmt.setSelected(previousStateAmt);
                tvFgr.setSelected(previousStateFgr);
                tvIsr.setSelected(previousStateIsr);
                tvSmg.setSelected(previousStateSmg);
            }
        });

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setMinimumWidth(DisplayUtils.getDisplayMetrics().widthPixels);
    }

    /**
     * tvAll being non-null means onCreate has assigned every button view, so the views are read;
     * otherwise the saved fields are.
     */
    public boolean hasAnyAtSelected() {
        if (tvAll != null) {
            return tvAll.isSelected() || tvAt.isSelected() || tvTiptronic.isSelected() || tvCvt.isSelected() ||
                    tvEcvt.isSelected() || tvDct.isSelected() || tvAmt.isSelected() || tvFgr.isSelected() || tvIsr.isSelected() || tvSmg.isSelected();
        } else {
            return previousStateAll || previousStateAt || previousStateTiptronic || previousStateCvt ||
                    previousStateEcvt || previousStateDct || previousStateAmt || previousStateFgr || previousStateIsr || previousStateSmg;
        }
    }

    /**
     * Because && binds tighter than ||, this is true when "all" is selected or when all nine
     * specific buttons are. Example: "all" off and eight of nine on gives false.
     */
    public boolean isAllAtSelected() {
        if (tvAll != null) {
            return tvAll.isSelected() ||
                    tvAt.isSelected()
                            && tvTiptronic.isSelected()
                            && tvCvt.isSelected()
                            && tvEcvt.isSelected()
                            && tvDct.isSelected()
                            && tvAmt.isSelected()
                            && tvFgr.isSelected()
                            && tvIsr.isSelected()
                            && tvSmg.isSelected();
        } else {
            return previousStateAll
                    || previousStateAt
                    && previousStateTiptronic
                    && previousStateCvt
                    && previousStateEcvt
                    && previousStateDct
                    && previousStateAmt
                    && previousStateFgr
                    && previousStateIsr
                    && previousStateSmg;
        }
    }

    /**
     * Each selected specific button maps to a fixed index 0 to 8 of CONDITION_GEARBOX_AT, and the
     * list keeps that order. "All" adds nothing, so a selection of only "all" returns an empty
     * list. Each view is null-checked on its own, with its saved field used when the view is null.
     */
    public List<ConditionItem> getSelectedAt() {
        List<ConditionItem> list = new ArrayList<>(9);
        if (tvAt != null ? tvAt.isSelected() : previousStateAt) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(0));
        }
        if (tvTiptronic != null ? tvTiptronic.isSelected() : previousStateTiptronic) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(1));
        }
        if (tvCvt != null ? tvCvt.isSelected() : previousStateCvt) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(2));
        }
        if (tvEcvt != null ? tvEcvt.isSelected() : previousStateEcvt) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(3));
        }
        if (tvDct != null ? tvDct.isSelected() : previousStateDct) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(4));
        }
        if (tvAmt != null ? tvAmt.isSelected() : previousStateAmt) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(5));
        }
        if (tvFgr != null ? tvFgr.isSelected() : previousStateFgr) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(6));
        }
        if (tvIsr != null ? tvIsr.isSelected() : previousStateIsr) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(7));
        }
        if (tvSmg != null ? tvSmg.isSelected() : previousStateSmg) {
            list.add(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT.get(8));
        }
        return list;
    }

    /**
     * Before onCreate this returns at once, so preset fields are kept. Afterwards it clears both
     * the buttons and the snapshot, so a later cancel cannot bring old picks back.
     */
    public void reset() {
        if (tvAll == null) {
            return;
        }

        tvAll.setSelected(false);
        tvAt.setSelected(false);
        tvTiptronic.setSelected(false);
        tvCvt.setSelected(false);
        tvEcvt.setSelected(false);
        tvDct.setSelected(false);
        tvAmt.setSelected(false);
        tvFgr.setSelected(false);
        tvIsr.setSelected(false);
        tvSmg.setSelected(false);

        previousStateAll = false;
        previousStateAt = false;
        previousStateTiptronic = false;
        previousStateCvt = false;
        previousStateEcvt = false;
        previousStateDct = false;
        previousStateAmt = false;
        previousStateFgr = false;
        previousStateIsr = false;
        previousStateSmg = false;
    }

    /**
     * Called after the dialog is dismissed; the views keep their states, so the listener can still
     * read them through getSelectedAt or hasAnyAtSelected.
     */
    public interface OnSelectAtListener {
        void onSelectAt();
    }
}
