/*
 * Runs the login screen and its startup splash. onCreate asks for permissions, fetches the service
 * phone number into preferences and reads saved credentials, then either loads a server-supplied
 * splash image or hides the splash layer at once. Once the splash settles, HideWelcome waits about
 * three seconds and then logs in with the saved credentials, or hides the splash if none are
 * stored. A manual login validates the fields and posts the same request through DownJia.
 * processingDatas stores the user data and routes by the "ret" value, netWork resets the UI on
 * failure, and the static handler supplies the push client id sent with each login.
 */
package com.weldabex.qdjy.activity.myself;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.UIController;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.common.ValidationUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends Activity implements View.OnClickListener,NetWorkError, NetworkSuccessCallBack {

    private Button mUserLoginButton;
    private TextView mForgetPassword;
    private TextView mReg;
    private EditText mPhone,mPassword;
    /**
     * Static, so sendMessage can reach it without an instance; onCreate creates it only once, and
     * every later instance of this screen shares it.
     */
    private static DemoHandler handler;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    private LoadingDialog mDialog;
    private String mUrl;
    private String mStrings;
    private FrameLayout layoutWelcome;
    private ImageView welcomeImage,defaultImage;
    private String path,urlss;
    private String posturls = "http://203.0.113.10:8089/api/";

    /**
     * Read from the launching intent with a default of true; when true the splash image leads into
     * auto-login, and when false the splash layer is hidden in onCreate.
     */
    private boolean ISSHOW_WELCOME;
    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together in one prompt with request code REQUEST_EXTERNAL_STORAGE, but only when
     * write-storage is missing (see verifyStoragePermissions).
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAPTURE_AUDIO_OUTPUT,
            Manifest.permission.LOCATION_HARDWARE,
            Manifest.permission.ACCESS_WIFI_STATE
    };


    /**
     * Only WRITE_EXTERNAL_STORAGE decides whether to prompt; if it is already granted, no request
     * is made even when location or phone permissions are missing, and if not, the whole
     * PERMISSIONS_STORAGE list is requested at once.
     */
    @SuppressLint("NewApi")
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Read from the intent extras "type" and "id", each 0 when the extra is absent.
     */
    private int type1,id1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //app权限，android6.0以后动态请求权限
        verifyStoragePermissions(UserLoginActivity.this);

        ISSHOW_WELCOME = getIntent().getBooleanExtra("ISSHOW_WELCOME",true);
        // Asynchronous; its only effect is a value written to preferences, so it can start before
        // the layout exists.
        getPhone();
        setContentView(R.layout.zh_activity_user_login);
        LocationApplication.getInstance().addActivity(this);

        mDialog=new LoadingDialog(this,"正在登录...");
        // Written by a previous successful login in processingDatas; the default is an empty
        // string when nothing is stored, and HideWelcome only auto-logs in when both values are
        // non-empty.
        userName = (String) SPUtils.get(getApplicationContext(),"login","username","");
        passWord = (String) SPUtils.get(getApplicationContext(),"login","password","");
        type1 = getIntent().getIntExtra("type",0);
        id1 = getIntent().getIntExtra("id",0);
        // Must run before getFirstImage or the layoutWelcome.setVisibility call below, because
        // both use the views it looks up.
        initViews();
        initDatas();
        if(ISSHOW_WELCOME){
            getFirstImage();
        }else {
            layoutWelcome.setVisibility(View.GONE);
        }
        //获取推送的clientid
        if (handler == null) {
            // Created only when null, so a clientId already delivered to the shared handler
            // survives a new instance of this screen.
            handler = new DemoHandler();
        }
    }


    //等待三秒后自动登录，或隐藏欢迎界面
    void HideWelcome(){

        // The countdown sleeps on a background thread so the splash keeps drawing; three
        // one-second sleeps give about three seconds, and an interrupt only cuts short the current
        // second before the loop goes on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i=3;
                for (i=3;i>0;i--){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both saved values come from onCreate; when both are set, the splash
                        // stays up until processingDatas or netWork hides it or closes the screen.
                        if(!userName.equals("")&!passWord.equals("")){
                            DownJia(userName,passWord);
                        }else{
                            //隐藏引导图
                            layoutWelcome.setVisibility(View.GONE);
                        }
                    }
                });

           }
        }).start();


    }

    /**
     * Delivers a message to the shared handler, which onCreate creates on the main thread, so
     * handleMessage also runs there.
     */
    public static void sendMessage(Message msg) {

        handler.sendMessage(msg);

    }

    public static class DemoHandler extends Handler {

        @Override

        public void handleMessage(Message msg) {

            // Code 1 carries the push client id as a String in obj; it goes into the static
            // clientId that DownJia puts in the login body, and every other code is ignored.
            switch (msg.what) {

                case 1://获取推送的clientid

                    clientId = (String) msg.obj;

                    break;

                default:

                    break;

            }

        }
    }





    /**
     * Asks the server for the splash image path. On success, Glide loads HttpCode.IMAGE_URL plus
     * the path into welcomeImage; one second after the image is ready the default image fades out
     * and HideWelcome starts, and if the load fails HideWelcome starts after one second. A
     * non-success reply or a JSON parse error starts HideWelcome at once. A Volley error instead
     * hides the splash after two seconds without any auto-login.
     */
    private void getFirstImage() {
        RequestQueue rQueue = LocationApplication.getInstance().getRequestQueue();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BaseUrl.baseUrl+"/api/app/GetFirstImage", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject response = new JSONObject(s);
                    if(response.getString("success").equals("true")) {
                        JSONObject data = response.getJSONObject("data");

                        path = data.getString("Path");
                        if(path!=null) {
                            Glide.with(UserLoginActivity.this)
                                    .load(HttpCode.IMAGE_URL + path)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(new GlideDrawableImageViewTarget(welcomeImage) {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                            super.onResourceReady(resource, animation);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The fade is started before the view is set to
                                                    // GONE, in the same call.
                                                    defaultImage.startAnimation(AnimationUtils.loadAnimation(UserLoginActivity.this, R.anim.alph_out));
                                                    defaultImage.setVisibility(View.GONE);
                                                    HideWelcome();
                                                }
                                            }, 1000);
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HideWelcome();
                                                }
                                            }, 1000);
                                        }
                                    });
                        }else{
                            HideWelcome();
                        }
                    }else{
                        HideWelcome();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    HideWelcome();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Volley calls this on the main thread, and the delayed runnable runs
                        // there too, so views can be touched directly.
                        mUserLoginButton.setEnabled(true);
                        layoutWelcome.setVisibility(View.GONE);
                        DialogUtils.showShortToast(UserLoginActivity.this,"服务器繁忙或网络连接错误,请稍后尝试!");
                    }
                },2000);

            }
        });
        rQueue.add(stringRequest);
    }

    /**
     * Stores the "servicephone" value in the "phone" preferences under "phone_no"; a network error
     * or parse error leaves the stored value unchanged and shows nothing.
     */
    private void getPhone() {
        RequestQueue rQueue = LocationApplication.getInstance().getRequestQueue();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BaseUrl.baseUrl+"/api/App/GetServicePhone", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject response = new JSONObject(s);
                    if(response.getString("success").equals("true")) {
                        SPUtils.put(getApplicationContext(), "phone", "phone_no", response.getString("servicephone"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        rQueue.add(stringRequest);
    }

    /**
     * Filled in onCreate from saved preferences; auto-login sends them, and processingDatas writes
     * them back when the phone field is empty.
     */
    private String userName,passWord;
    protected void initViews() {
        layoutWelcome = (FrameLayout) findViewById(R.id.layout_welcome);
        mPassword = (EditText) findViewById(R.id.user_login_et_password);
        mPhone = (EditText) findViewById(R.id.user_login_et_phone);
        mForgetPassword = (TextView) findViewById(R.id.user_login_tv_forget);
        mReg = (TextView) findViewById(R.id.user_login_tv_reg);
        mForgetPassword.setOnClickListener(this);
        mReg.setOnClickListener(this);

        mUserLoginButton = (Button) findViewById(R.id.login_btn_login);
        mUserLoginButton.setOnClickListener(this);

        welcomeImage = (ImageView) findViewById(R.id.img_welcome);//欢迎界面图片
        defaultImage = (ImageView) findViewById(R.id.img_default);//默认图
    }

    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // Register and forgot-password open the same screen, with 2 for register and 1 for forgot.
        switch (v.getId()) {
            case R.id.login_btn_login:
                if(!isNull()) {
                    // Not cancelable while the request is in flight; processingDatas or netWork
                    // dismisses it.
                    mDialog.setCancelable(false);
                    mDialog.show();
                    DownJia(mPhone.getText().toString(),mPassword.getText().toString());
                }
                break;
            case R.id.user_login_tv_reg:
                UIController.toForgetPwdActivity(UserLoginActivity.this,2);
                break;
            case R.id.user_login_tv_forget:
                UIController.toForgetPwdActivity(UserLoginActivity.this,1);
                break;
        }
    }




    /**
     * Builds a JSON body with UserName, Password and ClientId; if no push message has set clientId
     * yet, org.json's put with a null value leaves the key out. The button stays disabled until a
     * reply arrives, and the "down" tag lets netWork tell this request apart from others.
     */
    private void DownJia(String username, String password) {
        String url = "User/PostLoginUser";
        mUserLoginButton.setEnabled(false);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("UserName",username);
            jsonObject.put("Password",password);
            jsonObject.put("ClientId",clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("post",url,"down",this,jsonObject,UserLoginActivity.this,UserLoginActivity.this);
    }

    /**
     * Returns true when the input is invalid, after a toast for the first problem in order: empty
     * phone, empty password, or a password shorter than 6 characters. For example, "12345" has
     * length 5, so it gets the toast and returns true; only the minimum length is checked.
     */
    private boolean isNull() {
        if (ValidationUtils.isEmpty(mPhone.getText().toString())) {
            DialogUtils.showShortToast(this,"请输入手机号");
            return true;
        } else if (ValidationUtils.isEmpty(mPassword.getText().toString())) {
            DialogUtils.showShortToast(this,"请输入密码");
            return true;
        }else if(mPassword.getText().toString().length()<6){
            DialogUtils.showShortToast(this,"请输入6到13位密码");
            return true;
        }else{
            return false;
        }
    }

    /**
     * Static, so it is shared by all instances; DemoHandler writes it and DownJia reads it.
     */
    private static String clientId;
    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        Log.d("==========这是登录======", response.toString());
        if (response.getString("success").toString().equals("true")){
            mDialog.dismiss();
            mUserLoginButton.setEnabled(true);
            String userStatus = response.getString("status");
            // A frozen account hides the splash and clears the "login" preferences, so the next
            // start has no saved credentials to auto-login with.
            if(userStatus!=null && userStatus.equals("冻结")){
                layoutWelcome.setVisibility(View.GONE);
                DialogUtils.showShortToast(this, "登录失败,该帐号已被冻结");
                SPUtils.clear(getApplicationContext(),"login");
            }else{
                //将id放置在sharedPreferences中
                Map<String, String> userInfoMap = new HashMap<String, String>();
                // Saved into "user_login_file" in private mode for other screens to read the user
                // id, shop id and seller flag.
                userInfoMap.put("current_user_id", response.getString("id").toString());
                userInfoMap.put("shop_id", response.getString("shopid").toString());
                userInfoMap.put("is_seller", response.getString("ret").toString());
                SharedPreferencesUtils.saveDatasInSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, userInfoMap);
                SPUtils.put(this, "ret", "ret", response.getString("ret").toString());
                //从xml中取出user_type
                SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "user_type", "");
                // An empty phone field means this reply came from auto-login, so the saved
                // credentials are written back unchanged; otherwise the typed values are saved for
                // the next auto-login.
                if ("".equals(mPhone.getText().toString())) {
                    SPUtils.put(getApplicationContext(),"login","username",userName);
                    SPUtils.put(getApplicationContext(),"login","password",passWord);
                }else{
                    SPUtils.put(getApplicationContext(),"login","username",mPhone.getText().toString());
                    SPUtils.put(getApplicationContext(),"login","password",mPassword.getText().toString());
                }
                SPUtils.put(getApplicationContext(),"login","isOfflineShop",response.getString("isOfflineShop").toString());
                SPUtils.put(getApplicationContext(),"login","isVip",response.getString("isVip").toString());

                // Routes by "ret": "2" opens UserInfoActivty, "0" and "1" open MainActivity with
                // ret as an int extra and finish, and any other value shows a toast. For example,
                // ret "1" starts MainActivity, calls finish, and then the finish below runs again.
                if ("2".equals(response.getString("ret").toString())) {
                    UIController.toOtherActivity(this,UserInfoActivty.class);
                } else if ("0".equals(response.getString("ret").toString())) {
                    //跳转到主页
                    Intent intent = new Intent(this,MainActivity.class);
                    // org.json's getInt converts a numeric string such as "0" to the int 0.
                    intent.putExtra("ret",response.getInt("ret"));
                    startActivity(intent);
                    finish();

                } else if ("1".equals(response.getString("ret").toString())) {
                    //跳转到主页
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("ret",response.getInt("ret"));
                    startActivity(intent);
                    finish();
                } else {
                    //错误
                    DialogUtils.showShortToast(this,"请不要输入错误密码");
                }
                // Runs for every ret value, including the toast branch, so this screen closes
                // after any successful, non-frozen login.
                finish();
            }
        }else {
            mDialog.dismiss();
            layoutWelcome.setVisibility(View.GONE);
            mUserLoginButton.setEnabled(true);
            DialogUtils.showShortToast(this, "账号或密码输入错误，请重新输入！");
        }

    }



    @Override
    public void netWork(String type,String code) {
        DialogUtils.showShortToast(this, "网络连接错误,请稍后尝试!");
         if (type.equals("down")) {
            mDialog.dismiss();
            mUserLoginButton.setEnabled(true);
             layoutWelcome.setVisibility(View.GONE);
         }
    }
}
