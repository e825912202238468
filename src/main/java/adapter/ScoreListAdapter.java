package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.sdk.weizhang.data.QueryScoreInfo;
import sr.DrivingLicenseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** The licence cards of QueryScoreListActivity; the card of the last failed query is marked. */
public class ScoreListAdapter extends RecyclerView.Adapter<DrivingLicenseViewHolder> {
    private final Context context;
    private final List<DrivingLicenseEntity> dataList = new ArrayList<>();
    private QueryScoreInfo errorInfo;

    public ScoreListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DrivingLicenseEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<DrivingLicenseEntity> getDataList() {
        return dataList;
    }

    public void setErrorInfo(QueryScoreInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public DrivingLicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrivingLicenseViewHolder(LayoutInflater.from(context).inflate(R.layout.calmetec__item_query_score, parent, false));
    }

    @Override
    public void onBindViewHolder(DrivingLicenseViewHolder holder, int position) {
        holder.bind(dataList.get(position), errorInfo);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
