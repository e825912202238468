package cn.callalin.android.optimus.lib.fragment;

/** A message with one button; the listener gets 0 when it is pressed. */
public class AlertDialogFragment extends ConfirmDialogFragment {

    public static AlertDialogFragment newInstance(String message, String button) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(ConfirmDialogFragment.newInstance(message, button, null).getArguments());
        return fragment;
    }
}
