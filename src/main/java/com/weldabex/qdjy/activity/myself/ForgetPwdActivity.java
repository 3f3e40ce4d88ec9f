/*
 * Runs one screen for both password reset and account registration, chosen by an int extra read at
 * startup: mode 1 resets a password, and any other value registers. On creation it fetches a
 * one-time ticket and the agreement text from the server, and fills province, city and county
 * lists for a picker from a bundled JSON asset. A location service started in onStart may fill the
 * location in automatically. The user loads a check-code image, requests an SMS code, which starts
 * a 60-second countdown thread, and then confirms, after which input is validated and posted. Each
 * request carries a tag, "type", "down" or "sms", that the shared callbacks use to route the
 * reply, and finishing the screen asks the server to delete any ticket it holds.
 */
package com.weldabex.qdjy.activity.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.LocationBean;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.baidu.map.LocationService;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.common.ValidationUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class ForgetPwdActivity extends Activity implements NetWorkError,
        NetworkSuccessCallBack, View.OnClickListener, Runnable {
    private ImageView mBack;
    private TextView mContent;
    private EditText mCode; // 验证码
    private EditText mPhoneNumberEditText;
    private Button mGetCodeButton; // 获取验证码
    private Button mConfirmButton;   // 确认
    private EditText mPwd;   // 密码
    private EditText mNextPwd;  // 再次输入密码
    /**
     * Set from the "mobile_value" extra. The value 1 means password reset; processingDatas names 2
     * as registration, and every other check treats any value other than 1 as registration.
     */
    private int mMode;
    private LinearLayout mLLShopsss;
    private LoadingDialog mDialog; // 加载数据

    @Bind(R.id.is_selected_btn)
    RadioButton selectedBtn;
    @Bind(R.id.tuijian_id_edt)
    EditText tuijianIdEdt;

    /**
     * 0 for the shop option, which is the default, and 1 for the ordinary-user option. It decides
     * the utype sent on registration and is always changed together with manualType.
     */
    private int mAccountType = 0;

    private String mUrl;

    /**
     * 提交商家的LinearLayout
     **/
    private LinearLayout mLLShop;
    /**
     * 提交商家的ImageView
     **/
    private ImageView mIVShow;
    /**
     * 提交普通用户的LinearLayout
     **/
    private LinearLayout mLLUser;
    /**
     * 提交普通用户ImageView
     **/
    private ImageView mIVUser;
    /**
     * 提交商家 普通用户公共数据
     **/
    private String mStrings;
    private StringRequest mStringRequest;
    private RequestQueue mRequestQueue;

    private String url;
    private String urlss;

    private LinearLayout mLLLocation; //所在地
    private TextView mTxtLocation;

    private EditText mEditCheckCode; // 校验码
    private Button mCheckCode;
    private ImageView mImgCheckCode;

    /**
     * Agreement text stored from a successful GetProtocol reply and passed to HtmlActivity when
     * the link is tapped; it stays null until such a reply arrives.
     */
    private String protocol; //注册协议
    private String posturls = "http://captcha.example/ws/";
    /**
     * Agreement type sent to GetProtocol, either "0" or "1" in step with mAccountType; isNull also
     * requires an invite ID when it is "1".
     */
    private String manualType;
    /**
     * Filled by getRegionId from either the picker or the location fix; it is null when the names
     * match nothing in the asset, and it is sent as it stands.
     */
    private String regionId;//地区码
    /**
     * 验证码
     **/
    private int countdownState = 1;
    /**
     * Thread running this activity's run() countdown. While it runs, countdownState above stays 2,
     * so further get-code taps are ignored until the handler receives 0 and sets it back to 1.
     */
    private Thread mThread;
    /**
     * Toggled only by taps on the agreement button; DownJia refuses registration while it is
     * false.
     */
    private boolean isSelected;//协议是否勾选

    /**
     * Picker data built by getLocationData and aligned by index. options1Items holds province
     * names, options2Items.get(p) holds the cities of province p, and options3Items.get(p).get(c)
     * holds the counties of city c in that province.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rester_user);
        // Fills selectedBtn and tuijianIdEdt, so it must run before selectedBtn is used just
        // below, or that field is still null.
        ButterKnife.bind(this);
        //协议勾选
        isSelected = false;
        selectedBtn.setText(getClickableSpan());
        // Without a link movement method, the clickable span inside the button text would not
        // respond to taps.
        selectedBtn.setMovementMethod(LinkMovementMethod.getInstance());

        mDialog = new LoadingDialog(this, "正在加载...");
        // initDatas reads views found by initViews, so these two calls must stay in this order.
        initViews();
        initDatas();
        //获取Ticket
        getTicket();
        //第一种获取方式
        manualType = "0";
        //获取协议
        getData(manualType);
    }

    /**
     * 设置协议栏
     **/
    private SpannableString getClickableSpan() {
        // Opens the agreement page with whatever protocol text has arrived so far, which may still
        // be null.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ForgetPwdActivity.this, HtmlActivity.class);
                //动态加载
                i.putExtra("customHtml", protocol);
                startActivity(i);
            }
        };

        SpannableString spanableInfo = new SpannableString("阅读并接受《示例学堂用户注册手册》");
        // The text has 17 characters, so start 6 and end 16 cover the ten characters between the
        // two title brackets, and only the title itself becomes a link.
        int start = 6;
        int end = spanableInfo.length() - 1;
        spanableInfo.setSpan(new Clickable(l), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * 控件初始化
     */
    protected void initViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mContent = (TextView) findViewById(R.id.content);
        mLLShopsss = (LinearLayout) findViewById(R.id.regester_ll_shop);
        mPhoneNumberEditText = (EditText) findViewById(R.id.regester_et_phone_number);
        mCode = (EditText) findViewById(R.id.regester_et_code);
        mNextPwd = (EditText) findViewById(R.id.regester_et_next_pwd);
        mPwd = (EditText) findViewById(R.id.regester_et_pwd);
        mConfirmButton = (Button) findViewById(R.id.regester_btn_confirm);
        mGetCodeButton = (Button) findViewById(R.id.regester_btn_get_code);
        // Uses the same id as mLLShopsss above, so both fields hold the same layout.
        mLLShop = (LinearLayout) findViewById(R.id.regester_ll_shop);
        mIVShow = (ImageView) findViewById(R.id.regester_iv_shop);
        mLLUser = (LinearLayout) findViewById(R.id.regester_ll_user);
        mIVUser = (ImageView) findViewById(R.id.regester_iv_user);
        mLLLocation = (LinearLayout) findViewById(R.id.ll_location);  // 所在地布局
        mTxtLocation = (TextView) findViewById(R.id.txt_location); // 所在地
        mEditCheckCode = (EditText) findViewById(R.id.check_et_code); // 校验码
        mCheckCode = (Button) findViewById(R.id.check_btn_get_code); //  校验码按钮
        mImgCheckCode = (ImageView) findViewById(R.id.img_check_code);
        // All of these views share this activity as their click listener, and onClick tells them
        // apart by id.
        mConfirmButton.setOnClickListener(this);
        mGetCodeButton.setOnClickListener(this);
        mLLShop.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLLUser.setOnClickListener(this);
        mCheckCode.setOnClickListener(this);
        mImgCheckCode.setOnClickListener(this);
    }

    /**
     * 获取协议方法
     **/
    private void getData(String type) {
        // Requests the agreement text for the given type. The "type" tag routes a reply to
        // processingDatas, which stores protocol, and routes a failure to netWork.
        String url = "App/GetProtocol";
        JSONObject job = new JSONObject();
        try {
            job.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The last two arguments are the success and error callbacks, and both are this activity
        // here.
        stringPostGetRequest.postRequest("get", url, "type", this, job, this, this);
    }

    protected void initDatas() {
        // getExtras() is used without a null check, so the starting intent must carry the
        // "mobile_value" extra.
        mMode = getIntent().getExtras().getInt("mobile_value");
        // Reset mode hides both account-type options and their container, so mAccountType and
        // manualType keep their defaults.
        if (mMode == 1) {// 忘记密码
            mLLShop.setVisibility(View.GONE);
            mLLUser.setVisibility(View.GONE);
            mLLShopsss.setVisibility(View.GONE);
            mContent.setText("修改密码");
        } else {
            mContent.setText("立即注册");
            // Only registration shows the agreement button, and it starts unchecked.
            selectedBtn.setVisibility(View.VISIBLE);
            selectedBtn.setSelected(false);
        }
        //所在地
        String mLocation = mTxtLocation.getText().toString().trim();
        // The picker is wired up only while the location text is empty. getLocationData fills the
        // option lists before any tap can open the picker.
        if (mLocation == null || "".equals(mLocation)) {
            mTxtLocation.setHint("请输入注册地");
            getLocationData();

            mLLLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //条件选择器
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(ForgetPwdActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = options1Items.get(options1) + options2Items.get(options1).get(options2)
                                    + options3Items.get(options1).get(options2).get(options3);
                            mTxtLocation.setText(tx);
                            //获取地区码
                            regionId = getRegionId(options1Items.get(options1),
                                    options2Items.get(options1).get(options2),
                                    options3Items.get(options1).get(options2).get(options3));

                        }
                    }).build();
                    pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                    pvOptions.show();
                }
            });
        }
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        Log.d("-------------", response.toString());
        // Dispatches on the tag given when the request was sent: "type" for the agreement, "down"
        // for the final submit and "sms" for the SMS code.
        if (type.equals("type")) {
            // response.get returns the raw value, so this branch matches only when success is the
            // string "true", not a JSON boolean.
            if (response.get("success").equals("true")) {
                protocol = response.getString("protocol");
            } else {
                DialogUtils.showShortToast(ForgetPwdActivity.this, "获取手册失败");
            }
        } else if (type.equals("down")) {
            if (response.get("success").equals("true")) {
                if (mMode == 1) {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "修改成功");
                } else if (mMode == 2) {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "注册成功");
                }
                // The button and dialog locked by DownJia are restored on both outcomes; on
                // success, finish() also triggers deletion of the ticket.
                mConfirmButton.setEnabled(true);
                mDialog.dismiss();
                finish();
            } else {
                mConfirmButton.setEnabled(true);
                mDialog.dismiss();
                DialogUtils.showShortToast(ForgetPwdActivity.this, response.getString("exceptioninfo"));
            }
        } else if (type.equals("sms")) {
            // A successful SMS reply shows nothing. Only a failure reports the server's message,
            // and the countdown started earlier keeps running either way.
            if (response.get("success").equals("false")) {
                DialogUtils.showShortToast(ForgetPwdActivity.this, response.getString("exceptioninfo"));
            }
        }
    }

    @Override
    public void netWork(String type, String code) {
        // Handles transport failures for the same three tags. For "down" it re-enables the confirm
        // button so the user can try again.
        if (type.equals("type")) {
            DialogUtils.showShortToast(ForgetPwdActivity.this, "手册获取失败");
        } else if (type.equals("down")) {
            mConfirmButton.setEnabled(true);
            mDialog.dismiss();
            DialogUtils.showShortToast(ForgetPwdActivity.this, "注册失败");
        } else if (type.equals("sms")) {
            DialogUtils.showShortToast(ForgetPwdActivity.this, "获取短信验证码失败");
        }
    }

    /**
     * Submits the final reset or registration request under the "down" tag; onClick calls it only
     * after isNull has passed.
     */
    private void DownJia() {
        final String inviteCode = tuijianIdEdt.getText().toString().trim();
        // Reset (mode 1) hides the agreement box, so only registration waits for it.
        if (mMode != 1 && isSelected == false) {
            DialogUtils.showShortToast(ForgetPwdActivity.this,
                    "请接受示例学堂用户注册手册");
        } else {
            // The dialog cannot be cancelled, and the button stays disabled until a "down" reply
            // or error arrives, which blocks a second submission.
            mDialog.setCancelable(false);
            mDialog.show();
            mConfirmButton.setEnabled(false);
            //判断状态
            if (mMode == 1) {
                url = "User/FindPassword";
            } else {
                url = "v1/User/RegisterUser";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // Reset sends UserName, Password and code to User/FindPassword. Registration sends
                // uname, upassword, ticket, regionid, code, invitecode and utype to
                // v1/User/RegisterUser.
                if (mMode == 1) {
                    jsonObject.put("UserName", mPhoneNumberEditText.getText().toString());
                    jsonObject.put("Password", mPwd.getText().toString());
                    jsonObject.put("code", mCode.getText().toString().trim());
                } else {
                    jsonObject.put("uname", mPhoneNumberEditText.getText().toString());
                    jsonObject.put("upassword", mPwd.getText().toString());
                    // This is the value fetched by getTicket at startup; it is still an empty
                    // string if that reply has not arrived.
                    jsonObject.put("ticket", ticket);
                    jsonObject.put("regionid", regionId);
                    jsonObject.put("code", mCode.getText().toString().trim());
                    //mAccountType=1普通用户
                    if (mAccountType == 1) {
                        if (TextUtils.isEmpty(inviteCode)) {
                            jsonObject.put("invitecode", "demo001");
                        } else {
                            jsonObject.put("invitecode", tuijianIdEdt.getText().toString().trim());
                        }
                        jsonObject.put("utype", "1");
                    } else {
                        if (TextUtils.isEmpty(inviteCode)) {
                            jsonObject.put("invitecode", "demo001");
                        } else {
                            jsonObject.put("invitecode", tuijianIdEdt.getText().toString().trim());
                        }
                        jsonObject.put("utype", "0");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
            stringPostGetRequest.postRequest("post", url, "down", this, jsonObject, this, this);
        }
    }

    @Override
    @OnClick({R.id.is_selected_btn})
    public void onClick(View v) {
        // Handles every click registered in initViews, plus the agreement button bound through
        // ButterKnife, by dispatching on the view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_check_code:
            // Tapping either the text button or the image itself loads or reloads the check-code
            // picture once the phone number passes validation.
            case R.id.check_btn_get_code:
                if (ValidationUtils.isEmpty(mPhoneNumberEditText.getText().toString())) {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入手机号");
                } else if (!ValidationUtils.isMobile(mPhoneNumberEditText.getText().toString())) {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入正确手机号");
                } else {
                    mCheckCode.setVisibility(View.GONE);
                    mImgCheckCode.setVisibility(View.VISIBLE);
                    // A fresh random rnd value and disabled memory and disk caching make each tap
                    // fetch a new image instead of showing the previous one.
                    int mRand = ValidationUtils.getRandNum(0, 10000);
                    Glide.with(ForgetPwdActivity.this)
                            .load(BaseUrl.baseUrl + "/api/app/GetCheckCode?source=0&phone=" + mPhoneNumberEditText.getText().toString().trim() + "&rnd=" + mRand)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mImgCheckCode);
                }
                break;
            case R.id.regester_btn_get_code:
                if (ValidationUtils.isEmpty(mPhoneNumberEditText.getText().toString())) {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入手机号");
                } else if (!ValidationUtils.isMobile(mPhoneNumberEditText.getText().toString())) {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入正确手机号");
                } else {
                    String checkCode = mEditCheckCode.getText().toString().trim();
                    // The check code read from the image must be exactly six characters after
                    // trimming.
                    if (checkCode.length() != 6) {
                        DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入6位校验码");
                    } else {
                        // Proceeds only when idle. The countdown thread starts before the request
                        // is sent, so the button counts down even if the SMS request later fails.
                        if (countdownState == 1) {
                            countdownState = 2;
                            mThread = new Thread(this);
                            mThread.start();
                            getCode(mPhoneNumberEditText.getText().toString(), checkCode);
                        }
                    }
                }
                break;
            // Each account-type option sets mAccountType and manualType together, refetches the
            // matching agreement text and swaps the two check icons.
            case R.id.regester_ll_shop:
                mAccountType = 0;
                manualType = "0";
                getData(manualType);
                mIVShow.setImageResource(R.drawable.icon_choose);
                mIVUser.setImageResource(R.drawable.icon_no_choose);
                break;
            case R.id.regester_ll_user:
                mAccountType = 1;
                manualType = "1";
                getData(manualType);
                mIVUser.setImageResource(R.drawable.icon_choose);
                mIVShow.setImageResource(R.drawable.icon_no_choose);
                break;
            case R.id.regester_btn_confirm:
                SharedPreferencesUtils.getDatasFromSharedPreferences(this,
                        "user_login_file", Context.MODE_PRIVATE,
                        "reg_code", "");

                SharedPreferencesUtils.getDatasFromSharedPreferences(this,
                        "user_login_file", Context.MODE_PRIVATE,
                        "reg_sys_time", "");
                // isNull returns true when any field fails, and it has already shown a toast for
                // the first failure it found.
                if (!isNull()) {
                    DownJia();
                }
                break;
            case R.id.is_selected_btn:
                //单选协议勾选
                if (isSelected) {
                    selectedBtn.setSelected(false);
                    isSelected = false;
                } else {
                    selectedBtn.setSelected(true);
                    isSelected = true;
                }
                break;
        }
    }

    /*
    * 获取验证码
    * */
    private void getCode(String phone, String checkCode) {
        // Sends the phone, the source and the image check code to app/GetSMS under the "sms" tag.
        String url = "app/GetSMS";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("source", "0");
            jsonObject.put("checkcode", checkCode);
            // The SMS type is "2" for password reset and "1" for registration, matching mMode.
            if (mMode == 1) {
                jsonObject.put("type", "2");
            } else {
                jsonObject.put("type", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "sms", this, jsonObject, this, this);
    }

    /**
     * 数据是否为空
     */
    private boolean isNull() {
        // Starts as invalid and is cleared only at the end of the whole chain of checks: phone
        // present and valid, SMS code, password, repeated password, matching passwords, then
        // location and invite ID where they apply.
        boolean invalid = true;
        if (ValidationUtils.isEmpty(mPhoneNumberEditText.getText().toString())) {
            DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入电话号码");
        } else if (ValidationUtils.isMobile(mPhoneNumberEditText.getText().toString())) {
            if (ValidationUtils.isEmpty(mCode.getText().toString())) {
                DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入验证码");
            } else if (ValidationUtils.isEmpty(mPwd.getText().toString())) {
                DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入密码");
            } else if (ValidationUtils.isEmpty(mNextPwd.getText().toString())) {
                DialogUtils.showShortToast(ForgetPwdActivity.this, "请再次输入密码");
            } else if (mPwd.getText().toString().equals(mNextPwd.getText().toString())) {
                //选择所在地的判断
                if (mMode == 1 || !ValidationUtils.isEmpty(mTxtLocation.getText().toString())) {
                    // When manualType is "1", a blank trimmed invite ID stops the submission.
                    if (manualType.equals("1") && (tuijianIdEdt.getText().toString().trim().equals("") || tuijianIdEdt.getText().toString().trim() == "" || tuijianIdEdt.getText().toString().trim() == null)) {
                        DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入推荐人ID");
                    } else {
                        invalid = false;
                    }
                } else {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入注册地");
                }
            } else {
                DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入相同密码");
            }
        } else {
            DialogUtils.showShortToast(ForgetPwdActivity.this, "请输入正确电话号码");
        }
        return invalid;
    }

    /**
     * 验证码计时机制
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created with the default constructor while the activity is built, so it handles
            // messages on the main thread and may touch views. what 1 comes from the countdown and
            // what 2 from the location listener.
            switch (msg.what) {
                case 1:
                    // what 1 carries the remaining seconds from run(). At 0 the button text drops
                    // the count and countdownState is reset so a new code can be requested.
                    int secondsLeft = (int) msg.obj;
                    mGetCodeButton.setText("重新获取(" + secondsLeft + ")");
                    if (secondsLeft == 0) {
                        countdownState = 1;
                        mGetCodeButton.setText("重新获取");
                    }
                    break;
                case 2:
                    // obj is "province,city,district" as built by the location listener, which
                    // posts it only when all three names are non-null, so indexes 0 to 2 exist.
                    String[] areaNames = ((String) msg.obj).split(",");
                    mTxtLocation.setText(areaNames[0] + areaNames[1] + areaNames[2]);
                    // A disabled view does not deliver clicks, so after an automatic fix the
                    // picker can no longer replace the location.
                    mLLLocation.setEnabled(false);
                    //获取地区码
                    regionId = getRegionId(areaNames[0], areaNames[1], areaNames[2]);
                    break;
            }
        }
    };

    @Override
    public void run() {
        // i is decremented before each one-second sleep, so the 60 messages carry 59, 58 and so on
        // down to 0, with the last one arriving after about 60 seconds.
        for (int i = 60; i > 0; ) {
            i--;
            try {
                Thread.sleep(1000);
                Message mMessage = new Message();
                mMessage.obj = i;
                mMessage.what = 1;
                mHandle.sendMessage(mMessage);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /*********************************百度定位***********************************************/
    private LocationService mLocationService;

    /**
     * Parses the whole asset on every call and searches it linearly. For a matching province and
     * city with no county list, it returns that city's id at once. Otherwise it returns the id of
     * the last county whose name equals area, or null if nothing matches.
     */
    public String getRegionId(String province, String city, String area) {
        String mRegionid = null;
        String jsonString = getJsonString();
        Gson gson = new Gson();
        List<LocationBean> provinces = gson.fromJson(jsonString, new TypeToken<List<LocationBean>>() {
        }.getType());
        for (int j = 0; j < provinces.size(); j++) {
            if (province.equals(provinces.get(j).getName())) {
                for (int l = 0; l < provinces.get(j).getCity().size(); l++) {
                    if (city.equals(provinces.get(j).getCity().get(l).getName())) {
                        if (provinces.get(j).getCity().get(l).getCounty() == null) {
                            mRegionid = provinces.get(j).getCity().get(l).getId();
                            return mRegionid;
                        } else {
                            for (int m = 0; m < provinces.get(j).getCity().get(l).getCounty().size(); m++) {
                                if (area.equals(provinces.get(j).getCity().get(l).getCounty().get(m).getName())) {
                                    mRegionid = provinces.get(j).getCity().get(l).getCounty().get(m).getId();
                                }
                            }
                        }
                    }
                }

            }
        }

        return mRegionid;
    }

    @NonNull
    private String getJsonString() {
        try {
            InputStream is = getAssets().open("locationinfo.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Coordinates of exactly 0,0 are treated as no fix, and the service is started again to retry.
     * A fix with province, city and district all present is posted to mHandle as what 2, and
     * mHandle applies it to the views.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation.getLongitude() == 0 && bdLocation.getLatitude() == 0) {
                // Fetches the shared service here if it has not been set yet, registering this
                // listener and the default options before starting.
                if (mLocationService == null) {
                    mLocationService = ((LocationApplication) getApplication()).locationService;
                    mLocationService.registerListener(this);
                    mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
                }
                mLocationService.start();
            } else {
                Message mMessage = new Message();
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                if (province != null && city != null && district != null) {
                    mMessage.obj = province + "," + city + "," + district;
                    mMessage.what = 2;
                    mHandle.sendMessage(mMessage);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    @Override
    protected void onStop() {
        // Unregisters and stops the service so it does not keep delivering fixes while the screen
        // is hidden; onStart registers and starts it again.
        mLocationService.unregisterListener(mListener);
        mLocationService.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start registers the listener again with the default client options and restarts
        // location updates.
        mLocationService = ((LocationApplication) getApplication()).locationService;
        mLocationService.registerListener(mListener);
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }


    /**
     * 解析数据
     * 存入数据集合
     */
    private void getLocationData() {
        // Builds the three aligned picker lists from the same asset that getRegionId reads.
        String jsonString = getJsonString();
        Gson gson = new Gson();
        ArrayList<LocationBean> provinces = gson.fromJson(jsonString, new TypeToken<List<LocationBean>>() {
        }.getType());
        /**
         * 添加省份数据
         */

        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();           //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();        //该省的所有地区列表（第三级）

            options1Items.add(provinces.get(i).getName());
            /**
             * 添加城市数据
             */

            for (int c = 0; c < provinces.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String cityName = provinces.get(i).getCity().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> cityAreaList = new ArrayList<>();
                provinces.get(i).getCity().get(c).getCounty();
                // A city without counties gets one empty entry, so the third picker column still
                // has an item and the selected text is just the province plus the city.
                if (provinces.get(i).getCity().get(c).getCounty() == null) {
                    cityAreaList.add("");
                } else {
                    for (int d = 0; d < provinces.get(i).getCity().get(c).getCounty().size(); d++) {//该城市对应地区所有数据
                        String areaName = provinces.get(i).getCity().get(c).getCounty().get(d).getName();
                        cityAreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
        }
    }

    /*******************************Get请求*************************************************************************/

    String ticket = "";//初始化ticket

    /**
     * Fetches the one-time ticket that registration sends, using its own callbacks rather than tag
     * routing. Any server or network failure closes the screen; finish then calls deleteTicket,
     * which sends nothing because the ticket is still empty.
     */
    public void getTicket() {
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", "v1/" + "app/GetTicket", "", this, new JSONObject(), new NetworkSuccessCallBack() {
            @Override
            public void processingDatas(String type, JSONObject response) throws JSONException {
                if (response.getString("success").equals("true")) {
                    ticket = response.getString("data");
                } else {
                    DialogUtils.showShortToast(ForgetPwdActivity.this, response.getString("exceptioninfo"));
                    ForgetPwdActivity.this.finish();
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String type, String code) {
                DialogUtils.showShortToast(ForgetPwdActivity.this, "获取Ticket失败");
                ForgetPwdActivity.this.finish();
            }
        });
    }

    //删除使用后的ticket
    public void deleteTicket() {
        // Nothing is sent when no ticket was received, and the server's reply to the delete
        // request is not acted upon.
        if (ticket != null && !ticket.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The key "id" carries the ticket.
                jsonObject.put("id", ticket);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
            stringPostGetRequest.postRequest("get", "v1/" + "app/DeleteTicket", "", this, jsonObject, new NetworkSuccessCallBack() {
                @Override
                public void processingDatas(String type, JSONObject response) throws JSONException {
                    if (response.getString("success") == "true") {
                    }
                }
            }, new NetWorkError() {
                @Override
                public void netWork(String type, String code) {
                }
            });
        }
    }

    @Override
    public void finish() {
        // Every finish, whether after a successful submit, a failed ticket fetch or back
        // navigation, tries to delete the ticket before the screen closes.
        deleteTicket();
        super.finish();
    }

    //协议专用
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * The span is used only for the agreement link; it holds the listener that opens the
         * agreement page.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            // Forwards the span's click to the stored listener, so the tap behaves like the
            // listener built in getClickableSpan.
            mListener.onClick(v);
        }
    }
}
