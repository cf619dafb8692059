/*
 * Collects a search keyword, stores it in a local SQLite search history, and either returns it to
 * the calling screen or opens SearchActivity with it. onCreate reads the optional isReturn flag,
 * creates the helper, then calls queryData to show up to 20 past keywords as tappable tags.
 * Pressing Enter, tapping the search button or tapping a tag all lead to gotoSearch, which records
 * new keywords through hasData and insertData before leaving. The delete icon clears the records
 * table through deleteData, which then reruns queryData so the tag area hides itself.
 */
package com.seldenix.space.zh3721.propertycollage.ui.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.db.RecordSQLiteOpenHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SearchInputActivity extends NormalActivity {

    @BindView(R.id.tv_serach_back)
    ImageView tvSerachBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.id_flowlayout_history)
    TagFlowLayout idFlowlayoutHistory;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Shared handle reused by insertData, isHasRecord and deleteData; each opens a writable
     * database into it and closes it before returning, so it holds no open connection between
     * calls.
     */
    SQLiteDatabase db=null;
    RecordSQLiteOpenHelper helper;

    /**
     * 1 when the caller passed isReturn=true, 0 otherwise; gotoSearch uses it to choose between
     * returning a result and starting SearchActivity.
     */
    int isReturnValue = 0;

    /**
     * Holds the names shown as history tags; queryData empties and refills it on every call.
     */
    private ArrayList<String> historySearchDataList=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_search_input);
        getToolbar().setVisibility(View.GONE);
        ButterKnife.bind(this);
        //打开软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // A missing bundle or a missing isReturn key leaves isReturnValue at 0.
        Bundle val=getIntent().getExtras();
        if(val!=null){
            if(val.containsKey("isReturn")){
                boolean isReturn=val.getBoolean("isReturn",false);
                if(isReturn==true){
                    isReturnValue=1;
                }else{
                    isReturnValue=0;
                }
            }
        }

        // The ivDelete listener set inside initListener is overwritten further down by the one
        // that calls deleteData, so that later assignment must stay after this call.
        initListener();

        // The helper must exist before queryData runs, since queryData reads the records table
        // through it.
        helper= new RecordSQLiteOpenHelper(this);

        queryData();


        // Only the ACTION_DOWN of Enter triggers a search, so one key press searches once;
        // returning false lets the key event continue to the EditText's default handling.
        etSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    gotoSearch();
                }
                return false;
            }
        });


        tvSerachBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(SearchInputActivity.this);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
            }
        });

        // Focus is requested so the keyboard forced visible above has a target field.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    private void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearch();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Reads the trimmed text, then either returns it under SEARCH_KEY with result code 14 and
     * finishes, or opens SearchActivity with it and finishes. Empty text is never stored: with
     * isReturnValue 1 it still returns an empty SEARCH_KEY, otherwise SearchActivity is opened
     * with an empty key.
     */
    private void gotoSearch(){
        Bundle bd;
        String searchTxt=etSearch.getText().toString().trim();
        if (StringUtils.isEmpty(searchTxt))
        {
            if(isReturnValue==1){
                Intent intent = new Intent();
                bd = new Bundle();
                bd.putString("SEARCH_KEY", searchTxt);
                intent.putExtras(bd);
                setResult(14,intent);
                finish();
            }else{
                bd = new Bundle();
                bd.putString("SEARCH_KEY", "");
                goToActivity(SearchInputActivity.this, SearchActivity.class, bd);
                finish();
            }
        }
        else
        {
            // Matching is exact and case-sensitive on the trimmed text, so a repeated keyword adds
            // no second row.
            boolean result = hasData(searchTxt);
            if (!result) //如果表中没有搜索过
            {
                insertData(etSearch.getText().toString().trim());//以关键字为参数插入到数据库
            }
            // The field is cleared only after searchTxt was copied, so the local value still
            // carries the keyword into the Bundle.
            etSearch.setText("");

            if(isReturnValue==1){
                Intent intent = new Intent();
                bd = new Bundle();
                bd.putString("SEARCH_KEY", searchTxt);
                intent.putExtras(bd);
                setResult(14,intent);
                finish();
            }else{
                bd = new Bundle();
                bd.putString("SEARCH_KEY", searchTxt);
                goToActivity(SearchInputActivity.this, SearchActivity.class, bd);
                finish();
            }
        }
    }

    /**
     * Inserts only after isHasRecord finds no row with the same name, a second check on top of
     * hasData in gotoSearch.
     */
    private void insertData(String name) {
        if (!isHasRecord(name)) //如果表中没有此条历史记录
        {
            db=helper.getWritableDatabase();
            db.execSQL("insert into records(name) values(?)", new Object[]{name});
            db.close();
        }
    }

    /**
     * Scans every row of records and compares names with equals, so the work grows with the table
     * size; the loop keeps going after a match and the result stays true.
     */
    public boolean isHasRecord(String name) {
        boolean hasRecord=false;
        db=helper.getWritableDatabase();
        Cursor cursor = db.query("records", null, null, null, null, null, null);
        while(cursor.moveToNext()){
            String recordname=cursor.getString(cursor.getColumnIndexOrThrow("name"));
            if(name.equals(recordname)){
                hasRecord=true;
            }
        }
        db.close();
        cursor.close();
        return hasRecord;
    }

    /**
     * Uses a parameterised query, so the keyword is bound as a value rather than spliced into the
     * SQL; moveToNext returns true when at least one row matches.
     */
    private boolean hasData(String tempName) {
        //从数据库中records表里找到name=tempName的记录
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name =?",
                new String[]{tempName});
        //判断是否有下一个
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * Rebuilds the history view from the newest 20 rows (highest id first), skipping empty names,
     * and shows or hides both the flow layout and the llHistory block depending on whether any
     * name was found.
     */
    private void queryData() {
        if(historySearchDataList!=null&&historySearchDataList.size()>0){
            historySearchDataList.clear();
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records  order by id desc limit 20", null);
        // A null cursor or one with no columns is treated as having no history.
        if (cursor!=null&&cursor.getColumnCount()>0)
        {
            while (cursor.moveToNext()) {
                String def = cursor.getString(1);
                if (!StringUtils.isEmpty(def)) {
                    historySearchDataList.add(def);
                }
            }
        }
        else
        {
            historySearchDataList.clear();
        }

        if (cursor != null) {
            cursor.close();
        }
        // Copied into a final array so the adapter and the select listener below can index a fixed
        // snapshot even after a later queryData call clears the list.
        final String[] arrayDatas = new String[historySearchDataList.size()];
        historySearchDataList.toArray(arrayDatas);
        if (arrayDatas.length > 0) {
            // One selection at most, so the set passed to onSelected holds at most one position.
            idFlowlayoutHistory.setMaxSelectCount(1);
            final TagAdapter tagAdapter=new TagAdapter<String>(arrayDatas) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.module_item_tv_tag,
                            null, false);
                    tv.setText(s);
                    return tv;
                }
            };
            idFlowlayoutHistory.setAdapter(tagAdapter);
            idFlowlayoutHistory.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // With a single selection allowed, the loop leaves index at that one selected
                    // position.
                    int index = 0;
                    for (Integer i : selectPosSet) {
                        index = i;
                    }
                    String searchTxt = arrayDatas[index].toString();
                    // Putting the tag's text into the field lets gotoSearch read it the same way
                    // as typed input.
                    etSearch.setText(searchTxt);
                    gotoSearch();
                }
            });
            idFlowlayoutHistory.setVisibility(View.VISIBLE);

            tagAdapter.notifyDataChanged();
        }
        else
            idFlowlayoutHistory.setVisibility(View.GONE);

        if (historySearchDataList!=null&&historySearchDataList.size()>0) {
            llHistory.setVisibility(View.VISIBLE);
        }
        else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every history row; the following queryData then finds nothing and hides both history
     * views.
     */
    private void deleteData() {
        db= helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
        queryData();
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    /**
     * Back finishes the activity without setting a result; super still receives the event
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
