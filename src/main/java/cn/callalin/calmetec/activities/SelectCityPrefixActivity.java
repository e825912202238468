/*
 * Shows the license-plate prefix characters grouped under initial letters in a list with a side
 * letter bar for jumping between groups. Touching a letter scrolls to that letter's first row.
 * Picking a prefix hands it back twice, as this activity's result and as a local broadcast, and
 * then closes the page.
 */
package cn.callalin.calmetec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.SortModel;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.calmetec.views.SideBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.CityPrefixAdapter;

public class SelectCityPrefixActivity extends CallalinAdActivity {

    public static final String EXTRA_PREFIX = "prefix";

    private CityPrefixAdapter cityPrefixAdapter;
    private ListView listView;
    private TextView letterDialogView;
    private SideBar sideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_select_city_prefix);
        listView = (ListView) ViewUtils.findViewInActivity(this, R.id.list_view);
        letterDialogView = (TextView) ViewUtils.findViewInActivity(this, R.id.dialog);
        sideBar = (SideBar) ViewUtils.findViewInActivity(this, R.id.sidebar);

        sideBar.setTextView(letterDialogView);
        // The listener reads cityPrefixAdapter, which is only assigned further down. This works
        // because onCreate assigns it before any touch can reach the side bar.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = cityPrefixAdapter.getPositionForSection(s.charAt(0));
                // -1 means the touched letter has no group; "A", for example, is not a key in
                // buildCityPrefixList, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        cityPrefixAdapter = new CityPrefixAdapter(buildCityPrefixList());
        cityPrefixAdapter.setOnPrefixClickListener(new CityPrefixAdapter.OnPrefixClickListener() {
            @Override
            public void onPrefixSelected(String prefix) {
                // The same intent serves as the activity result and as the broadcast. Callers
                // using startActivityForResult and local receivers registered for this action both
                // get the prefix under EXTRA_PREFIX.
                Intent intent = new Intent("cn.callalin.calmetec.addcar.ACTION_CITY_PREFIX");
                intent.putExtra(EXTRA_PREFIX, prefix);
                setResult(RESULT_OK, intent);

                LocalBroadcastManager.getInstance(SelectCityPrefixActivity.this)
                        .sendBroadcast(intent);
                // Finishes only after both deliveries, so the result is already set when the
                // caller resumes.
                finish();
            }
        });
        listView.setAdapter(cityPrefixAdapter);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public List<SortModel> buildCityPrefixList() {
        // A LinkedHashMap keeps insertion order, so the rows come out in the alphabetical order
        // written here (C, E, G, ... Z) rather than in hash order.
        Map<String, String[]> prefix = new LinkedHashMap<String, String[]>();
        prefix.put("C", new String[]{"川"});
        prefix.put("E", new String[]{"鄂"});
        prefix.put("G", new String[]{"桂", "赣", "贵", "甘"});
        prefix.put("H", new String[]{"黑", "沪"});
        prefix.put("J", new String[]{"京", "津", "冀", "晋", "吉"});
        prefix.put("L", new String[]{"辽", "鲁"});
        prefix.put("M", new String[]{"蒙", "闽"});
        prefix.put("N", new String[]{"宁"});
        prefix.put("Q", new String[]{"琼", "青"});
        prefix.put("S", new String[]{"陕", "苏"});
        prefix.put("W", new String[]{"皖"});
        prefix.put("X", new String[]{"湘", "新"});
        prefix.put("Y", new String[]{"豫", "粤", "渝", "云"});
        prefix.put("Z", new String[]{"浙", "藏"});

        List<SortModel> result = new ArrayList<SortModel>();
        for (Map.Entry<String, String[]> entry : prefix.entrySet()) {
            String letter = entry.getKey();
            String[] prefixArray = entry.getValue();
            // Each letter becomes one row that carries all of its characters; "G", for example,
            // yields a single SortModel holding four prefixes.
            result.add(new SortModel(letter, prefixArray));
        }
        return result;
    }

    @Override
    public String getStatName() {
        return "选择车牌前缀";
    }
}
