/*
 * Lets the user pick an image, crop it to at most 400×400 with the Crop library, preview it and
 * upload it as a base64 JPEG. Picking goes through Crop.pickImage, then onActivityResult calls
 * beginCrop. When the crop returns, handleCrop decodes the file into the bitmap field and shows
 * it. Tapping submit checks that field and, on a worker thread, encodes it, picks the shop or user
 * endpoint from the stored "is_seller" flag, and posts {Id, Image} through the app's shared Volley
 * queue. Success shows a toast and finishes the activity; the loading dialog is dismissed on every
 * way out of the upload.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.FileUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHeadActivity extends BaseActivity implements View.OnClickListener {

    private static final int PHOTO_REQUEST_CUT = 3;
    private static final int PICTURE = 10086;
    private ImageView imageView;
    /**
     * Holds the last successfully cropped image and stays null until one exists; the submit branch
     * tests this to decide whether an upload can start.
     */
    private Bitmap bitmap;
    private File f;
    private LoadingDialog loadingDialog;
    private String imageUrl;
    private TextView mTvSubmit;
    private TextView content;//标题头

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.activity_upload_head);
        imageView = (ImageView)findViewById(R.id.picture);
        mTvSubmit =(TextView) findViewById(R.id.head_tv_right) ;
        content = (TextView)findViewById(R.id.content);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmit.setText("提交");
        content.setText("上传头像");
        mTvSubmit.setOnClickListener(this);
        // Shown when submit starts; dismissed on the unknown-identity path, in both Volley
        // listeners and in onDestroy.
        loadingDialog = new LoadingDialog(this, "正在提交...");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_pic:
                // Only the preview is cleared; the bitmap field keeps the previous crop, so submit
                // still uploads the old picture if the new pick is cancelled.
                imageView.setImageDrawable(null);
                Crop.pickImage(this);
                break;
            case R.id.head_tv_right:
                if (bitmap == null) {
                    Toast.makeText(this, "请先选择要上传的图片", Toast.LENGTH_SHORT).show();
                }else{
                    loadingDialog.show();
                    // Compressing and base64-encoding a full-quality JPEG runs off the main
                    // thread; only the request is queued from here.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            String isSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(
                                    UploadHeadActivity.this, "user_login_file",
                                    MODE_PRIVATE, "is_seller", "");
                            final String stringImage = bitmapToBase64(bitmap);
                            final String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
                                    UploadHeadActivity.this,
                                    "user_login_file", MODE_PRIVATE,
                                    "current_user_id", "");
                            String url;
                            // "1" selects the shop endpoint and "0" the user endpoint; any other
                            // value, including the "" default, ends the upload below.
                            if ("1".equals(isSeller)){
                                url = "/api/Shop/PostShopHead";
                                }
                            else if ("0".equals(isSeller)){
                                url = "/api/User/PostUserHead";
                            }
                            else{
                                // Toast只能在主线程显示
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        Toast.makeText(UploadHeadActivity.this, "用户身份不明确,暂不能上传头像", Toast.LENGTH_SHORT)
                                                .show() ;
                                    }
                                });
                                return;
                            }
                            // Volley delivers listener callbacks on the main thread, which lets
                            // onResponse and onErrorResponse show toasts and call finish directly.
                            RequestQueue requestQueue = LocationApplication.getInstance()
                                    .getRequestQueue();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("Id", userId);
                                jsonObject.put("Image", stringImage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The endpoint paths start with "/", and they are appended to
                            // BaseUrl.baseUrl.
                            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                                    BaseUrl.baseUrl + url, jsonObject,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            loadingDialog.dismiss();
                                            try {
                                                // getString throws when "success" is missing; that
                                                // exception is caught below after the dialog is
                                                // already dismissed, so no toast appears.
                                                if ("true".equals(response.getString("success"))) {
                                                    Toast.makeText(UploadHeadActivity.this, "上传头像成功",
                                                            Toast.LENGTH_SHORT).show();
                                                    finish();
                                                } else {
                                                    Toast.makeText(UploadHeadActivity.this, "上传头像失败",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Toast.makeText(UploadHeadActivity.this, "上传头像失败", Toast.LENGTH_SHORT)
                                            .show();
                                    loadingDialog.dismiss();
                                }
                            });
                            requestQueue.add(jsonRequest);
                        }
                    }).start();

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick result is used only when it is RESULT_OK, but every crop result reaches
        // handleCrop, so crop errors can be reported.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        // The crop always writes to the same "cropped" file in the cache directory, so each new
        // crop overwrites the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withMaxSize(400, 400).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(result);
            // FileUtils converts the crop output Uri into a file path, because
            // BitmapFactory.decodeFile needs a path.
            imageUrl = FileUtils.getUriPath(this, output);
            try {
                // The previous image is recycled before it is replaced, to release its pixel
                // memory. If decoding then throws, the field stays null and submit asks for a
                // picture again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                }
                bitmap = BitmapFactory.decodeFile(imageUrl);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when bitmap is null or compression throws; otherwise it returns the base64 text
     * of a quality-100 JPEG, and the stream is closed in finally in both cases.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                float length = baos.toByteArray().length;

                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss is wrapped so that an exception from it does not escape onDestroy.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
    }
}
