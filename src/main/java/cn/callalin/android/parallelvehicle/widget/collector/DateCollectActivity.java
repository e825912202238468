/*
 * Picks a year and then a month. It lists years from endYear down to startYear, and a tapped year
 * opens ListCollectorActivity with that year's month list. When the month list returns RESULT_OK,
 * the year and the parsed month go back to the caller as "__return_selected_year" and
 * "__return_selected_month". Any other result leaves this screen open.
 */
package cn.callalin.android.parallelvehicle.widget.collector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class DateCollectActivity extends ListCollectorActivity implements AdapterView.OnItemClickListener {

    private int startYear;
    private int endYear;
    /**
     * Sets how many months endYear offers; every other year gets all 12. It stays 12 unless the
     * end-month extra is present.
     */
    private int endMonth = 12;
    private int selectedYear;
    private int selectedMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so they are ready for createDataSet, which
        // builds the year list from them.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            startYear = args.getInt("__date_collector_start_year");
            endYear = args.getInt("__date_collector_end_year");
            if (args.containsKey("__date_collector_end_month")) {
                endMonth = args.getInt("__date_collector_end_month");
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<String> createDataSet() {
        ArrayList<String> years = new ArrayList<>();
        // The list is descending, so position 0 is endYear. With startYear 3 and endYear 5 this
        // gives 5, 4, 3. Missing extras leave both at 0, and the y > 0 test then yields an empty
        // list.
        for (int y = endYear; y > 0 && y >= startYear; y--) {
            years.add(String.format("%d年", y));
        }
        return years;
    }

    protected ArrayList<String> buildMonths(int monthCount) {
        ArrayList<String> months = new ArrayList<>();
        for (int m = 1; m <= monthCount; m++) {
            months.add(String.format("%d月", m));
        }
        return months;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This relies on the year list being descending with no gaps: position 1 with endYear 5
        // gives 4.
        selectedYear = endYear - position;
        Intent intent = new Intent(this, ListCollectorActivity.class);
        intent.putExtra("__list_collector_title", "选择月份");
        if (selectedYear != endYear) {
            intent.putExtra("__list_collector_data_set", buildMonths(12));
        } else {
            intent.putExtra("__list_collector_data_set", buildMonths(endMonth));
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            String month = data.getStringExtra("__list_collector_collected_result");
            // A month such as "3月" parses to 3. If no month came back, selectedMonth keeps its
            // earlier value, which starts at 0.
            if (month != null) {
                // strip the trailing month suffix character
                selectedMonth = Integer.parseInt(month.substring(0, month.length() - 1));
            }
            result.putExtra("__return_selected_year", selectedYear);
            result.putExtra("__return_selected_month", selectedMonth);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "选择年份";
    }

}
