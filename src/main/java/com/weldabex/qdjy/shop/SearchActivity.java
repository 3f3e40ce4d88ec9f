/*
 * Keeps a search history in the SQLite table search_history and shows it newest first under the
 * search box. Submitting a term, either typed or picked from the history, deletes and reinserts it
 * so that it moves to the top. The term is then posted as a ShopFragmentEvent on EventBus and the
 * activity finishes, and ShopFragment reloads its goods with that term as the keyword. When the
 * box is empty, the action button only closes the screen. Every database call goes through the
 * shared static dbHelper, and the write methods close the database after each change.
 */
package com.weldabex.qdjy.shop;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.shop.db.SearchDbHelper;
import com.weldabex.qdjy.shop.event.ShopFragmentEvent;
import com.weldabex.qdjy.getui.util.DialogUtil;
import com.weldabex.qdjy.shop.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

    private TextView txtSearch, txtclear, historysearch;
    private ClearEditText etxtSearch;
    private ListView slv_seach;
    private  View footerView;

    private  SimpleCursorAdapter adapter;
    /**
     * Static, so it is created once from the application instance and shared by every
     * SearchActivity.
     */
    private static SearchDbHelper dbHelper;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);

        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {

        // 初始化数据库
        if (dbHelper == null) {
            dbHelper = SearchDbHelper
                    .getInstance(LocationApplication.getInstance());
        }
        // The footer is inflated without a parent and holds the clear-history button, so txtclear
        // is looked up in the footer rather than in the activity layout.
        footerView= LayoutInflater.from(this).inflate(R.layout.search_foorter_item, null);
        txtSearch = (TextView) findViewById(R.id.txt_search);
        txtclear = (TextView) footerView.findViewById(R.id.tv_clear);
        etxtSearch = (ClearEditText) findViewById(R.id.etxt_search);
        slv_seach = (ListView) findViewById(R.id.slv_seach);
        historysearch = (TextView) findViewById(R.id.historysearch);

        // Runs after every findViewById above, because getSearchData changes the visibility of
        // txtclear and historysearch.
        getSearchData();
    }

    @Override
    protected void initDatas() {

        txtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An empty or whitespace-only box makes the button act as cancel, which closes the
                // screen without saving or posting anything.
                if (TextUtils.isEmpty(etxtSearch.getText().toString().trim())) {
                    finish();

                } else {
                    // 查询条目是否存在
                    boolean hasData = hasData(etxtSearch.getText().toString()
                            .trim());
                    // Deleting and reinserting gives the term a new row, which the _id descending
                    // sort in getSearchData lists first.
                    if (!hasData) {

                        // 如果数据库中无该条数据，则存入数据库
                        insertSearch(etxtSearch.getText().toString().trim());
                    } else {
                        //如果数据库中有该条数据，则删除重新插入
                        deleteItemData(etxtSearch.getText().toString().trim());
                        insertSearch(etxtSearch.getText().toString().trim());

                    }
                    // ShopFragment.onMessageEvent receives this trimmed text, resets its category
                    // filter and reloads page 1.
                    EventBus.getDefault().post(new ShopFragmentEvent(etxtSearch.getText().toString().trim()));
                    finish();
                }
            }
        });
        etxtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Keeps the button label in step with what a click will do: cancel when the box is
                // empty, search otherwise.
                if (TextUtils.isEmpty(etxtSearch.getText().toString().trim())) {
                    txtSearch.setText("取消");
                } else {
                    txtSearch.setText("搜索");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        txtclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.alertIosDialog(SearchActivity.this, "温馨提示", "确定要清空历史记录吗？", new DialogUtil.DialogAlertListener() {
                    @Override
                    public void yes() {
                        // Requerying after the clear builds a new adapter over zero rows, which
                        // also hides the clear button and the history title.
                        deleteData();
                        getSearchData();
                    }
                });


            }

        });
        slv_seach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the name from the row view, where SimpleCursorAdapter bound the
                    // searchName column to R.id.search.
                    TextView textView = (TextView)view.findViewById(R.id.search);
                    String name=textView.getText().toString().trim();
                // A picked entry goes through the same delete, reinsert and post steps as a typed
                // search, so it also moves to the top.
                if(!TextUtils.isEmpty(name)){
                    etxtSearch.setText(name);
                    deleteItemData(name);
                    insertSearch(name);
                    EventBus.getDefault().post(new ShopFragmentEvent(name));
                    finish();
                }
            }
        });
    }
    /**
     * 历史商品搜索
     */
    public void getSearchData() {

        // A cursor adapter needs a column named _id. With no selection, this returns every history
        // row, largest _id first.
        Cursor cursor = dbHelper.getReadableDatabase().query("search_history", new String[]{"_id as _id", "searchName"},
                null, null, null, null, "_id desc");
        // When there are no rows, both the title and the clear button are hidden, so no empty
        // history section appears.
        if(cursor.getCount()==0) {
            txtclear.setVisibility(View.GONE);
            historysearch.setVisibility(View.GONE);
        }else{
            txtclear.setVisibility(View.VISIBLE);
            historysearch.setVisibility(View.VISIBLE);
        }
        // Builds a new adapter over the new cursor on each call, replacing the one that was set
        // before.
        adapter = new SimpleCursorAdapter(this, R.layout.search_item,
                cursor, new String[]{"searchName"},
                new int[]{R.id.search},SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        if (slv_seach.getFooterViewsCount() == 0) slv_seach.addFooterView(footerView,null,false); // getSearchData runs again after a clear, so the footer is added only once
        // The footer check above runs before setAdapter, because older Android versions accept
        // addFooterView only before an adapter is set.
        slv_seach.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 历史商品搜索记录入库
     *
     * @param searchName
     */
    public void insertSearch(String searchName) {

        ContentValues values = new ContentValues();

        values.put("searchName", searchName);

        // Only searchName is supplied, so the database assigns _id. The database is then closed,
        // and the next getWritableDatabase call on the helper reopens it.
        dbHelper.getWritableDatabase().insert("search_history", null, values);
        dbHelper.getWritableDatabase().close();

    }

    /**
     * 查找条目是否存在
     */
    public boolean hasData(String searchName) {
        Cursor cursor = dbHelper
                .getReadableDatabase()
                .rawQuery(
                        "select _id as _id,searchName from search_history where searchName =?",
                        new String[]{searchName});

        // Returns true when at least one row has exactly this name, compared case by case as
        // SQLite's = does for text.
        return cursor.moveToNext();
    }

    /**
     * 清空搜索记录
     */
    public void deleteData() {
        // A null where clause deletes every row in the table.
        dbHelper.getWritableDatabase().delete("search_history", null, null);
        dbHelper.getWritableDatabase().close();
    }
    /**
     * 指定删除
     */
    public void deleteItemData(String searchName) {
        // Removes every row with exactly this name, so repeated entries are all dropped before
        // insertSearch adds a single new one.
        dbHelper.getWritableDatabase().delete("search_history","searchName=?",new String[]{searchName});
        dbHelper.getWritableDatabase().close();
    }

}
