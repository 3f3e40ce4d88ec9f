/*
 * Lets the signed-in user edit either profile fields or payout account fields, and change the
 * avatar, posting each change to the server as JSON. The intent extra "code" picks the mode in
 * onCreate: 1 hides the phone and pay-password rows, and any other value hides the nickname row;
 * DownJia reads the same field later to choose the endpoint and the payload. Submitting first
 * checks the typed old password against the one saved at login, then shows the loading dialog and
 * posts. An image picked from the album returns through onActivityResult, which previews it,
 * Base64-encodes it and uploads it at once. Both requests report to processingDatas or netWork,
 * which dismiss the dialog and toast the outcome.
 */
package com.weldabex.qdjy;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldabex.qdjy.activity.myself.bean.HeadUrlBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.controls.ParseUtils;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.AlbumUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.common.ValidationUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改资料界面
 */
public class FixMyselfDataActivity extends BaseActivity implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {
    private TextView mRight;
    private EditText mNm;
    private ImageView mImg;

    /**
     * A new helper is created on every avatar tap rather than reused.
     */
    private AlbumUtils mAlbumUtils = null;
    /**
     * Written only by mHandler's case 1, together with mImgRealPath.
     */
    private String mImgUrl = "";
    private String mImgRealPath = "";
    /**
     * Holds the Base64 PNG text of the last picked image; UpImg sends it as the "Image" value.
     */
    private String mImgsShow;

    private String mHImgUrl = "";
    private String mHImgRealPath = "";
    /**
     * On what == 1 with a non-null JSONObject, parses it into a HeadUrlBean and stores its image
     * url and real path; any other what value, or a null object, leaves both fields unchanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JSONObject json = (JSONObject) msg.obj;
                    if (json != null) {
                        HeadUrlBean headerUrldata = ParseUtils.parseJsonObject(json.toString(),
                                HeadUrlBean.class);
                        mImgUrl = headerUrldata.getImgUrl();
                        mImgRealPath = headerUrldata.getImgRealPath();
                    }
                    break;
            }
        }
    };
    //new定义
    private EditText nameEdt;
    private EditText phoneEdt;
    private EditText bankAddsEdt;
    private EditText bankNumEdt;
    private EditText payPasswordEdt;
    private TextView content;
    private int stu = 1;
    private LoadingDialog loadingDialog;

    private EditText pay_oldpassword_edt;
    private LinearLayout payGroup;

    /**
     * Filled by ButterKnife.bind in onCreate, not by initViews, so it stays null until that call.
     */
    @Bind(R.id.phone_group)
    LinearLayout phoneGroup;

    private LinearLayout nickGroup;

    private EditText nickEdt;

