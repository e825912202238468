/*
 * Fills a horizontal list view with up to three recommended SerialEntity items and shows or hides
 * that list, its title and a divider line together. setData either hides all three views when
 * there is nothing to show, or binds an adapter and shows them. Item clicks are forwarded to the
 * OnClickListener field.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.view.View;

import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.bitauto.adapter.GuessYourFavorSerialAdapter;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class GuessYourFavorSerialViewControl {
    private LinearLayoutHAverageWListView lvGuessYourFavorSerial;
    private View titleView;
    private Context context;
    private View line;

    public GuessYourFavorSerialViewControl(Context context, LinearLayoutHAverageWListView lvGuessYourFavorSerial, View titleView, View line) {
        this.context = context;
        this.lvGuessYourFavorSerial = lvGuessYourFavorSerial;
        this.titleView = titleView;
        this.line = line;
    }

    public void setData(List<SerialEntity> list) {
        // Null and empty lists both hide the section and return before any listener or adapter is
        // set.
        if(list == null || list.size() <= 0){
            lvGuessYourFavorSerial.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }
        lvGuessYourFavorSerial.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHAverageWListView adapterView, View view, int position, Object item) {
                // The listener field is read at click time, so a listener set after setData still
                // receives clicks.
                if (onClickListener != null) {
                    onClickListener.onItemClick(position, (SerialEntity) item);
                }
            }
        });
        GuessYourFavorSerialAdapter adapter = new GuessYourFavorSerialAdapter(lvGuessYourFavorSerial.getContext());
        // At most three items are shown: a list of 5 yields subList(0, 3), which is items 0 to 2,
        // while a list of 2 is passed whole.
        if (list.size() < 3) {
            adapter.setData(list);
        } else {
            adapter.setData(list.subList(0, 3));
        }

        lvGuessYourFavorSerial.setAdapter(adapter);

        lvGuessYourFavorSerial.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }


    public interface OnClickListener {
        void onItemClick(int position, SerialEntity serialEntity);

        void onMoreClick();
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
