/*
 * Base activity for screens whose layout includes its own action bar. After setting its content
 * view, a subclass calls initActionBar, which binds the back button, the title view and the
 * right-side button container. From then on, both setTitle overloads write to the bar's title view
 * as well as the window title.
 */
package cn.callalin.bitauto.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

/**
 * 继承该类之后需要自定义layout来实现；
 * 自定义时,需要包含ActionBar; 
 * ActionBar必须至少包含一个ImageButton控件,id为ibtnBack,点击时关闭当前页面;
 * ActionBar必须至少包含一个TextView控件,id为tvActionBarTitle,id必须;
 */
public abstract class BaseCustomActionBarFragmentActivity extends BaseFragmentActivity {

	private ImageButton ibtnBack;
	private TextView tvActionBarTitle;
	/**
	 * ActionBar右边按钮的容器
	 */
	private LinearLayout llActionButtons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * 初始化自定义ActionBar部分，子类设置完layout后调用该方法
	 */
	public void initActionBar() {
		// Views are looked up in the content view already set, so calling this before
		// setContentView leaves them null and the listener line below throws.
		this.ibtnBack = (ImageButton) this.findViewById(R.id.ibtnBack);
		this.tvActionBarTitle = (TextView) this.findViewById(R.id.tvActionBarTitle);
		this.llActionButtons = (LinearLayout) this.findViewById(R.id.llActionButtons);
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	@Override
	public void setTitle(int titleId) {
		// Requires initActionBar to have run first; until then tvActionBarTitle is null.
		this.tvActionBarTitle.setText(titleId);
		super.setTitle(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.tvActionBarTitle.setText(title);
		super.setTitle(title);
	}

}
