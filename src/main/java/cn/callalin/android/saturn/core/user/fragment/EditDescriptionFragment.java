package cn.callalin.android.saturn.core.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinFragment;

/**
 * 编辑个人简介：参数与结果都在 "__description__"
 */
public class EditDescriptionFragment extends CallalinFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(getContext());
        edit.setHint("介绍一下自己");
        if (getArguments() != null) {
            edit.setText(getArguments().getString("__description__"));
        }
        root.addView(edit);
        Button save = new Button(getContext());
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("__description__", edit.getText().toString()));
                getActivity().finish();
            }
        });
        root.addView(save);
        return root;
    }

    @Override
    public String getStatName() {
        return "编辑个人简介";
    }
}
