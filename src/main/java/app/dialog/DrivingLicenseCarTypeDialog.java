package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * 驾驶证准驾车型选择框。
 */
public class DrivingLicenseCarTypeDialog extends Dialog {

    public interface CarTypeSelectListener {
        void onCarTypeSelected(String carType);
    }

    private static final List<String> CAR_TYPES = Arrays.asList(
            "C1", "C2", "C3", "C4", "B1", "B2", "A1", "A2", "A3", "D", "E", "F", "M", "N", "P");

    private final CarTypeSelectListener listener;
    private String carType;

    public DrivingLicenseCarTypeDialog(Activity activity, CarTypeSelectListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setCarType(String carType) {
        this.carType = carType == null ? null : carType.trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, CAR_TYPES));
        int index = CAR_TYPES.indexOf(carType);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                carType = CAR_TYPES.get(position);
                dismiss();
                if (listener != null) {
                    listener.onCarTypeSelected(carType);
                }
            }
        });
        setContentView(listView);
    }
}
