/*
 * A compound view that inflates its own layout and shows up to three competing car series in a
 * horizontal list, with a "more" link. Item taps and the link are forwarded to the view's own
 * OnClickListener interface, a type separate from View.OnClickListener. setData controls both the
 * content and the visibility.
 */
package cn.callalin.bitauto.view;

import cn.callalin.bitauto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.bitauto.adapter.CompeteSerialAdapter;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class CompeteSerialView extends LinearLayout {

    private LinearLayoutHAverageWListView lvCompeteSerial;

    public CompeteSerialView(Context context) {
        super(context);
        init(null);
    }

    public CompeteSerialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompeteSerialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.bitauto_view_compete_serial, this);
        lvCompeteSerial = (LinearLayoutHAverageWListView) findViewById(R.id.lvCompeteSerial);
        tvMoreCompeteSerial = (TextView) findViewById(R.id.tvMoreCompeteSerial);
        // The listener field is checked at click time, so it may be set after init has run.
        tvMoreCompeteSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onMoreClick();
                }
            }
        });
    }



    private TextView tvMoreCompeteSerial;


    /**
     * Holds the nested OnClickListener and stays null until setOnClickListener is called; until
     * then, clicks are ignored.
     */
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setData(List<SerialEntity> data) {
        if(data != null){
            if(data.size() > 0){
                lvCompeteSerial.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayoutHAverageWListView parent,
                                            View view, int position, Object object) {
                        if(onClickListener != null){
                            onClickListener.onItemClick(position, (SerialEntity) object);
                        }
                    }
                });
                CompeteSerialAdapter adapter = new CompeteSerialAdapter(getContext());
                // At most three entries are shown. Five entries yield subList(0, 3), a view backed
                // by the caller's list, while one or two entries are passed whole.
                if(data.size() < 3){
                    adapter.setData(data);
                }else{
                    adapter.setData(data.subList(0, 3));
                }
                lvCompeteSerial.setAdapter(adapter);
                setVisibility(VISIBLE);
            }else{
                // An empty or null list hides the whole view and leaves any earlier adapter and
                // item listener in place.
                setVisibility(GONE);
            }
        }else{
            setVisibility(GONE);
        }

    }

    /**
     * Overloads rather than replaces View.setOnClickListener, because the parameter is the nested
     * interface type.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void onMoreClick();

        public void onItemClick(int position, SerialEntity entity);
    }
}
