/*
 * Hosts a web page in a JsBridge web view and gives its scripts access to native features through
 * named bridge handlers: version queries, picking a photo as Base64, a share panel, toasts, button
 * dialogs, title changes and opening further pages. The page comes either from a "url" intent
 * extra or, when that is absent, from a detail request keyed by the "id" extra, whose reply is
 * loaded as a link, inline HTML or a bundled 404 page. Picture and file-chooser requests leave a
 * pending callback in a field, and onActivityResult completes it later. Share settings sent by the
 * page are stored in public fields, read by the share panel, and the outcome goes back to the page
 * through its "shareOnSuccess" handler.
 */
package com.weldabex.qdjy.getui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.getui.adapter.ShareAdapter;
import com.weldabex.qdjy.getui.util.FileUtil;
import com.weldabex.qdjy.getui.util.ImageUtil;
import com.weldabex.qdjy.getui.util.MyToastUtils;
import com.weldabex.qdjy.getui.widget.ActionSheetDialog;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.getui.widget.MyCustomTitleBar;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback: DownJia passes this activity as both the error and the success
 * listener, so replies arrive in netWork or processingDatas.
 */
public class ActGameWeb extends BaseActivity implements
		NetWorkError,
		NetworkSuccessCallBack
{
	/**
	 * Created in initViews and used by every bridge handler, the back navigation and the teardown
	 * in finish and onDestroy.
	 */
	BridgeWebView webview = null;

	/**
	 * initViews must run before initDatas, because it creates the web view and reads the url and
	 * id extras that initDatas depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_web);
		initViews();
		initDatas();
	}

	// 选择头像方式
	private void selectHeadImg()
	{
		// The sheet offers a camera item and an album item; whichever is picked starts an activity
		// whose result reaches onActivityResult, which then answers pictureDataCallBack.
		ActionSheetDialog photoDialog = new ActionSheetDialog(this);
		photoDialog.builder();
		photoDialog.setCancelable(true);
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
				new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						takeCapture();
					}
				});
		photoDialog.addSheetItem("从相册中选择",
				ActionSheetDialog.SheetItemColor.Black,
				new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						fromLocal();
					}
				});
		photoDialog.show();
	}

	/**
	 * Set by takeCapture before the camera starts, or by the album branch of onActivityResult, and
	 * read by sendPictureData to load the image.
	 */
	private String filePath; // 拍照地址
	/**
	 * Holds the bridge callback of the latest ShowSelectPicture call; it is answered on success
	 * with ISOK 1 and on cancel with ISOK 0.
	 */
	private CallBackFunction pictureDataCallBack; // 选择图片后回调

	// 从拍照中选择
	private void takeCapture()
	{
		// The camera path is stored now because the camera result carries no path; the
		// REQUEST_CAMERA branch checks that this file exists before sending it.
		filePath = ImageUtil.getPicture(this);
	}

	// 从相册中选择
	private void fromLocal()
	{
		ImageUtil.fromLocal(this);
	}

	/**
	 * Web file-chooser results are handled first and get no RESULT_OK check of their own, so a
	 * cancelled chooser still answers its waiting callback with null. Other request codes are only
	 * processed on RESULT_OK, and any other cancel answers the picture callback with an empty
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILECHOOSER_RESULTCODE)
		{
			if (null != mUploadMessage)
			{
				// Either a missing intent or a non-OK result hands null to the legacy single-Uri
				// callback. The callback is cleared afterwards so it is answered only once.
				Uri result = data == null || resultCode != RESULT_OK ? null
						: data.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
			if (null != mFilePathCallback)
			{
				Uri result = data == null || resultCode != RESULT_OK ? null
						: data.getData();
				// The newer chooser API expects an array: one Uri becomes a one-element array, and
				// no Uri becomes null instead of an empty array.
				Uri[] results = result == null ? null : new Uri[] { result };
				mFilePathCallback.onReceiveValue(results);
				mFilePathCallback = null;
			}
		} else if (resultCode == Activity.RESULT_OK)
		{
			// Stays null for the camera case; only the album branch fills it from the returned
			// intent.
			Uri uri = null;
			switch (requestCode)
			{
			case ImageUtil.REQUEST_CAMERA: // 拍照
				// The file is checked before it is rotated and sent, so a capture that wrote
				// nothing sends nothing to the page.
				if (FileUtil.isExist(filePath))
				{
					ImageUtil.resetImageOrientation(filePath);
					sendPictureData();
				}
				break;
			case ImageUtil.REQUEST_ALBUM: // 相册选择
				String filePathString = data.getDataString();
				if (filePathString.contains("file://"))
				{
					filePathString = filePathString.replace("file://", "");
					this.filePath = filePathString;
					sendPictureData();
				} else
				{
					uri = data.getData();
					if (uri != null)
					{
						Log.i("uri", uri.toString());
						// For content URIs the path is read from the provider's "_data" column.
						// The "mime_type" value is read but not kept.
						Cursor cursor = this.getContentResolver()
								.query(uri, null, null, null, null);
						if (cursor != null
								&& cursor.moveToFirst())
						{
							int column_index = cursor.getColumnIndex("_data"); // 路径
							int mime_type_index = cursor
									.getColumnIndex("mime_type"); // 类型
							// getColumnIndex returns -1 when a column is absent, so filePath keeps
							// its earlier value in that case.
							if (column_index >= 0)
								this.filePath = cursor
										.getString(column_index);
							if (mime_type_index >= 0)
							{
								cursor.getString(mime_type_index);
							}
							cursor.close();
							// Only sends when a path was found; the cursor is closed on both the
							// found and the empty branch.
							if (this.filePath != null)
							{
								sendPictureData();
							}
						} else if (cursor != null)
						{
							cursor.close();
						}
					}
				}
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_CANCELED)
		{
			// Picture cancellation reply: ISOK 0 with an empty BASE64DATA string, the same shape
			// as the success reply.
			if (pictureDataCallBack != null)
			{
				JSONObject json = new JSONObject();
				try
				{
					json.put("ISOK", 0);
					json.put("BASE64DATA", "");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				pictureDataCallBack.onCallBack(json.toString());
			}
		}
	}

	// 发送图片数据
	public void sendPictureData()
	{
		// Does nothing unless the page asked for a picture first. The reply is JSON such as
		// {"ISOK":1,"BASE64DATA":"iVBOR..."}, sent to the waiting bridge callback.
		if (pictureDataCallBack != null)
		{
			Bitmap bmp = ImageUtil.getImage(filePath);
			JSONObject json = new JSONObject();
			try
			{
				json.put("ISOK", 1);
				// 图片base64数据传js
				json.put("BASE64DATA", compressToBase64(bmp));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			pictureDataCallBack.onCallBack(json.toString());
		}
	}

	/**
	 * Encodes the bitmap as PNG, then as Base64 with Android's DEFAULT flags, so the text contains
	 * line breaks; it is returned as a String for the JSON reply.
	 */
	public String compressToBase64(Bitmap bitmap)
	{
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		int beginRate = 100;
		// The size check uses integer division in whole mebibytes, so output of 100.9 MiB counts
		// as 100 and stops the loop, while 101 MiB or more lowers the quality by 10 and compresses
		// again.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bOut);
		// 如果图片大于100M 逐步降低压缩质量
		while ((bOut.size() / 1024 / 1024) > 100)
		{
			beginRate -= 10;
			bOut.reset();
			bitmap.compress(Bitmap.CompressFormat.PNG, beginRate, bOut);
		}
		byte[] encode = Base64.encode(bOut.toByteArray(),
				Base64.DEFAULT);
		return new String(encode);
	}

	// 给标题栏添加分享按钮
	private void addRightShareButton(String isShow)
	{
		// Only the text "1", ignoring surrounding spaces, shows the share button: " 1 " shows it,
		// while "0", "true" or "" hide it.
		if (isShow.trim().equals("1"))
		{
			mTitleBar.mGetBtnRight().setVisibility(View.VISIBLE);
		} else
		{
			mTitleBar.mGetBtnRight().setVisibility(View.GONE);
		}

	}

	// 同步的方式
	public static void synCookies(Context context, String url)
	{
		// Enables cookies, removes session cookies and flushes the cookie store before
		// processingDatas loads a page link.
		CookieSyncManager.createInstance(context);// CookieSyncManager视图对象与CookieSyncManager单例实体关联
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

	// 返回系统版本号
	public String getSystemVersion()
	{
		// Built from the platform API level, for example "28#android" on API 28.
		return android.os.Build.VERSION.SDK_INT + "#" + "android";
	}

	// 获取应用版本号
	public String getAppVersionName()
	{
		PackageManager packageManager = this.getPackageManager();
		// Falls back to "0#android" when the package lookup fails; otherwise gives something like
		// "1.2.0#android".
		String versionName = "0#" + "android";
		try
		{
			PackageInfo packInfo = packageManager.getPackageInfo(
					this.getPackageName(),
					0);
			versionName = packInfo.versionName + "#" + "android";
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	// 分享
	private void showShare(boolean silent, String platform,
			boolean captureView)
	{
		// Fills the share with the values last sent by AddShareButton. The name serves as title,
		// text and comment, and the link as title link, page link and site link.
		final OnekeyShare oks = new OnekeyShare();
		oks.setTitle(shareName);
		oks.setTitleUrl(shareUrl);
		oks.setText(shareName);
		oks.setImageUrl(sharePicture);
		oks.setUrl(shareUrl);
		oks.setComment(shareName);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setVenueName(getString(R.string.app_name));
		oks.setVenueDescription("");
		oks.setSilent(silent);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// When a platform is given, the share goes straight to it instead of showing ShareSDK's
		// platform picker.
		if (platform != null)
		{
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new PlatformActionListener()
		{
			@Override
			public void onError(Platform platform, int action, Throwable throwable)
			{
				// Errors and cancels both send "error" to the page's shareOnSuccess handler, so
				// the page cannot tell them apart.
				webview.callHandler(
						"shareOnSuccess",
						"error",
						new CallBackFunction()
						{
							@Override
							public void onCallBack(String data)
							{
							}
						});
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res)
			{
				// On success the ShareSDK platform name is turned back into the page's flag
				// through platformFlags, for example "WechatMoments" becomes "wxtimeline".
				webview.callHandler(
						"shareOnSuccess",
						platformFlags.get(platform.getName()),
						new CallBackFunction()
						{
							@Override
							public void onCallBack(String data)
							{
							}
						});
			}

			@Override
			public void onCancel(Platform platform, int action)
			{
				webview.callHandler(
						"shareOnSuccess",
						"error",
						new CallBackFunction()
						{
							@Override
							public void onCallBack(String data)
							{
							}
						});
			}
		});
		oks.show(this);
	}

	/**
	 * After the activity finishes, the web view, if present, is pointed at "_blank".
	 */
	public void finish()
	{
		super.finish();
		if (webview != null)
			webview.loadUrl("_blank");
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the web view after the activity is destroyed; finish leaves it alive until this
		// point.
		if (webview != null)
			webview.destroy();
	}

	/**
	 * 分享面板
	 */
	@SuppressLint({ "InflateParams" })
	public PopupWindow popModelWindow(Activity ctx)
	{
		// popupWindow 需要一个view 容器
		View contentView = ctx.getWindow().getDecorView().findViewById(
				android.R.id.content);
		int width;
		int height;
		// 将布局文件转为view 实例
		View layout = LayoutInflater.from(ctx).inflate(R.layout.share_layout,
				null);

		GridView gridView = (GridView) layout.findViewById(R.id.share_gridview);

		// The adapter builds the grid from the sharePlatform string the page sent through
		// AddShareButton.
		ShareAdapter adapter = new ShareAdapter(ctx, sharePlatform);

		gridView.setAdapter(adapter);
		final Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);

		// 获取屏幕的宽高
		Display display = ctx.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		// The popup covers the whole display size and takes focus, so a tap on its backdrop
		// reaches the root layout's click listener.
		final PopupWindow mPopupWindow = new PopupWindow(layout, width, height,
				true)
		{
		};

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				mPopupWindow.dismiss();

				ShareAdapter.shareItem item = (ShareAdapter.shareItem) parent
						.getAdapter()
						.getItem(position);
				// Maps the adapter's flag to a ShareSDK platform name, the reverse of
				// platformFlags; an unknown flag only closes the panel.
				if (item.flag.equals("qzone"))
					showShare(true, "QZone", false);
				else if (item.flag.equals("qq"))
					showShare(true, "QQ", false);
				else if (item.flag.equals("wxsession"))
					showShare(true, "Wechat", false);
				else if (item.flag.equals("wxtimeline"))
					showShare(true, "WechatMoments", false);
			}

		});
		// 实例化一个ColorDrawable 颜色为透明
		ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
		mPopupWindow.setBackgroundDrawable(transparent);
		mPopupWindow.setClippingEnabled(true);
		// A tap on the backdrop, or on Cancel, dismisses the panel without sharing.
		layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPopupWindow.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPopupWindow.dismiss();
			}
		});
		int[] pos = new int[2];
		contentView.getLocationOnScreen(pos);
		// Shown centred over the content view, offset by that view's on-screen position.
		mPopupWindow.showAtLocation(contentView,
				Gravity.CENTER,
				pos[0],
				pos[1]);

		return mPopupWindow;
	}

	/**
	 * Always refers to the latest dialog, so the item listeners of every dialog close whichever
	 * one was shown last.
	 */
	private PopupWindow mDialogPopupWindow;

	@SuppressLint(
	{ "InflateParams", "NewApi" })
	public PopupWindow popDialogWindow(Activity ctx, String title,
			String message, final List<String> items,
			final CallBackFunction function)
	{
		// popupWindow 需要一个view 容器
		View contentView = ctx.getWindow().getDecorView().findViewById(
				android.R.id.content);
		// 将布局文件转为view 实例
		View layout = LayoutInflater.from(ctx).inflate(R.layout.dialogmore,
				null);

		TextView txt_Title = (TextView) layout.findViewById(R.id.txt_Title);
		TextView txt_Content = (TextView) layout.findViewById(R.id.txt_content);
		LinearLayout itemContentLayout1 = (LinearLayout) layout
				.findViewById(R.id.items_layout);
		LinearLayout itemContentLayout2 = (LinearLayout) layout
				.findViewById(R.id.items_layout2);
		LinearLayout itemContent1 = (LinearLayout) layout
				.findViewById(R.id.items_content1);
		LinearLayout itemContent2 = (LinearLayout) layout
				.findViewById(R.id.items_content2);

		// 赋值
		txt_Title.setText(title);
		txt_Content.setText(message);

		// Each item becomes a centred blue text button whose click reports its 1-based flag to the
		// page, then closes the dialog.
		for (int i = 0; i < items.size(); i++)
		{
			TextView textView = new TextView(ctx);
			textView.setText(items.get(i));
			textView.setTextSize(16);
			textView.setTextColor(Color.rgb(61, 146, 254));
			textView.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setPadding(0, 5, 0, 5);
			textView.setLayoutParams(lp);

			// Item i answers "btn(i+1)": the first button reports "btn1", the second "btn2".
			final String buttonFlag = "btn" + (i + 1);
			textView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 把按钮标识回传给js
					function.onCallBack(buttonFlag);
					if (mDialogPopupWindow != null
							&& mDialogPopupWindow.isShowing())
					{
						mDialogPopupWindow.dismiss();
					}
				}
			});
			// Exactly two items go into the two side-by-side containers. Any other count,
			// including one or three, is stacked in the single items_layout.
			if (items.size() == 2)
			{
				itemContentLayout2.setVisibility(View.VISIBLE);
				itemContentLayout1.setVisibility(View.GONE);
				if (i == 0)
				{
					itemContent1.addView(textView);
				} else
				{
					itemContent2.addView(textView);
				}
			} else
			{
				itemContentLayout2.setVisibility(View.GONE);
				itemContentLayout1.setVisibility(View.VISIBLE);
				itemContentLayout1.addView(textView);
			}
		}

		// The dialog fills its parent and takes focus when shown; after showing, it is set to
		// ignore outside touches.
		mDialogPopupWindow = new PopupWindow(layout,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				true)
		{
		};

		mDialogPopupWindow.setClippingEnabled(true);
		int[] pos = new int[2];
		contentView.getLocationOnScreen(pos);
		mDialogPopupWindow.showAtLocation(contentView,
				Gravity.CENTER,
				pos[0],
				pos[1]);
		mDialogPopupWindow.setOutsideTouchable(false);
		mDialogPopupWindow.setFocusable(false);
		return mDialogPopupWindow;
	}

	/**
	 * A single request code serves all four chooser entry points, so at most one chooser result is
	 * expected at a time.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	private LoadingDialog dialog;
	private Animation mAnimation;
	private LinearLayout mLoadingLayout;
	private ProgressBar progressBar;
	private ImageView mLoadingImageView;
	protected MyCustomTitleBar mTitleBar;
	private int id;
	private String title;

	/**
	 * Content type and charset passed to loadDataWithBaseURL when the reply carries inline HTML.
	 */
	static final String mimeType = "text/html";
	static final String encoding = "utf-8";
	private String rasSignUser = "";

	public String shareName = "";
	public String sharePicture = "";
	public String sharePlatform = "";
	public String shareUrl = "";
	/**
	 * "0" keeps the share button hidden until the page sends isshow "1".
	 */
	public String shareIsShow = "0";
	/**
	 * Maps ShareSDK platform names to the flags the page uses; the share panel does the reverse
	 * mapping by hand.
	 */
	public HashMap<String, String> platformFlags = new HashMap<String, String>();
	private String url;

	@SuppressLint(
	{ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initViews()
	{
		dialog = new LoadingDialog(this, R.style.dialog, "加载中...");
		mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mLoadingImageView = (ImageView) findViewById(R.id.loading_image);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		mLoadingImageView.setAnimation(mAnimation);
		mAnimation.startNow();

		platformFlags.put("QZone", "qzone");
		platformFlags.put("QQ", "qq");
		platformFlags.put("Wechat", "wxsession");
		platformFlags.put("WechatMoments", "wxtimeline");
		// 标题栏一些操作
		mTitleBar = (MyCustomTitleBar) findViewById(R.id.title_bar);
		// The id defaults to 0 when absent; it is only used by DownJia, which runs when no url
		// extra was given.
		id = getIntent().getIntExtra("id", 0);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		// 标题栏本身和标题栏的左边
		mTitleBar.mSetTitle(title);
		// Hidden until the page calls AddShareButton with isshow "1".
		mTitleBar.mGetBtnRight().setVisibility(View.GONE);
		mTitleBar.mGetBtnRight().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popModelWindow(ActGameWeb.this);
			}
		});
		mTitleBar.mGetBtnClose().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Goes back in web history when possible and reveals the close button so the user can
		// leave at once; with no history it closes the activity.
		mTitleBar.mGetBtnLeft().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (webview.canGoBack())
				{
					mTitleBar.mGetBtnClose().setVisibility(View.VISIBLE);
					webview.goBack();
					return;
				}
				finish();
			}
		});

		webview = (BridgeWebView) findViewById(R.id.webView_game);
		WebSettings webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// Drives the progress bar and routes every file request from the page to the system
		// chooser.
		webview.setWebChromeClient(new WebChromeClient()
		{
			public void onProgressChanged(WebView view, int newProgress)
			{
				// 100 means loaded, which hides the bar; every other value shows it with that
				// progress.
				if (newProgress == 100)
				{
					// 网页加载完成
					progressBar.setVisibility(View.GONE);
				} else
				{
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			// Older chooser callbacks share mUploadMessage; this one, and the three-argument form,
			// limit the picker to images.
			public void openFileChooser(ValueCallback<Uri> uploadMsg)
			{
				mUploadMessage = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}

			// The two-argument form ignores acceptType and allows any file type.
			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType)
			{
				mUploadMessage = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				startActivityForResult(
						Intent.createChooser(intent, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture)
			{
				mUploadMessage = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}

			// On newer API levels the page's own chooser settings build the intent. Returning
			// false when no activity can handle it tells the web view that the request was not
			// taken.
			public boolean onShowFileChooser(WebView mWebView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams)
			{
				mFilePathCallback = filePathCallback;
				Intent intent = fileChooserParams.createIntent();
				try
				{
					startActivityForResult(intent, FILECHOOSER_RESULTCODE);
				} catch (ActivityNotFoundException e)
				{
					return false;
				}
				return true;
			}
		});

		// 获取手机系统版本
		webview.registerHandler("GetVersion", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				// Returns the text from getSystemVersion directly, for example "28#android".
				function.onCallBack(getSystemVersion());
			}
		});

		// 获取当前App的版本号
		webview.registerHandler("GetAppVersion", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				function.onCallBack(getAppVersionName());
			}
		});

		// 选择图片
		webview.registerHandler("ShowSelectPicture", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				// The callback is kept until a picture result or a cancel arrives in
				// onActivityResult.
				pictureDataCallBack = function;
				selectHeadImg();
			}
		});

		// 给标题栏的右边添加分享按钮
		webview.registerHandler("AddShareButton", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					// getString throws on any of the five keys missing, and addRightShareButton is
					// then skipped. The page still receives "OK" in every case.
					JSONObject json = new JSONObject(data);
					shareName = json.getString("sharename");
					sharePicture = json.getString("sharepicture");
					sharePlatform = json.getString("shareplatform");
					shareUrl = json.getString("shareurl");
					shareIsShow = json.getString("isshow"); // 是否显示。
					addRightShareButton(shareIsShow);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				function.onCallBack("OK");
			}
		});

		// 跳入商品详情
		webview.registerHandler("JumpGoodsDetails", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					JSONObject json = new JSONObject(data);
					// The id is checked as text, then passed on as an int: "15" or 15 both give
					// 15, while a non-numeric value throws and is only logged.
					String goodsId = json.getString("goodsId");
					if (goodsId != null && !"".equals(goodsId))
					{
						Intent intent = new Intent(ActGameWeb.this, ProductDetailsActivity.class);
						intent.putExtra("goodsId", json.getInt("goodsId"));
						startActivity(intent);
						function.onCallBack("OK");
					} else
					{
						function.onCallBack("没有找到goodsId(必要)参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		// 显示toast
		webview.registerHandler("ShowToatInfo", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					// A missing "message" key throws and is only logged, without any reply to the
					// page; an empty message gets an error reply.
					JSONObject json = new JSONObject(data);
					String message = json.getString("message");
					if (message != null && !"".equals(message))
					{
						MyToastUtils.showToast(ActGameWeb.this, message);
						function.onCallBack("OK");
					} else
					{
						function.onCallBack("没有找到message(必要)参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		// 显示alert
		webview.registerHandler("ShowAlertInfo", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					JSONObject json = new JSONObject(data);
					String message = json.getString("message");
					// btnsum decides how many keys btn1 to btnN are read; 0 or an empty message
					// gets the error reply instead of a dialog.
					int sum = json.getInt("btnsum");
					List<String> items = new ArrayList<String>();
					if (message != null && !"".equals(message) && sum != 0)
					{
						for (int i = 0; i < sum; i++)
						{
							String key = "btn" + (i + 1);
							String btnName = json.getString(key);
							items.add(btnName);
							// An empty name is added, reported once, and ends the loop; the dialog
							// is then built from the names gathered so far.
							if (btnName == null || "".equals(btnName))
							{
								function.onCallBack("没有找到btn(必要)参数");
								break;
							}
						}
						// The bridge callback is handed to the dialog, which later answers it with
						// "btn1", "btn2" and so on when a button is tapped.
						popDialogWindow(
								ActGameWeb.this,
								"提示窗口",
								message,
								items,
								function);
					} else
					{
						function.onCallBack("没有找到message,title,sum(必要)参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		// 打开一个 互联网页
		webview.registerHandler("OpenNewWindow", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					// Both "weburl" and "gameid" must be non-empty. The new instance of this
					// activity receives them as "url" and "psid".
					JSONObject json = new JSONObject(data);
					String url = json.getString("weburl");
					String gameid = json.getString("gameid");
					if (url != null && !"".equals(url) && gameid != null
							&& !"".equals(gameid))
					{
						function.onCallBack("OK");
						// A fresh instance of this same activity loads the page directly through
						// its url extra; no title extra is passed.
						Intent intent = new Intent(ActGameWeb.this,
								ActGameWeb.class);
						intent.putExtra("url", url);
						intent.putExtra("psid", gameid);
						startActivity(intent);
					} else
					{
						function.onCallBack("没有找到weburl,gameid,title参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		// 修改标题栏标题
		webview.registerHandler("ModifyTitle", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					JSONObject json = new JSONObject(data);
					// This local title shadows the field, so only the title bar changes.
					String title = json.getString("title");
					if (title != null && !"".equals(title))
					{
						mTitleBar.mSetTitle(title);
						function.onCallBack("OK");
					} else
					{
						function.onCallBack("没有找到title(必要)参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		// 将传入的httpurl显示为标题
		webview.registerHandler("RequestNativeUrl", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					JSONObject json = new JSONObject(data);
					// The URL is shown as the title text only; nothing is loaded.
					String httpurl = json.getString("httpurl");
					if (httpurl != null && !"".equals(httpurl))
					{
						mTitleBar.mSetTitle(httpurl);
						function.onCallBack("OK");
					} else
					{
						function.onCallBack("没有找到RequestNativeUrl(必要)参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		// 将传入的httpurl显示为标题
		webview.registerHandler("RequestPhpUrl", new BridgeHandler()
		{
			@Override
			public void handler(String data, CallBackFunction function)
			{
				try
				{
					JSONObject json = new JSONObject(data);
					// Same behaviour as RequestNativeUrl; only the error text differs.
					String httpurl = json.getString("httpurl");
					if (httpurl != null && !"".equals(httpurl))
					{
						mTitleBar.mSetTitle(httpurl);
						function.onCallBack("OK");
					} else
					{
						function.onCallBack("没有找到RequestPhpUrl(必要)参数");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initDatas()
	{
		// Without a url extra the page comes from the detail request; otherwise the url is loaded
		// at once.
		if (url == null)
		{
			DownJia();
		} else
		{
			webview.loadUrl(url);
		}

	}

	private void DownJia()
	{
		// Relative path of the detail request; the request body carries only the id from the
		// intent, 0 when absent.
		String url = "v1/notify/GetDetailById";
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("id", id);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		StringPostGetRequest request = new StringPostGetRequest();
		// The "down" tag is the type passed to the callbacks, and this activity receives both the
		// error and the success.
		request.postRequest("get", url, "down", this, jsonObject, this, this);

	}

	@Override
	public void netWork(String type, String code)
	{
		// Any network error shows the same short toast, whatever the type or code.
		DialogUtils.showShortToast(this, "失败");
	}

	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException
	{
		// optString also turns a boolean true into "true", so both forms count as success.
		if (response.optString("success").equals("true"))
		{
			JSONObject data = response.getJSONObject("data");
			String flag = data.getString("Flag");
			String content = data.getString("Content");
			String title = data.getString("Title");
			if (title != null && !title.equals(""))
			{
				mTitleBar.mSetTitle(title);
			}

			if (flag != null && !"".equals(flag)
					&& flag.trim().toLowerCase().startsWith("http"))
			{
				synCookies(ActGameWeb.this, flag);
				webview.loadUrl(flag);
			} else if (content != null && !"".equals(content))
			{
				webview.loadDataWithBaseURL(
						BaseUrl.baseUrl,
						content,
						mimeType,
						encoding,
						null);
			} else
			{
				webview.loadUrl("file:///android_asset/404.html");
			}
		} else
		{
			// On failure the server's "desc" text is shown; a reply without "desc" throws to the
			// caller.
			DialogUtils.showShortToast(this, response.getString("desc"));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key uses the same history rule as the title bar's left button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (webview.canGoBack())
			{
				mTitleBar.mGetBtnClose().setVisibility(View.VISIBLE);
				webview.goBack();
				return true;
			}
			// With no history left the activity finishes, and the key is still passed on to the
			// default handling below.
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
}
