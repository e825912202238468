/*
 * Shows a grid of provinces and returns the one the user picks. `initData` reads the incoming
 * car-number and prefix extras and parses an asset file of colon-separated lines into
 * `ProvinceInfo` entries. `initUI` lays those out in rows of `columnCount` cells, with 1dp
 * separators and corner backgrounds on the first and last rows. Tapping a cell returns its tag
 * under `"prefix"` and finishes. A successful result for request 200 returns the stored car number
 * and prefix instead. The lifecycle methods forward `onCreate`, `onPause` and `onResume` to the
 * interceptor.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectCarNumerPrefix extends Activity implements View.OnClickListener, cn.callalin.android.core.activity.StatNameProvider {
    /**
     * Filled by `initData`; `initUI` indexes into it, so it must be populated first.
     */
    private List provinces;

    /**
     * Cells per row; used both to compute the row count and to pad a short final row.
     */
    private int columnCount = 3;

    private String carNumber;
    private String carNumberPrefix; // 选择的车牌号的省份缩写

    // 页面拦截器，处理页面状态与统计。
    private cn.callalin.android.core.activity.ActivityInterceptor interceptor = new cn.callalin.android.core.activity.ActivityInterceptor(this, this);

    /**
     * Uses the same extra keys that `initData` reads, so the caller gets back the values in the
     * form it sent them.
     */
    private void returnResult(String carNumber) {
        Intent intent = new Intent();
        intent.putExtra("__car__number__", carNumber);
        intent.putExtra("__car_number_prefix__", carNumberPrefix);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * A non-null province makes a clickable cell tagged with its short name for `onClick`. A null
     * one becomes a blank, unclickable placeholder made of spaces. `style` picks the background: 1
     * to 4 are corner variants, and any other value uses the plain one.
     */
    private View createProvinceView(int style, ProvinceInfo province) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // 如果传进来的province为空的话 创建province对象
        if (province != null) {
            layout.setClickable(true);
            layout.setFocusable(true);
            layout.setTag(province.shortName);
            layout.setOnClickListener(this);
        } else {
            province = new ProvinceInfo(" ", " ");
        }

        layout.setGravity(Gravity.CENTER_VERTICAL);

        // 短简称
        TextView shortNameTV = new TextView(this);
        shortNameTV.setText(province.shortName);
        // `dpToPx` yields pixels, hence the `COMPLEX_UNIT_PX` unit.
        shortNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPx(18));
        shortNameTV.setTextColor(0xff485c7a);

        // 名称
        TextView nameTV = new TextView(this);
        nameTV.setText(province.name);
        nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPx(14));
        nameTV.setTextColor(0xff89878b);

        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LP_WW.leftMargin = CommonUtils.dpToPx(15);
        layout.addView(shortNameTV, LP_WW);

        LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LP_WW.leftMargin = CommonUtils.dpToPx(12);
        layout.addView(nameTV, LP_WW);

        // As `createRowView` calls this, 1 and 2 are the first and last cells of the top row, and
        // 3 and 4 are the first and last cells of the bottom row.
        int bgRes = R.drawable.bg_select_province;
        switch (style) {
            case 1:
                bgRes = R.drawable.bg_select_province_a;
                break;
            case 2:
                bgRes = R.drawable.bg_select_province_b;
                break;
            case 3:
                bgRes = R.drawable.bg_select_province_c;
                break;
            case 4:
                bgRes = R.drawable.bg_select_province_d;
                break;
            default:
                break;
        }

        layout.setBackgroundResource(bgRes);

        return layout;
    }

    /*
     * style
     * 
     * 0：普通行
     * 1：首部行
     * 2：底部行
     */
    private View createRowView(int style, List provinceList) {
        // Always builds `columnCount` cells; indices past the list size get null and so become
        // blank placeholders. For example, a list of 2 with 3 columns gives a blank third cell.
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setGravity(Gravity.NO_GRAVITY);
        int i = 0;
        while (i < columnCount) {
            ProvinceInfo province = null;
            if (i < provinceList.size())
                province = (ProvinceInfo) provinceList.get(i);
            View provinceView;

            if (i == 0) {
                switch (style) {
                    case 1:
                        provinceView = createProvinceView(1, province);
                        break;
                    case 2:
                        provinceView = createProvinceView(3, province);
                        break;
                    default:
                        provinceView = createProvinceView(0, province);
                        break;
                }
            } else if (i == (columnCount - 1)) {
                switch (style) {
                    case 1:
                        provinceView = createProvinceView(2, province);
                        break;
                    case 2:
                        provinceView = createProvinceView(4, province);
                        break;
                    default:
                        provinceView = createProvinceView(0, province);
                        break;
                }
            } else {
                provinceView = createProvinceView(0, province);
            }

            // A 1dp vertical divider goes before every cell but the first, so 3 cells get 2
            // dividers.
            if (i > 0) {
                View spView = new View(this);
                spView.setBackgroundColor(0xffb1c2c9);
                LinearLayout.LayoutParams SP_LP = new LinearLayout.LayoutParams(CommonUtils.dpToPx(1),
                        LinearLayout.LayoutParams.FILL_PARENT);
                row.addView(spView, SP_LP);
            }

            LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Every cell gets the same weight, so the row's width is split evenly among them.
            LP_FW.weight = 3;
            row.addView(provinceView, LP_FW);
            i++;
        }
        return row;
    }

    private void initData() {
        Intent intent = this.getIntent();
        carNumber = intent.getStringExtra("__car__number__");
        carNumberPrefix = intent.getStringExtra("__car_number_prefix__");

        // Set up before the try, so the `finally` block can close whatever was opened.
        InputStream is = null;
        provinces = new ArrayList();
        try {
            is = this.getAssets().open("cxdr/province.txt");

            String json = IOUtils.readString(is, "UTF-8");
            // Removing carriage returns lets CRLF files split cleanly on `\n`. `String.split` also
            // drops trailing empty strings, so a final newline adds no entry.
            json = json.replace("\r", "");

            String[] jsonArr = json.split("[\\n]");
            for (String string : jsonArr) {
                // Each line is split on `:` and the first two parts are passed to `ProvinceInfo`
                // in order. A line with no colon throws on `datas[1]`, which ends the loop early.
                String[] datas = string.split(":");
                provinces.add(new ProvinceInfo(datas[0], datas[1]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(is);
        }
    }

    private void initUI() {
        LinearLayout centerPannel = (LinearLayout) this.findViewById(R.id.panel_center);
        // Ceiling division: 31 provinces in 3 columns give 11 rows, with 1 province in the last.
        // An empty list gives 0 rows and adds nothing.
        int rowsCount = (provinces.size() % columnCount == 0) ? (provinces.size() / columnCount) : (provinces
                .size() / columnCount + 1);

        int style = 0;
        // i 为0时生成首行，style为1；i为rowsCount-1时生成最后一行，style为2
        int j = 0;
        int i = 0;
        while (i < rowsCount) {
            List<ProvinceInfo> userArr = new ArrayList<ProvinceInfo>();
            style = 0;
            if (i == 0) {
                style = 1;
            }
            if (i == rowsCount - 1) {
                style = 2;
            }
            // A single row is both first and last, so it falls back to plain backgrounds rather
            // than one corner style.
            if (rowsCount == 1) {
                style = 0;
            }
            int ii = 0;
            // Takes up to `columnCount` entries but breaks once `j` passes the last index. With 31
            // entries, the last row takes index 30, `j` becomes 31, and the loop stops.
            while (ii < columnCount) {
                ProvinceInfo cur = (ProvinceInfo) provinces.get(j);
                j++;
                userArr.add(cur);
                if (j > provinces.size() - 1) {
                    break;
                }
                ii++;
            }
            View rowView = createRowView(style, userArr);

            LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.dpToPx(43));

            centerPannel.addView(rowView, LP_FW);

            // 行之间添加分隔线
            if (i < rowsCount - 1) {
                View spView = new View(this);
                spView.setBackgroundColor(0xffb1c2c9);
                LP_FW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.dpToPx(1));
                centerPannel.addView(spView, LP_FW);
            }
            i++;
        }

        ((Button) findViewById(R.id.btn_top_back)).setOnClickListener(new ProvinceBackListener(this));
    }

    @Override
    public String getStatName() {
        return "选择车牌";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the activity open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            this.returnResult(carNumber);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the short name set in `createProvinceView`; only clickable province cells
        // carry this listener.
        carNumberPrefix = String.valueOf(v.getTag());

        Intent intent = new Intent();
        // This path returns only the prefix, under `"prefix"`, not the keys that `returnResult`
        // uses.
        intent.putExtra("prefix", carNumberPrefix);

        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before `initUI` can find `panel_center`, and `initData` must run
        // before it so `provinces` is filled.
        this.setContentView(R.layout.select_provice_cxjs);

        this.initData();
        this.initUI();

        interceptor.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        interceptor.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        interceptor.onResume();
    }
}
