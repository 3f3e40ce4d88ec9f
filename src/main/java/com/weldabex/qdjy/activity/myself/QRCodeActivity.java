/*
 * Shows the user's personal QR code and lets them share it as an image to WeChat. initViews asks
 * the server for a share base URL. processingDatas appends "/?id=" and the stored user id, encodes
 * the result into a 500x500 bitmap and shows it. Tapping the image builds a ShareDialog, and
 * picking a WeChat target sends that bitmap through ShareSDK. One listener reports every share
 * result as a toast. The bitmap is kept in qrImage until onDestroy recycles it.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.ShareDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */
public class QRCodeActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack {
	private ImageView back, img_QRcode;
	private TextView txtContent;
	/**
	 * Set only in processingDatas after a successful reply, so it stays null until the server has
	 * answered.
	 */
	private Bitmap qrImage;
    private String shareUrl;
	private ShareDialog shareDialog;
	/**
	 * url holds the full encoded address (share base + "/?id=" + user id), and id holds the stored
	 * user id.
	 */
	private String url,id;//二维码的路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		// ShareSDK is initialised here, before shareUI looks up any Platform.
		ShareSDK.initSDK(this);

		initViews();
		initDatas();

		img_QRcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareUI();
			}
		});

	}
	/**
	 * 分享UI
	 */
	private void shareUI(){
		//创建ShareDialog对象
		shareDialog = new ShareDialog(this);
		//设置界面点击取消监听事件
		shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		//设置item点击界面监听事件
		shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//获取点击的item
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item=(HashMap<String, Object>)parent.getItemAtPosition(position);
                // The tapped item is matched by its "ItemText" label. An item matching none of the
                // three labels shares nothing, but the dialog is still dismissed below.
                if (item.get("ItemText").equals("微信好友")){
					Platform.ShareParams sp = new Platform.ShareParams();
					// SHARE_IMAGE with setImageData sends the bitmap itself rather than the link
					// it encodes.
					sp.setShareType(Platform.SHARE_IMAGE);
					//分享本地图片到微信好友
					sp.setImageData(qrImage);
					Platform platform = ShareSDK.getPlatform(Wechat.NAME);  //微信朋友
					platform.setPlatformActionListener(platformActionListener);
					platform.share(sp);
				}else if (item.get("ItemText").equals("微信朋友圈")) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_IMAGE);
					//分享二维码到微信朋友圈
					sp.setImageData(qrImage);
					Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);  //微信朋友圈
					platform.setPlatformActionListener(platformActionListener);
					platform.share(sp);
				}else if (item.get("ItemText").equals("微信收藏")) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_IMAGE);
					//分享二维码到微信收藏
					sp.setImageData(qrImage);
					Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);  //微信收藏
					platform.setPlatformActionListener(platformActionListener);
					platform.share(sp);
				}
				shareDialog.dismiss();
			}
		});
	}

	@Override
	protected void initViews() {
		img_QRcode = (ImageView) findViewById(R.id.img_qrcode);
		txtContent = (TextView) findViewById(R.id.content);
		// The request starts here, so the image fills in later, when processingDatas runs.
		getShareUrl();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QRCodeActivity.this.finish();
			}
		});
		
	}

	@Override
	protected void initDatas() {
		txtContent.setText("我的二维码");
	}

	public Bitmap createQRImage(String url, final int width, final int height) {
		try {
			// An empty or null address returns null instead of being encoded.
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint sets the character set used to encode the text into the code.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
			// Pixels are stored row by row at index y * width + x. For a 500x500 image, the module
			// at x=10, y=2 lands at 2*500+10 = 1010. Set modules become black and all others
			// white.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = Color.BLACK;
					} else {
						pixels[y * width + x] = Color.WHITE;
					}
				}
			}
			// ARGB_8888 uses 4 bytes per pixel, so a 500x500 code takes about 1,000,000 bytes,
			// which is why onDestroy recycles it.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One listener serves all three WeChat targets. Each callback posts its toast through
	 * runOnUiThread, so the toast is shown on the main thread whichever thread reports the result.
	 */
	PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			QRCodeActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(QRCodeActivity.this,"分享成功！",Toast.LENGTH_SHORT).show();
				}
			});
		}
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			QRCodeActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(QRCodeActivity.this,"分享失败！",Toast.LENGTH_SHORT).show();
				}
			});
		}
		@Override
		public void onCancel(Platform platform, int i) {
			QRCodeActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(QRCodeActivity.this,"取消分享！",Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

	private void showShare() {
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle("马上下载中厚清大教育");
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("正常消费  天天给钱\n小伙伴们快来下载吧");

		// The random value is appended as the "rnd" query parameter, so each call produces a
		// different image URL.
		Random r=new Random();
		double rnd =r.nextDouble();
		String random = Double.toString(rnd);

		// imageUrl：用户分享的图片链接
		oks.setImageUrl(BaseUrl.baseUrl+"/download/index_files/shareCode.png?rnd="+random);
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("中厚清大教育");

		// 启动分享GUI
		oks.show(this);
	}
	//获取网络二维码地址
	private void getShareUrl(){
		String url="app/GetShareUrl";
		StringPostGetRequest stringPostGetRequest=new StringPostGetRequest();
		// No request body is sent; "down" is the tag passed back to both callbacks.
		stringPostGetRequest.postRequest("get",url,"down",this,null,this,this);
	}

	@Override
	public void netWork(String type, String code) {
        DialogUtils.showShortToast(this, "生成二维码失败");
	}

	@Override
	public void processingDatas(String type, JSONObject response) throws JSONException {
		if (response.getString("success").equals("true")){
			shareUrl=response.getString("data");
			// This four-argument call supplies no default value, unlike the call in the payment
			// list.
			id= SharedPreferencesUtils.getDatasFromSharedPreferences(this,"user_login_file", Context.MODE_PRIVATE,"current_user_id");
			// For example, a base of "abc" and id "42" give "abc/?id=42", and that is the text
			// encoded into the code.
			url=shareUrl+"/?id="+id;
			qrImage=createQRImage(url,500, 500);
			img_QRcode.setImageBitmap(qrImage);
		}else {
			// On failure, the server's own "exceptioninfo" text is shown to the user.
			DialogUtils.showShortToast(this,response.getString("exceptioninfo"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory, and clearing the field keeps any later code from
		// touching the recycled bitmap.
		if (qrImage!=null&&!qrImage.isRecycled()){
			qrImage.recycle();
			qrImage=null;
		}
		System.gc();
	}
}
