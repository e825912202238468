package com.solvino.qichebaojia.lib.app.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;

/**
 * 首页通用弹框: the pop-up that the server picked for the user (HomeUserPopEntity, handed on in the
 * arguments); it closes on its button.
 */
public class HomeUserPopDialogFragment extends DialogFragment {
    private static final String EXTRA_ENTITY = "entity";

    public static HomeUserPopDialogFragment newInstance(HomeUserPopEntity entity) {
        HomeUserPopDialogFragment fragment = new HomeUserPopDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTITY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
