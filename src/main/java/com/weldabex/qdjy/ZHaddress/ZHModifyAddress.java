/*
 * Lets the user create a new delivery address, or edit one passed in through the intent extra
 * "address", and then sends the form to the server. initViews reads that extra and fills in the
 * fields. onClick either opens a three-level province/city/county picker built from the bundled
 * asset locationinfo.txt, or validates the form with checkIsRight and then calls submitAddress.
 * The request is tagged "down". On server success, processingDatas closes the screen with
 * RESULT_OK so the caller can reload. On network failure, netWork shows a generic busy message.
 */
package com.weldabex.qdjy.ZHaddress;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.entity.Address;
import com.weldabex.qdjy.activity.myself.bean.LocationBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.TextUtil;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZHModifyAddress extends BaseActivity implements View.OnClickListener,NetWorkError,NetworkSuccessCallBack {
    /**
     * Stays -1 for a new address; initViews copies the edited address's id into it.
     */
    private int addressId = -1;
    private ImageView back;
    private Address address; // 如果为null则新增地址，如果非null说明是编辑地址
    private TextView txtDistrict;
    private LinearLayout layoutDistrict;
    private EditText etxtUserName;
    private EditText etxtMobile;
    private EditText etxtCode;
    private EditText etxtAddress;
    /**
     * Region id of the last picker choice, found by getRegionId from the chosen names; stays null
     * until a choice is made or when no name matches.
     */
    private String regionId;

    /**
     * Parallel picker data filled by getLocationData: options1Items[i] is a province name,
     * options2Items[i] holds that province's city names, and options3Items[i][c] holds the county
     * names of city c. The indices the picker returns therefore address all three lists the same
     * way.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views, and initViews must run
        // before initDatas because initDatas uses back.
        setContentView(R.layout.modify_address);
        initViews();
        initDatas();
        }

    @Override
    protected boolean isShouldHideInput() {
        return false;
    }

    @Override
    protected void initViews() {
        back = (ImageView)findViewById(R.id.back);
        // A null extra means a new address; a non-null one puts both the prefill below and
        // submitAddress into edit mode.
        address =(Address) getIntent().getSerializableExtra("address");
        txtDistrict = (TextView) findViewById(R.id.txt_district);
        layoutDistrict = (LinearLayout) findViewById(R.id.layout_district);
        layoutDistrict.setOnClickListener(this);
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        etxtUserName = (EditText) findViewById(R.id.etxt_username);
        etxtMobile = (EditText) findViewById(R.id.etxt_mobile);
        etxtCode = (EditText) findViewById(R.id.etxt_code);
        etxtAddress = (EditText) findViewById(R.id.etxt_address);

        // Each field is filled through getUnNullString so missing values show as blank, and
        // setSelection moves the cursor to the end of the prefilled text.
        if(address!=null){
            addressId = address.getId();
            txtDistrict.setText(getUnNullString(address.getDistrict(), ""));
            etxtAddress.setText(getUnNullString(address.getAddress(),""));
            etxtAddress.setSelection(etxtAddress.getText().length());
            etxtMobile.setText(getUnNullString(address.getPhone(),""));
            etxtMobile.setSelection(etxtMobile.getText().length());
            etxtCode.setText(getUnNullString(address.getTel(),""));
            etxtCode.setSelection(etxtCode.getText().length());
            etxtUserName.setText(getUnNullString(address.getName(),""));
            etxtUserName.setSelection(etxtUserName.getText().length());
        }
    }

    public String getUnNullString(String value,String defaultValue) {
        // Treats null, empty and the literal text "null" alike; for example a stored phone of
        // "null" gives back defaultValue "" so the field is not shown as the word null.
        boolean isMissing = value == null || TextUtils.isEmpty(value) || "null".equals(value);
        return isMissing ? defaultValue : value;
    }

    /**
     * Returns the trimmed text of an EditText or TextView and "" for any other view, so validation
     * treats whitespace-only input as empty.
     */
    public  String getStringByUI(View view) {
        String result = "";
        if(view instanceof EditText) {
            result = ((EditText)view).getText().toString().trim();
        }
        else if(view instanceof TextView) {
            result = ((TextView)view).getText().toString().trim();
        }
        return result;
    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.layout_district:
                // Hides the keyboard first so it does not cover the picker that opens next.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layoutDistrict.getWindowToken(), 0);  //强制隐藏键盘
                // Rebuilds the three option lists from the asset on every tap; getLocationData
                // clears them first, so repeated taps do not duplicate entries.
                getLocationData();
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new
                        OptionsPickerView
                        .OnOptionsSelectListener(){
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3,
                                                View v) {
                        //返回的分别是三个级别的选中位置
                        String district = options1Items.get(options1)
                                + options2Items.get(options1).get(options2)
                                + options3Items.get(options1).get(options2).get(options3);
                        txtDistrict.setText(district);
                        // Looks up the id by the same three names, which makes getRegionId parse
                        // the asset file a second time.
                        regionId = getRegionId(options1Items.get(options1),
                                options2Items.get(options1).get(options2), options3Items.get
                                        (options1).get(options2).get(options3));
                    }

                })
                        .build();
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
                break;

            case R.id.btn_save:
                // checkIsRight shows a toast for the first failing field, and nothing is sent
                // unless every check passes.
                if(checkIsRight()){
                    submitAddress();
                }
                break;
        }
    }

    private boolean checkIsRight() {
        boolean isRight = false;

        // Checks run in the order name, mobile (via TextUtil.isMobileNumber), district, street
        // address, and only the first failure is reported; the Tel field (etxtCode) is not
        // checked.
        if(TextUtils.isEmpty(getStringByUI(etxtUserName))){
            DialogUtils.showShortToast(this, "收货人姓名不能为空");
        }
        else if(!TextUtil.isMobileNumber(getStringByUI(etxtMobile))){
            DialogUtils.showShortToast(this, "手机号不合法");
        }
        else if(TextUtils.isEmpty(getStringByUI(txtDistrict))){
            DialogUtils.showShortToast(this, "所在地区不能为空");
        }
        else if(TextUtils.isEmpty(getStringByUI(etxtAddress))){
            DialogUtils.showShortToast(this, "地址不能为空");
        }
        else{
            isRight = true;
        }

        return isRight;
    }

    private void submitAddress() {
        // Reads the logged-in user id from the "user_login_file" preferences under
        // "current_user_id", falling back to "" when it is absent.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this,
                "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        String url;
        // Edit mode posts to the update endpoint with the existing id. Create mode posts id -1 and
        // also sets IsDefault true, which the update body never sends.
        if(address!=null){
            url = "v1/Address/UpdateAddressInfo";
            try {
                jsonObject.put("id", address.getId());
                jsonObject.put("Name", getStringByUI(etxtUserName));
                jsonObject.put("District", getStringByUI(txtDistrict));
                jsonObject.put("Address", getStringByUI(etxtAddress));
                jsonObject.put("Phone", getStringByUI(etxtMobile));
                jsonObject.put("Tel", getStringByUI(etxtCode));
                jsonObject.put("UserId", userId);
                jsonObject.put("Remark", "");
            } catch (JSONException e) {
                // A JSONException is only printed, and the request below is still sent with
                // whatever fields were added before the failure.
                e.printStackTrace();
            }
        }
        else{
            url = "v1/Address/CreateAddressInfo";
            try {
                jsonObject.put("id", -1);
                jsonObject.put("Name", getStringByUI(etxtUserName));
                jsonObject.put("District", getStringByUI(txtDistrict));
                jsonObject.put("Address", getStringByUI(etxtAddress));
                jsonObject.put("Phone", getStringByUI(etxtMobile));
                jsonObject.put("Tel", getStringByUI(etxtCode));
                jsonObject.put("UserId", userId);
                jsonObject.put("Remark", "");
                jsonObject.put("IsDefault",true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        StringPostGetRequest strRequest = new StringPostGetRequest();
        // The "down" tag passed here comes back as the type argument of processingDatas; this
        // activity serves as the context, the error callback and the success callback.
        strRequest.postRequest("post",url,"down",this, jsonObject,
                this, this);
    }

    @Override
    public void netWork(String type, String code) {
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // Only "down" responses are handled. Success is the string "true" in the "success" field;
        // otherwise the server's "exceptioninfo" is shown, and getString throws JSONException if
        // that key is absent.
        if(type.equals("down")){
            if(response.optString("success").equals("true")){
                DialogUtils.showShortToast(this, "提交成功");
                // RESULT_OK is what makes ZHMyAddressActivity reload its list in onActivityResult.
                setResult(RESULT_OK);
                finish();
            }
            else{
                DialogUtils.showShortToast(this, response.getString("exceptioninfo"));
            }
        }
    }

    /*
    *
    *
    *  地区选择器
    *
    *
    * */
    private void getLocationData() {
        String jsonStr=getJsonString();

        Gson gson = new Gson();
        // The asset is parsed as a JSON array of LocationBean provinces, each with a city list,
        // and each city with an optional county list.
        ArrayList<LocationBean> provinces = gson.fromJson(jsonStr, new
                TypeToken<List<LocationBean>>(){}.getType());

        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        for (int i=0;i<provinces.size();i++) {
            ArrayList<String> cityItems = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();
            options1Items.add(provinces.get(i).getName());

            for (int c=0;c<provinces.get(i).getCity().size();c++){
                String cityName=provinces.get(i).getCity().get(c).getName();
                cityItems.add(cityName);
                ArrayList<String> areaList = new ArrayList<>();
                List<LocationBean.CityBean.CountyBean> countyList=
                        provinces.get(i).getCity().get(c).getCounty();
                // A city with no county list gets a single "" entry, so the third picker column
                // always has at least one item and index 0 is valid for it.
                if(countyList==null){
                    areaList.add("");
                }else{
                    for (int d=0;d<provinces.get(i).getCity().get(c).getCounty().size();d++){
                        String area=provinces.get(i).getCity().get(c).getCounty().get(d)
                                .getName();
                        areaList.add(area);
                    }
                }
                provinceAreaList.add(areaList);
            }
            options2Items.add(cityItems);
            options3Items.add(provinceAreaList);

        }
    }

    /**
     * Matches province, then city, then county by exact name. A city with a null county list
     * returns the city's own id at once. Otherwise the last county whose name matches wins, and
     * the result is null when nothing matches.
     */
    public String getRegionId(String provinceName,String cityName,String countyName){
        String RegionId = null;
        String jsonStr=getJsonString();

        Gson gson = new Gson();
        List<LocationBean> provinces = gson.fromJson(jsonStr, new
                TypeToken<List<LocationBean>>(){}.getType());

        for (int i=0;i<provinces.size();i++) {

            if(provinceName.equals(provinces.get(i).getName())){
                for(int j=0;j<provinces.get(i).getCity().size();j++ ){
                    if(cityName.equals(provinces.get(i).getCity().get(j).getName())){
                        if(provinces.get(i).getCity().get(j).getCounty()==null  ){
                            RegionId=provinces.get(i).getCity().get(j).getId();
                            return RegionId;
                        }else{
                            for (int k=0;k<provinces.get(i).getCity()
                                    .get(j).getCounty().size();k++){
                                if(countyName.equals(provinces.get(i).getCity()
                                        .get(j).getCounty()
                                        .get(k).getName())){
                                    RegionId=provinces.get(i).getCity()
                                            .get(j).getCounty()
                                            .get(k).getId();
                                }
                            }
                        }
                    }
                }
            }
        }
        return RegionId;
    }

    @NonNull
    private String getJsonString() {
        try {
            InputStream is = getAssets().open("locationinfo.txt");
            // Sizes the buffer from available() and fills it with one read call before decoding as
            // UTF-8. An IOException is rethrown unchecked, so callers never receive null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
