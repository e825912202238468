/*
 * Lists traffic-office entries for the city whose code comes in with the intent, loaded in the
 * background by LoadDisposeTask, and tapping a row opens the dialer with that entry's phone
 * number. The refresh button reloads through initData, but only when no refresh is in progress and
 * at least 3 s have passed since the last one.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.DisposeListAdapter;

import java.util.List;

/**
 * 交管局查询页
 *
 */

public class JiaoGuanJuActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    
    boolean refreshing; 
    
    
    View noNetView;
    
    String cityCode;
    List jiaoguanjuList;
    ListView disposeList;
    DisposeListAdapter disposeAdapter;
    DisposeHandler disposeHandler =  new DisposeHandler(this);
    
    private long lastRefreshTime;
    
    /**
     * ACTION_DIAL only fills in the dialer, and an empty number opens nothing.
     */
    private void dialPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
        Intent j = new Intent();
        j.setAction(Intent.ACTION_DIAL);
        j.setData(Uri.parse("tel:" + phone));
        startActivity(j);
        }
    }
    boolean refreshRequested;

    /**
     * With the last refresh at 10000 ms and now at 12500 ms, the 2500 ms gap is under 3000, so
     * refreshing is refused.
     */
    private boolean canRefresh() {
    	return System.currentTimeMillis() - lastRefreshTime >= 3000;
    }
    
    @Override
    protected  void initViews() {
    	showRefreshButton();

        disposeList = (ListView)findViewById(R.id.ad_lv_dispose);
        disposeList.setOnItemClickListener(this);
        noNetView = findViewById(R.id.jiaoguanju_no_net);
    }

    @Override
    public String getStatName() {
        return "";
    } 
    
    /**
     * Clears the list and releases the adapter, dropping both references.
     */
    @Override
    protected void onAfterInit() {
        if(jiaoguanjuList != null) {
            jiaoguanjuList.clear();
            jiaoguanjuList = null;
        }
        if(disposeAdapter != null) {
            disposeAdapter.clean();
            disposeAdapter = null;
        }
        
    }
    
    @Override
    protected void initData() {
        // The loading indicator appears only on the first load, not on a user-requested refresh.
        if(!refreshRequested) {
        	showLoading();
        }
        prepareRefresh();
        AppInitializer.execute(new LoadDisposeTask(this));
    }
    
    @Override
    public void onClick(View v) {
    	if (v == refreshButton) {
    		// The flags and timestamp are set before initData, so a quick second tap is refused.
    		if (!refreshing && canRefresh()) {
        		refreshing = true;
        		refreshRequested = true;
        		lastRefreshTime = System.currentTimeMillis();
        		initData();
        	} else {
        		Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT).show();
        	}
    	} else {
    		super.onClick(v);
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city code is read from a "bundle" extra nested inside the intent's extras.
        cityCode = getIntent().getExtras().getBundle("bundle").getString("city_code");
        setContentView(R.layout.activity_address_dispose);
        setTitleText("处理地址");
    }

    @Override
    public void onItemClick(AdapterView o, View view, int position, long id) {
        // The row position indexes jiaoguanjuList directly, so the list has to stay in step with
        // the adapter.
        dialPhone(((JiaoguanjuInfoEntity)jiaoguanjuList.get(position)).getPhone());
    }



}
