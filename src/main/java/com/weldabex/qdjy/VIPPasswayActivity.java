/*
 * Shows the member-channel screen, where a tap anywhere on its root layout opens a share dialog.
 * Picking one of the three WeChat targets in that dialog shares a single bundled image as picture
 * data through ShareSDK, and the dialog then closes. One shared listener reports each share's
 * outcome as a short toast on the UI thread. The image is decoded once when the screen is created
 * and reused for every share.
 */
package com.weldabex.qdjy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.ShareDialog;

import java.util.HashMap;

import org.json.JSONException;

public class VIPPasswayActivity extends BaseActivity {

	private LinearLayout lVippassway;
	private TextView content;

	private ShareDialog shareDialog;// 弹出框
	/**
	 * Decoded once in onCreate and passed as image data to every share, whichever target is
	 * picked.
	 */
	private Bitmap imageData;// 图片信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vippassway);

		imageData = BitmapFactory.decodeResource(getResources(),
				R.drawable.vip_passway_share);
		lVippassway = (LinearLayout) findViewById(R.id.activity_vippassway);

		content = (TextView) findViewById(R.id.content);
		content.setText("会员通道");
		// The whole root layout acts as the share trigger.
		lVippassway.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				shareUI();
			}
		});
	}

	/**
	 * Left empty because all of this screen's setup runs directly in onCreate.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() throws JSONException {
	}

	/** 分享 */
	private void shareUI() {
		// A new dialog is built on each tap, so its listeners always refer to the current
		// instance.
		this.shareDialog = new ShareDialog(this);
		shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});

		shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each dialog item is a map whose "ItemText" entry holds the visible label, and
				// the share target is chosen by matching that label text.
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);
				// All three branches build the same image share and differ only in the ShareSDK
				// platform that is looked up by name.
				if (item.get("ItemText").equals("微信好友")) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_IMAGE);
					sp.setImageData(imageData);
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					wechat.setPlatformActionListener(platformActionListener);
					wechat.share(sp);
				} else if (item.get("ItemText").equals("微信朋友圈")) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_IMAGE);
					sp.setImageData(imageData);
					Platform wechatMoments = ShareSDK
							.getPlatform(WechatMoments.NAME);
					wechatMoments
							.setPlatformActionListener(platformActionListener);
					wechatMoments.share(sp);
				} else if (item.get("ItemText").equals("微信收藏")) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_IMAGE);
					sp.setImageData(imageData);
					Platform wechatFavorite = ShareSDK
							.getPlatform(WechatFavorite.NAME);
					wechatFavorite
							.setPlatformActionListener(platformActionListener);
					wechatFavorite.share(sp);
				}
				// The dialog closes after any pick, including a label that matches none of the
				// three targets, in which case nothing is shared.
				shareDialog.dismiss();
			}
		});

	}

	/**
	 * Each callback posts its toast through runOnUiThread, so the toast is shown on the UI thread
	 * whichever thread reports the share result.
	 */
	PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(VIPPasswayActivity.this, "分享失败！",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onComplete(Platform platform, int i,
				HashMap<String, Object> hashMap) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(VIPPasswayActivity.this, "分享成功！",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int i) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(VIPPasswayActivity.this, "取消分享！",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

}
