/*
 * Runs a once-a-day prize draw. Setup sizes the number view from integer resources, then reads the
 * saved draw date and number from this activity's private preferences. If a positive number was
 * saved under today's date, that number is shown and the `checked` flag blocks another draw.
 * `draw()` either shows a toast or starts a `DrawThread` on this activity. `showResult` saves
 * today's date and number, animates the number, and posts a `ShowResultTask` for after the
 * animation.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.ui.CheXianNumberView;
import cn.callalin.android.core.utils.CommonUtils;

import java.util.Date;

public class CheXianPrize extends CheXianBaseActivity {
    CheXianNumberView numberView;
    TextView resultText;
    Button prizeButton;

    /**
     * Set only in `initUI` from stored state; `draw()` reads it to refuse a second draw today.
     */
    boolean checked;

    /**
     * Created on the thread that builds the activity, so the delayed task posted in `showResult`
     * runs there.
     */
    Handler handler = new Handler();

    private void initUI() {
        this.findViewById(R.id.btn_top_back).setOnClickListener(new PrizeBackListener(this));
        numberView = (CheXianNumberView) this.findViewById(R.id.chexian_prize_number_view);
        resultText = (TextView) this.findViewById(R.id.chexian_prize_result_text);

        int cellCount = this.getResources().getInteger(R.integer.chexian_prize_cell_count);
        int maxDistance = this.getResources().getInteger(R.integer.chexian_prize_max_distance);
        int duration = this.getResources().getInteger(R.integer.chexian_prize_duration);
        numberView.set(cellCount, duration, maxDistance);

        // 今天已经抽过奖了吗？
        SharedPreferences shared = this.getPreferences(MODE_PRIVATE);
        String checkDate = shared.getString("checkDate", "");
        int checkNumber = shared.getInt("checkNumber", -1);

        prizeButton = (Button) this.findViewById(R.id.chexian_prize_btn);

        // Dates are compared as formatted strings. `checkNumber` defaults to -1, so a date match
        // with no saved number still fails the `> 0` test.
        if (CommonUtils.isEqual(checkDate, CommonUtils.formatDate(new Date()))) {
            if (checkNumber > 0) {
                numberView.showNumber(checkNumber, false);
                resultText.setVisibility(View.VISIBLE);
                checked = true;
            }
        }

        prizeButton.setOnClickListener(new PrizeDrawListener(this));
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, View view) {
        this.initUI();
        this.setTopTitle("抽大奖");
    }

    void draw() {
        if (checked) {
            CommonUtils.showToast(this, "您今天已经抽过奖了，请明天再来。");
        } else {
            new DrawThread(this).start();
        }
    }

    void showResult(final int number, boolean first) {
        // 记录抽奖信息
        SharedPreferences shared = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        // The date and number are written together so that `initUI` on a later launch sees a
        // matching pair.
        editor.putString("checkDate", CommonUtils.formatDate(new Date()));
        editor.putInt("checkNumber", number);
        // `commit()` writes synchronously, so the record is stored before the animation starts.
        editor.commit();

        // 显示结果
        numberView.showNumber(number, true);
        int duration = this.getResources().getInteger(R.integer.chexian_prize_duration);
        // The delay is the animation duration plus 1000 ms; a duration of 2000 gives 3000 ms.
        handler.postDelayed(new ShowResultTask(this, first), duration + 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chexian_jisuan_chou_jiang;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        numberView.release();
    }
}