    private String headUploadUrl;
    /**
     * Screen mode from the intent extra; 9999 when the extra is absent.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_myself_data);

        // Must run before the mode branch below, which sets the visibility of phoneGroup.
        ButterKnife.bind(this);
        initViews();
        initDatas();

        // Read after initViews because the visibility toggles below use views that initViews
        // finds.
        code = getIntent().getIntExtra("code", 9999);

        // Example: code 1 shows only the profile fields plus the nickname; code 2 or a missing
        // extra (9999) shows the account fields and hides the nickname.
        if (code == 1) { //资料
            payPasswordEdt.setVisibility(View.GONE);
            payGroup.setVisibility(View.GONE);
            phoneEdt.setVisibility(View.GONE);
            phoneGroup.setVisibility(View.GONE);
        } else { //账号
            nickGroup.setVisibility(View.GONE);
            nickEdt.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        // Created here so that onClick, both network callbacks and onDestroy can dismiss or show
        // it without a null check; touching outside cannot cancel it during a submit.
        loadingDialog = new LoadingDialog(FixMyselfDataActivity.this, "正在提交...");
        loadingDialog.setCanceledOnTouchOutside(false);
        mRight = (TextView) findViewById(R.id.head_tv_right);
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("提交");

        content = (TextView) findViewById(R.id.content);
        content.setText("修改资料");

        mNm = (EditText) findViewById(R.id.fix_myself_et_nm);
        mImg = (ImageView) findViewById(R.id.fix_myself_iv_img);

        mImg.setOnClickListener(this);
        mRight.setOnClickListener(this);

        //new的EditText
        nameEdt = (EditText) findViewById(R.id.name_edt);
        phoneEdt = (EditText) findViewById(R.id.phone_num_edt);
        bankAddsEdt = (EditText) findViewById(R.id.bank_adds_edt);
        bankNumEdt = (EditText) findViewById(R.id.bank_num_edt);
        payPasswordEdt = (EditText) findViewById(R.id.pay_password_edt);

        pay_oldpassword_edt = (EditText) findViewById(R.id.pay_oldpassword_edt);

        payGroup = (LinearLayout) findViewById(R.id.pay_group);
        nickGroup = (LinearLayout) findViewById(R.id.nickname_group);

        //昵称控件
        nickEdt = (EditText) findViewById(R.id.fix_myself_et_nm);


        //禁止输入空格
        mNm.setFilters(new InputFilter[]{inputFilter});
        nameEdt.setFilters(new InputFilter[]{inputFilter});
        phoneEdt.setFilters(new InputFilter[]{inputFilter});
        bankAddsEdt.setFilters(new InputFilter[]{inputFilter});
        bankNumEdt.setFilters(new InputFilter[]{inputFilter});
        payPasswordEdt.setFilters(new InputFilter[]{inputFilter});
        pay_oldpassword_edt.setFilters(new InputFilter[]{inputFilter});
        nickEdt.setFilters(new InputFilter[]{inputFilter});


        mNm.setHorizontallyScrolling(true);
        nameEdt.setHorizontallyScrolling(true);
        phoneEdt.setHorizontallyScrolling(true);
        bankAddsEdt.setHorizontallyScrolling(true);
        bankNumEdt.setHorizontallyScrolling(true);
        payPasswordEdt.setHorizontallyScrolling(true);

        pay_oldpassword_edt.setHorizontallyScrolling(true);
        nickEdt.setHorizontallyScrolling(true);

    }

    /**
     * Blocks a typed space: when the inserted text is exactly " ", it is replaced by "", and
     * returning null keeps any other input unchanged. Example: typing "a", " ", "b" key by key
     * yields "ab", while pasting "a b" inserts all three characters, because the source is then
     * longer than one space.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.equals(" ") ? "" : null;
        }
    };
    /**
     * Left empty; nothing is loaded before the user edits.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_tv_right:
                //点击提交按钮
                //获取当前登录的密码
                String passwd = SPUtils.get(this.getApplicationContext(),"login","password","").toString();//密码
                if (passwd == null || passwd.equals("")){
                    DialogUtils.showShortToast(FixMyselfDataActivity.this,"请先重新登录");
                    return;
                }
                // 获取输入的密码
                String oldPassWord = pay_oldpassword_edt.getText().toString();
                // Exact string match with the password saved at login; reaching this line means
                // that password is non-empty, so an empty field never matches.
                if (oldPassWord.equals(passwd)){
                    // The dialog is shown only on this path and is dismissed in netWork or
                    // processingDatas.
                    loadingDialog.show();
                    DownJia();//发请求
                }else {
                    DialogUtils.showShortToast(FixMyselfDataActivity.this,"登录密码不匹配,请重新输入");
                    return;
                }
                break;
            case R.id.fix_myself_iv_img:  //点击头像
                // onActivityResult handles any result that carries an intent and does not check
                // request code 1.
                mAlbumUtils = new AlbumUtils(this);
                mAlbumUtils.openAlbum(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result with no intent is ignored, so the preview and mImgsShow stay as they were.
        if (!ValidationUtils.isEmpty(intent)) {
            Uri imageUri = intent.getData();

            ContentResolver cr = this.getContentResolver();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(cr.openInputStream(imageUri));
                mImg.setImageBitmap(bitmap);
                mImgsShow = convertIconToString(bitmap);
                // Sends at once, separately from the submit button, and without showing the
                // loading dialog.
                UpImg(); // uploads the picked avatar
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    private void DownJia() {
        String url = "";
        // The endpoint depends on code == 1, while the payload below depends on code == 2.
        if (code==1){//说明是资料修改
            url = "User/PostUserInfo";
        } else {//说明是修改账号
            url= "Shop/PostUserInfo";
        }

        // Falls back to "" when no user id is stored.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(FixMyselfDataActivity.this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");

        JSONObject jsonObject = new JSONObject();
        try {
            if (code==2){  //修改账号
                jsonObject.put("userid", userId);
                jsonObject.put("bankaccountname", nameEdt.getText().toString());
                jsonObject.put("bankname", bankAddsEdt.getText().toString());
                jsonObject.put("bankaccountid", bankNumEdt.getText().toString());
                jsonObject.put("paypwd", payPasswordEdt.getText().toString());
                jsonObject.put("phone", phoneEdt.getText().toString());

            } else { //资料修改
                jsonObject.put("Id",userId);
                jsonObject.put("Nick", mNm.getText().toString());
                jsonObject.put("RealName",nameEdt.getText().toString());
                jsonObject.put("BankAccountName",bankAddsEdt.getText().toString());
                jsonObject.put("BankAccountId",bankNumEdt.getText().toString());
                jsonObject.put("InviteCode",userId);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // "down" comes back as the type argument of processingDatas or netWork.
        stringPostGetRequest.postRequest("post", url, "down", FixMyselfDataActivity.this,
                jsonObject, FixMyselfDataActivity.this, FixMyselfDataActivity.this);

        return;
    }
    private void UpImg() {
        // A missing is_seller value reads as "", so it falls back to the user endpoint.
        if (SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "is_seller", "").equals("1")){ // 1 shop, 0 user, as in UploadHeadActivity
            headUploadUrl="Shop/PostShopHead";
        } else {
            headUploadUrl="User/PostUserHead";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", ""); // both head endpoints take the user id, as UploadHeadActivity sends
            jsonObject.put("Id",userId);
            jsonObject.put("Image", mImgsShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // "up_imgs" comes back as the type argument of the callbacks.
        stringPostGetRequest.postRequest("post", headUploadUrl, "up_imgs", FixMyselfDataActivity.this,
                jsonObject, FixMyselfDataActivity.this, FixMyselfDataActivity.this);
    }

    @Override
    public void netWork(String type, String code) {



            // Handles failures of both the submit and the avatar upload the same way; dismissing
            // the dialog when the upload never showed it has no visible effect.
            DialogUtils.showShortToast(this, "失败");
            loadingDialog.dismiss();

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // optString returns "" when "success" is missing, which counts as failure; that path calls
        // getString("desc"), which throws JSONException to the caller when "desc" is absent.
        String result = response.optString("success");
        loadingDialog.dismiss();
        // Runs for either request type, so a successful avatar upload also closes the screen.
        if (result.equals("true")) {
            DialogUtils.showShortToast(FixMyselfDataActivity.this, "保存成功");
            finish();
        } else {
            DialogUtils.showShortToast(FixMyselfDataActivity.this, response.getString("desc"));
        }

        switch (type) {
            case "up_imgs":
                break;
            case "down":
                break;
        }
    }

    public static String stripBom(String in) {
        // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        return in;
    }
    /**
     * 把bitmap对象转换成二进制数据 然后转换为字符串
     *
     * @param bitmap
     * @return
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream
        // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT also breaks the
        // output into lines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        return stripBom(Base64.encodeToString(appicon, Base64.DEFAULT));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Wrapped so that a failed dismiss while the activity is torn down only prints a message
        // instead of throwing.
        try {
            loadingDialog.dismiss();
        } catch (Exception err) {
            System.out.println("myDialog取消，失败！");
        }
    }
}
