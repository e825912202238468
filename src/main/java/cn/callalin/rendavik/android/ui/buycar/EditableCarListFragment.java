package cn.callalin.rendavik.android.ui.buycar;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * A car list that its screen can switch into edit mode, and that tells the screen when its data
 * changes (the screen shows its edit button only while the list has items).
 */
public class EditableCarListFragment extends Fragment {

    public interface OnDataChangedListener {
        void onDataChanged(List list);
    }

    protected boolean editMode;
    protected OnDataChangedListener onDataChangedListener;

    public void toggleEditMode() {
        editMode = !editMode;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
