/*
 * Simple note dialog with a title and a right-hand dismiss button. NoteDialogBuilder fills a
 * NoteInfo and hands it to a new fragment. onCreateView inflates the layout and bindData copies
 * the non-empty fields onto the views. The dialog width comes from getWidth as a fixed share of
 * the smaller screen side.
 */
package cn.callalin.calmetec.views;

import cn.callalin.android.ui.framework.dialog.BaseDialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.DialogHelper;

public class NoteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final float WIDTH_RATIO = 0.8f;

    private TextView titleView;
    private TextView rightView;

    /**
     * Set only by the builder; when null, bindData leaves the layout's own texts.
     */
    private NoteInfo noteInfo;

    private void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calmetec__note_dialog, container, false);
        titleView = view.findViewById(R.id.tv_title);
        rightView = view.findViewById(R.id.tv_right);
        rightView.setOnClickListener(this);
        // Runs after the views are found, because bindData writes into them.
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            dismiss();
        }
    }

    private void bindData() {
        if (noteInfo != null) {
            // Empty or null values keep the layout's default text.
            if (StringUtils.isNotEmpty(noteInfo.title)) {
                titleView.setText(noteInfo.title);
            }
            if (StringUtils.isNotEmpty(noteInfo.rightText)) {
                rightView.setText(noteInfo.rightText);
            }
        }
    }

    @Override
    protected int getWidth() {
        // With a smaller screen side of 1080, the width is 0.8 * 1080 = 864.
        return (int) (WIDTH_RATIO * DialogHelper.getMinScreenSize());
    }

    private static final class NoteInfo {
        private String title;
        private String rightText;
    }

    public static final class NoteDialogBuilder {
        /**
         * The built fragment keeps this same object, so later setter calls on the builder change
         * what that fragment shows when its view is created.
         */
        private NoteInfo noteInfo;

        public NoteDialogBuilder() {
            this.noteInfo = new NoteInfo();
        }

        public NoteDialogBuilder setTitle(String title) {
            noteInfo.title = title;
            return this;
        }

        public NoteDialogBuilder setRightText(String rightText) {
            noteInfo.rightText = rightText;
            return this;
        }

        public NoteDialogFragment build() {
            NoteDialogFragment fragment = new NoteDialogFragment();
            fragment.setNoteInfo(noteInfo);
            return fragment;
        }
    }
}
