/*
 * Builds a share screen from two bitmaps and editable text, then sends it to a chosen platform.
 * initData loads the first image, and the second comes from a file path extra or a generated
 * default. initUI shows both images, composes them with top and bottom asset backgrounds into one
 * JPEG, and keeps its bytes and Base64 form for all later shares. onClick checks the text and
 * passes it, with those bytes, to ShareUtils.share or to the system chooser.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.android.core.utils.EncryptUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.resource.ShareIds;
import cn.callalin.android.resource.ShareLayouts;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Share extends Activity implements View.OnClickListener {

	private Bitmap firstImage;
	private Bitmap secondImage;

	/**
	 * Both fields are set once in initUI from the composed image and reused by each platform
	 * button.
	 */
	private byte[] imageBytes = null;
	private String imageBase64 = null;

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ShareLayouts.share);
		initData();
		initUI();
	}

	/**
	 * 根据背景和分享的图片，最终合成分享的图片
	 */
	private byte[] compressShareImage() {
		Bitmap dest = null;
		byte[] result = null;
		try {
			// dest is recycled in finally because only the JPEG bytes are kept. On an error a
			// toast is shown and null is returned.
			dest = composeShareBitmap(false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			dest.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			result = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast("出错了:" + e.toString());
		} finally {
			if (dest != null) {
				dest.recycle();
				dest = null;
			}
		}
		return result;
	}

	/**
	 * 把两张图片和显示背景按顺序合成一张图片
	 */
	private Bitmap composeShareBitmap(boolean isPreview) {
		Bitmap topBg = ShareUtils.loadAssetBitmap("data/share_top_bg.png");
		Bitmap bottomBg = ShareUtils
				.loadAssetBitmap("data/share_bottom_bg.png");
		// 最终合成图片的宽度
		int baseWidth = Math.max(topBg.getWidth(), bottomBg.getWidth());
		// 显示的图片宽度缩放
		double scale = 0.8;
		// 要显示的图片的实际宽度,高度
		int showWidth = (int) (baseWidth * scale);
		// Both images are drawn into the same box, 80% of the wider background's width, with a
		// height taken from the first image's aspect ratio. For example, backgrounds 600 and 640
		// wide and a 400x300 first image give a 512x384 box, and the second image is stretched to
		// fit it.
		int showHeight = (int) (firstImage.getHeight() * baseWidth * scale / firstImage
				.getWidth());
		// 最终合成图片的高度
		int resultHeight = topBg.getHeight() + bottomBg.getHeight()
				+ 30 + 38 + showHeight * 2;
		// The full image stacks the top background, a 30px gap, two boxes, a 38px gap and the
		// bottom background; preview reserves height for only one box.
		if (isPreview) {
			resultHeight = topBg.getHeight() + bottomBg.getHeight()
					+ 30 + 38 + showHeight;
		}
		Bitmap canvasResult = Bitmap.createBitmap(baseWidth, resultHeight,
				Bitmap.Config.ARGB_8888);
		// 画布
		Canvas canvas = new Canvas(canvasResult);
		// 填充整个画布为天蓝色
		canvas.drawARGB(255, 228, 245, 255);
		/**
		 * 画上半部背景
		 */
		int topBgDrawLeft = (baseWidth - topBg.getWidth()) / 2;
		// A background narrower than baseWidth is centred, and integer division rounds an odd
		// difference down.
		canvas.drawBitmap(topBg, null, new Rect(topBgDrawLeft, 0, topBgDrawLeft
				+ topBg.getWidth(), topBg.getHeight()), null);

		/**
		 * 画第一张展示图
		 */
		int showImageTop = topBg.getHeight() + 30;
		int centerDrawLeft = (baseWidth - showWidth) / 2;
		Rect rect = new Rect(centerDrawLeft, showImageTop, showWidth
				+ centerDrawLeft, showImageTop + showHeight);

		canvas.drawBitmap(firstImage, null, rect, null);

		/**
		 * 画第二张展示图
		 */
		showImageTop += showHeight;
		// The second box starts exactly where the first ends, with no gap between them.
		Rect rect2 = new Rect(centerDrawLeft, showImageTop, showWidth
				+ centerDrawLeft, showImageTop + showHeight);
		canvas.drawBitmap(secondImage, null, rect2, null);

		/**
		 * 画下半部背景
		 */
		int bottomBgTop = resultHeight - bottomBg.getHeight();
		// The bottom background is anchored to the bottom edge of the result, which leaves the
		// 38px gap below the second box in the full layout.
		int bottomBgLeft = (baseWidth - bottomBg.getWidth()) / 2;
		Rect bottomBgRect = new Rect(bottomBgLeft, bottomBgTop, bottomBgLeft
				+ bottomBg.getWidth(), resultHeight);
		canvas.drawBitmap(bottomBg, null, bottomBgRect, null);
		return canvasResult;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Without a share_img_path extra, a generated default second image is used.
		firstImage = ShareUtils.createFirstImage(this);
		String secondPath = getIntent().getStringExtra("share_img_path");
		if (CommonUtils.isNotEmpty(secondPath)) {
			secondImage = ShareUtils.loadBitmap(new File(secondPath));
		} else {
			secondImage = ShareUtils.createDefaultSecondImage(this);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initUI() {
		contentEdit = (EditText) findViewById(ShareIds.share_edit_text);
		String content = getIntent().getStringExtra("share_content");
		if (CommonUtils.isNotEmpty(content)) {
			contentEdit.setText(content);
		}
		ImageView imageView1 = (ImageView) findViewById(ShareIds.share_image1);
		ImageView imageView2 = (ImageView) findViewById(ShareIds.share_image2);
		imageView1.setImageBitmap(firstImage);
		imageView2.setImageBitmap(secondImage);
		// The image is composed once here, after initData has loaded both bitmaps, so later edits
		// to the text never change it.
		imageBytes = compressShareImage();
		imageBase64 = new String(EncryptUtils.base64Encode(imageBytes));
		// 第三方分享
		findViewById(ShareIds.btn_share_other).setOnClickListener(this);
		// 分享到QQ
		findViewById(ShareIds.btn_share_qq).setOnClickListener(this);
		// 分享到微信
		findViewById(ShareIds.btn_share_weixin).setOnClickListener(this);
		// 分享到新浪微博
		findViewById(ShareIds.btn_share_sina).setOnClickListener(this);
		findViewById(ShareIds.top_back).setOnClickListener(new ShareBackListener(this));
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString();
		Log.i("info", "lengh: " + content.length());
		// The text is checked before the button is looked at. Empty text, or more than 90 UTF-16
		// chars, blocks every share method, including the system chooser.
		if (CommonUtils.isEmpty(content)) {
			CommonUtils.showToast("分享文字不能为空！");
			return;
		}
		if (content.length() > 90) {
			CommonUtils.showToast("分享的文字内容超长！");
			return;
		}
		int id = v.getId();
		// The system chooser sends only the text, while the platform buttons also send the
		// composed image bytes and their Base64 form.
		if (id == ShareIds.btn_share_other) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, content);
			shareIntent.setType("text/plain");
			startActivity(Intent.createChooser(shareIntent, "请选择分享的方式"));
		} else if (id == ShareIds.btn_share_sina) {
			ShareUtils.share("jiakaobaodian-sina", content,
					imageBytes, imageBase64, this);
		} else if (id == ShareIds.btn_share_weixin) { // 分享到微信
			ShareUtils.share("jiakaobaodian-qq", content,
					imageBytes, imageBase64, this);
		} else if (id == ShareIds.btn_share_qq) { // 分享到QQ
			ShareUtils.share("jiakaobaodian-qq", content,
					imageBytes, imageBase64, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}

	private void hideKeyboard() {
		// getCurrentFocus can return null when nothing has focus; any exception here is printed
		// and ignored, so pausing carries on.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(), 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
