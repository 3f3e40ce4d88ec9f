/*
 * Shows a dialog that collects a quantity plus a contact name, phone and address. When it is
 * created it reads every auto_history row, newest first, into three suggestion lists that back the
 * autocomplete fields. The plus and minus buttons keep the quantity between 1 and the storage
 * limit. Confirm hands the trimmed values to the listener; the dialog itself neither saves rows
 * nor dismisses itself.
 */
package com.weldabex.qdjy.shop.util;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.shop.db.AutoDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactDialog extends Dialog {

    private TextView titleTv;//标题
    private TextView txt_add;//增加数量
    private TextView txt_minus;//减少数量
    private EditText txt_num;//数量输入
    private String title;
    private String positive;
    private Context context;
    private List<String> nameList = new ArrayList<>();
    private List<String> phoneList = new ArrayList<>();
    private List<String> addressList = new ArrayList<>();
    private ArrayAdapter<String> nameAdapter;
    private ArrayAdapter<String> phoneAdapter;
    private ArrayAdapter<String> addressAdapter;
    private Button positiveBn;//确认
    /**
     * Upper bound for the quantity that the plus button allows.
     */
    private int storage;
    /**
     * Static, so all dialogs share one helper, fetched on first use.
     */
    private static AutoDbHelper dbHelper;
    public interface OnClickBottomListener{
        void onPositiveClick(String num,String name,String phone,String address);
    }//确认按钮回调接口
    private AutoCompleteTextView edt_name;
    private AutoCompleteTextView edt_phone;
    private AutoCompleteTextView edt_address;
    public OnClickBottomListener onClickBottomListener;
    public ContactDialog(Context context,int storage) {
        super(context, R.style.CustomDialog);
        this.storage = storage;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog);

        if(dbHelper==null)
            dbHelper = AutoDbHelper.getInstance(LocationApplication.getInstance());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // AUTOINCREMENT ids only grow, so ordering by _id descending puts the latest row first and
        // makes index 0 of each list the most recent value.
        Cursor cursor = db.query("auto_history", new String[]{"_id as _id","name","phone","address"},
                null, null, null, null, "_id desc");
        while (cursor.moveToNext()){
            // Each column is filtered on its own. A row with an empty phone still adds its name
            // and address, so the three lists can differ in length and their indexes need not
            // match.
            if(!cursor.getString(cursor.getColumnIndex("name")).equals("")){
                nameList.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            if(!cursor.getString(cursor.getColumnIndex("phone")).equals("")){
                phoneList.add(cursor.getString(cursor.getColumnIndex("phone")));
            }
            if(!cursor.getString(cursor.getColumnIndex("address")).equals("")){
                addressList.add(cursor.getString(cursor.getColumnIndex("address")));
            }
        }
        // Only the cursor is closed; the database stays open with the cached helper.
        cursor.close();

        nameAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, nameList);
        phoneAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, phoneList);
        addressAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, addressList);

        setCancelable(true);

       // initView must come first, because refreshView and initEvent use the views it looks up.
       initView();
       refreshView();
       initEvent();
    }

    private void initEvent(){
        edt_name.setAdapter(nameAdapter);
        edt_address.setAdapter(addressAdapter);
        edt_phone.setAdapter(phoneAdapter);
        // The fields are pre-filled only when every list has an entry. Each field takes its own
        // list's first item, which can come from different rows if some values were skipped.
        if(nameList.size()!=0&&phoneList.size()!=0&&addressList.size()!=0){
            edt_name.setText(nameList.get(0));
            edt_phone.setText(phoneList.get(0));
            edt_address.setText(addressList.get(0));
        }
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickBottomListener!=null){
                    // All values are trimmed strings; the quantity may be empty if the user
                    // cleared the field.
                    onClickBottomListener.onPositiveClick(txt_num.getText().toString().trim(),
                            edt_name.getText().toString().trim(),edt_phone.getText().toString().trim(),
                            edt_address.getText().toString().trim());
                }
            }
        });
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With storage 5, pressing at 4 gives 5; pressing at 5 shows the toast and keeps
                // 5; a typed 9 is reset to 5. An emptied field counts as 0, so pressing gives 1.
                String num = txt_num.getText().toString().trim();
                // An emptied field is treated as 0.
                if(num.equals("")){
                    num = "0";
                }
                if(Integer.parseInt(num)<storage){
                    txt_num.setText(""+(Integer.parseInt(num)+1));
                }else{
                    Toast.makeText(context,"库存已达最大上限",Toast.LENGTH_SHORT).show();
                    txt_num.setText(storage+"");
                }
            }
        });
        txt_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never goes below 1 through this button; at 1 or when emptied
                // nothing happens.
                String num = txt_num.getText().toString().trim();
                // The empty check runs first so parseInt is never given an empty string here.
                if(!num.equals("") && Integer.parseInt(num)>1){
                    txt_num.setText(""+(Integer.parseInt(num)-1));
                }
            }
        });

    }

    private void refreshView(){
        // The label falls back to "确定" when positive is null or empty.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        }else{
            positiveBn.setText("确定");
        }
    }


    @Override
    public void show() {
        super.show();
        // On the first show, super.show runs onCreate, so the views exist here. Refreshing after
        // it lets a setPositive made between shows appear on the next show.
        refreshView();
    }

    private void initView(){
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        edt_name = (AutoCompleteTextView) findViewById(R.id.edt_name);
        edt_phone = (AutoCompleteTextView) findViewById(R.id.edt_phone);
        edt_address = (AutoCompleteTextView) findViewById(R.id.edt_address);
        txt_num = (EditText) findViewById(R.id.txt_num);
        txt_minus = (TextView) findViewById(R.id.txt_minus);
        txt_add = (TextView) findViewById(R.id.txt_add);
    }




    /**
     * Returns this so the setters can be chained.
     */
    public ContactDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
    public String getTitle() {
        return title;
    }

    public ContactDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public ContactDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

}
