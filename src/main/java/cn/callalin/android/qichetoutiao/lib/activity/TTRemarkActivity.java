/*
 * Reply screen for one comment passed in the Intent. TTRemarkView shows that comment in the
 * current day or night mode, and the send button hands the trimmed input to the view's sendRemark
 * along with a CommentSendCallback. The left button hides the keyboard and closes the screen.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;
import cn.callalin.android.qichetoutiao.lib.view.TTRemarkView;

/**
 * 回复评论页面
 */

public class TTRemarkActivity extends BaseActivity {

	private TTRemarkView remarkView;
		
	// 用户输入文本框
	EditText commentInput;
	
	// 要回复的评论
	private CommentEntity comment;
		
	private int type;

	private ImageButton sendButton;
	
	private View leftButton;
	
	@Override
	public void releaseResources() {
		
	}
	
	@Override
	public String getStatName() {
		return "回复页面";
	}
	
	@Override
	public void initParams(){
		setTitleText("回复");		
		// Defaults to 0 when the caller does not set "type".
		type = getIntent().getIntExtra("type", 0);
		// getSerializableExtra returns null when the extra is missing, so comment may be null
		// here.
		comment = (CommentEntity) getIntent().getSerializableExtra("__extra_comment_entity__");
	}

	@Override
	public void initView() {
		leftButton = findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		remarkView = (TTRemarkView) findViewById(R.id.remark_view);
		commentInput = (EditText) findViewById(R.id.news_details_et_comment_content);
		sendButton = (ImageButton) findViewById(R.id.news_details_btn_send_comment);
		sendButton.setOnClickListener(this);
		// Night mode is set on the view before the comment is handed to it.
		remarkView.setNightMode(AppConfig.isNightMode());
		remarkView.setComment(comment);
	}

	@Override
	public void onClick(View view) {
		if(view == leftButton){
			// The keyboard is hidden before finishing, while the input field is still attached.
			hideKeyboard(commentInput);
			finish();
		}else if(view == sendButton){
			// trim removes spaces at both ends, so "  hi " is sent as "hi".
			remarkView.sendRemark(commentInput.getText().toString().trim(), new CommentSendCallback(this));
		}else{
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toutiao__activity_remark);
	}
}
