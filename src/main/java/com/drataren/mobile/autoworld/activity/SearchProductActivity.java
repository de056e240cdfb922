/*
 * Runs a product search screen with a search box in the header, a popup of past search terms kept
 * in a local SQLite "history" table, and a paged result list supplied by SearchListActivity. Half
 * a second after initView, a handler message opens the history popup if the table has rows and
 * then raises the keyboard. Pressing search or Enter requests page 1 for the box's trimmed text
 * and stores that text in history once. onReolve parses each reply and either clears the list or
 * passes the page to handlerPage. mPopWindow is shared: non-null means the popup is open, and its
 * dismiss listener sets it back to null so judgeShow can open it again.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.SwitchStoreAdapter;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.DBHelper;
import com.drataren.mobile.autoworld.utils.PopWindowUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchProductActivity extends SearchListActivity<Store> {
    private View layout_head;
    private EditText edit_search;
    private View view_window;
    private ListView listView_search;

    /**
     * Null whenever no history popup is showing; judgeShow, addData and the dismiss listener all
     * depend on this.
     */
    private PopupWindow mPopWindow; //显示搜索历史的窗口
    private PopWindowUtils windowUtils;

    /**
     * Gives access to the database that holds the "history" table; each query and write below
     * reopens the database through it.
     */
    private DBHelper helper = new DBHelper(this);
    private SQLiteDatabase db;
    private Cursor cursor;

    private TextView txt_clear;
    /**
     * Only message 0 is handled; initView sends it once, 500 ms after setup.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // Runs before the keyboard is raised, so the history popup opens first and the
                    // progress dialog from initView is dismissed.
                    judgeShow();
                    //得到焦点后，自动弹出键盘
                    Timer timer = new Timer();
                    // The 100 ms delay lets the focused box be ready before the keyboard is
                    // toggled.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            InputMethodManager inputManager =
                                    (InputMethodManager) getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 100);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set here but not read in this class.
     */
    private int mPage = 0;
    private ProgressDao progress = ProgressDao.getInstance();
    /**
     * Backs the history popup's adapter, so a tapped position indexes straight into the terms
     * shown.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void initView() {
        layout_head = findViewById(R.id.layout_head);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索历史弹出窗口
        view_window = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_search, null);
        listView_search = (ListView) view_window.findViewById(R.id.listView_search);
        txt_clear = (TextView) view_window.findViewById(R.id.txt_clear);
        txt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db = helper.getWritableDatabase();
                // A null where clause deletes every row, which empties the history.
                db.delete("history", null, new String[0]);
                // Dismissing fires the listener set in judgeShow, which nulls mPopWindow.
                windowUtils.dismiss(mPopWindow);
            }
        });
        listView_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches list because addData fills both the list and the adapter
                // from the same data.
                String name = list.get(position);
                // The term goes into the search box, which getDataByPage reads for the next pages.
                edit_search.setText(name);
                Map<String, String> map = new HashMap<>();

                map.put("name", name);
                // This request carries only the name and no page number.
                sendHttpRequest(ConstantUrl.SEARCH_PRODUCT, map);
                windowUtils.dismiss(mPopWindow);
            }
        });
        windowUtils = new PopWindowUtils(mPopWindow, view_window, LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.MATCH_PARENT, layout_head, mContext);
        edit_search = (EditText) layout_head.findViewById(R.id.edit_search);
        edit_search.setFocusable(true);
        edit_search.setFocusableInTouchMode(true);
        edit_search.requestFocus();

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit calls judgeShow, which opens the popup only if history exists and no
                // popup is open, so typing does not stack popups.
                judgeShow();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSend = false;
                //键盘上的搜索键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //弹出显示：正在搜索中
                    progress.showProgress(mContext);

                    //搜索
                    searchPro();
                    //把搜索的内容添加到数据库，以后收索的时候能看到历史记录
                    String detail = edit_search.getText().toString().trim();
                    // Blank input is never stored, so spaces-only searches add no history row.
                    if (detail != null && !"".equals(detail)) {
                        db = helper.getReadableDatabase();
                        cursor = db.query("history", new String[]{"detail"}, "detail" + "=?", new String[]{detail}, null, null, null);
                        // Inserts only when no row with this exact text exists: searching "tyre"
                        // twice leaves one "tyre" row.
                        if (!cursor.moveToNext()) {//数据库中还没有该记录
                            db = helper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("detail", detail);
                            db.insert("history", null, values);
                        }
                        cursor.close();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    isSend = true;
                }
                // Returns true only for search or Enter, which tells the editor that the action
                // was handled; other actions keep their default behaviour.
                return isSend;
            }
        });
        popupHandler.sendEmptyMessageDelayed(0, 500);
        // Stays visible until judgeShow runs from the delayed message.
        progress.showProgress(mContext);
    }

    /**
     * Dismisses the progress dialog and, when the history table has at least one row and no popup
     * is open, creates and shows the popup, fills it through addData, and resets mPopWindow to
     * null on dismiss.
     */
    protected void judgeShow() {
        progress.dismissProgress(mContext);
        db = helper.getWritableDatabase();
        cursor = db.query("history", new String[]{"detail"}, null, null, null, null, null);
        // Any single row is enough; the cursor is closed right after this check.
        boolean hasHistory = cursor.moveToNext();
        cursor.close();
        if (hasHistory && mPopWindow == null) {
            mPopWindow = windowUtils.createPopWindow();
            windowUtils.show(mPopWindow);
            addData();
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopWindow = null;
                }
            });
        }
    }

    /**
     * Reloads every stored term, in the order the query returns them, into list and binds a fresh
     * ArrayAdapter to the popup's list view.
     */
    private void addData() {
        db = helper.getWritableDatabase();
        cursor = db.query("history", new String[]{"detail"}, null, null, null, null, null);
        if (list != null) {
            // Clearing first stops terms from repeating when the popup is shown again.
            list.clear();
        }
        while (cursor.moveToNext()) {
            String detail = cursor.getString(cursor.getColumnIndex("detail"));
            list.add(detail);
        }
        cursor.close();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, list);
        Log.e("aaaaaaaaaaaaa", list.toString());
        listView_search.setAdapter(arrayAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * 搜索
     */
    protected void searchPro() {
        // Closes the history popup before the results arrive.
        windowUtils.dismiss(mPopWindow);

        getDataByPage(1);
    }

    @Override
    protected MyBaseAdapter<Store> getBaseAdapter() {
        // Kept in mAdapter so onReolve can refresh the list after clearing mList.
        mAdapter = new SwitchStoreAdapter(mContext, mList);
        return mAdapter;
    }

    @Override
    protected void getDataByPage(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("name", edit_search.getText().toString().trim());
        map.put("page", page + "");
        sendHttpRequest(ConstantUrl.SEARCH_PRODUCT, map);
    }

    @Override
    protected void onReolve(String result) {
        dataTempList = ReolveUtils.reolveSearchPro(mContext, result);
        // An empty page stops the pull-to-refresh indicator and clears the old results so they do
        // not stay on screen; otherwise the page goes to handlerPage.
        if (dataTempList.getData().getList().size() == 0) {
            ToastUtils.shortToast(mContext, "暂时没有数据");
            mListView.onRefreshComplete();
            mList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            handlerPage(dataTempList);
        }
    }

    @Override
    protected void onSuccess(String result) {
        Log.i("===================", result);
        progress.dismissProgress(mContext);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
    }

}
