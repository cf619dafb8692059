/*
 * Shows the user's receiving addresses in a pull-to-refresh list with a swipe-to-delete menu, and
 * lets the user add, edit, delete or pick an address. onCreate wires the list, adapter and
 * listeners, then starts the first load. getAllReceivingAddress refills the shared list from the
 * server, and every reload path goes back through it: pull to refresh, returning from the add/edit
 * screen with result 0x000b or 0x000c, and retry after a network error. Deletion runs from the
 * swipe menu into deleteAddr, which removes the row locally only after the server answers OK. When
 * the screen is opened with chooseType 3, tapping a row returns that address to the caller with
 * result 998.
 */
package com.seldenix.space.zh3721.propertycollage.ui.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.address.AddresListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.address.ReceiverAddressNewAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人中心，收货地址界面
 */
public class ReceivingAddressNewActivity extends NormalActivity implements AddresListAdapter.IAddressEditListener, OnRefreshListener {

    /**
     * ButterKnife fills these three views in onCreate, so they are null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.btn_personal_center_receiving_addr_confirm)
    Button btnPersonalCenterReceivingAddrConfirm;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    // 收货地址列表数据
    private ArrayList<ReceivingAddresNewBean> mReceivingAddresBeanAllList = new ArrayList<>();
    /**
     * Built in onCreate over the very list instance above. The list must therefore be changed in
     * place (clear, addAll, remove) and each change followed by notifyDataSetChanged.
     */
    private AddresListAdapter addresListAdapter = null;
    /**
     * Read from the chooseType extra and left at -1 when that extra is absent. Only the value 3
     * turns a row tap into a selection returned to the caller.
     */
    int chooseType = -1;
    /**
     * Set true after a successful delete, or after returning from the add screen with result
     * 0x000b.
     */
    boolean isRefresh = false;
    //----------------------------
    //  创建侧滑菜单
    //----------------------------
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Adds a single delete item on the right side only. It takes its width from the dp_70
        // dimension and fills the row height; no left menu is added.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //----------------------------
            //  注意：哪边不想要菜单，那么不要添加即可。
            //----------------------------
            int mWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(ReceivingAddressNewActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(mWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };
    //----------------------------
    //  监听侧滑菜单的单击事件
    //----------------------------
    private SwipeMenuItemClickListener mSwipeMenuItemClickListenerGuardian = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The swiped row is closed first, so it does not stay open while the delete request
            // runs.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            int position = menuBridge.getAdapterPosition();// RecyclerView的Item位置。
            // -1 表示右侧菜单
            if (direction == -1) {
                // The adapter position indexes straight into the shared list, which holds because
                // the adapter was built over that same list.
                ReceivingAddresNewBean deviceBean = mReceivingAddresBeanAllList.get(position);
                // Only the id is passed on; the row itself is removed later, by id, once the
                // server confirms.
                deleteAddr(deviceBean.getId());
            }
        }
    };
    private ReceiverAddressNewAdapter mReceiverAddressapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_address);
        // Binding must happen before any bound field is used further down.
        ButterKnife.bind(this);
        setTitle(true, false, "我的地址");
        AppManager.getAppManager().addActivity(this);
        Bundle mBundle = getIntent().getExtras();
        // Checking the key first means a missing extra leaves chooseType at -1.
        if (mBundle != null && mBundle.containsKey("chooseType")) {
            chooseType = mBundle.getInt("chooseType", -1);
        }
        btnPersonalCenterReceivingAddrConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("receiving_address_type", 1);
                // Opens the manager screen with type 1 (add) and code 0x000b; onActivityResult
                // reloads when that screen reports result 0x000b.
                goToActivity(ReceivingAddressNewActivity.this, ReceivingAddrManagerNewActivity.class, mBundle, true, 0x000b);
            }
        });
        // Installs the right-side delete menu and its click handler for the rows of this list.
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);
        swipeTarget.setSwipeMenuItemClickListener(mSwipeMenuItemClickListenerGuardian);
        swipeToLoadLayout.setOnRefreshListener(this);
        //----------------------------
        //  纵向列表
        //----------------------------
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // LinearLayoutManager is vertical by default, so reading its orientation here, before the
        // setOrientation call below, already gives vertical dividers.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, mLayoutManager.getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.divider_device_list_1dp));
        swipeTarget.addItemDecoration(dividerItemDecoration);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向滑动
        swipeTarget.setLayoutManager(mLayoutManager);// 设置布局管理器;
        addresListAdapter = new AddresListAdapter(ReceivingAddressNewActivity.this, mReceivingAddresBeanAllList, this);
        swipeTarget.setAdapter(addresListAdapter);
        // Initial load; it shows the wait dialog and fills the list asynchronously.
        getAllReceivingAddress();
        swipeToLoadLayout.setOnRefreshListener(this);

    }

    /**
     * The back key reports result 998 to the caller and closes the screen through AppManager, then
     * still hands the event to the superclass.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(998);
            AppManager.getAppManager().finishActivity(ReceivingAddressNewActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title-bar back path mirrors the back key and also sets result 998.
     */
    @Override
    public void backFinish() {
        setResult(998);
        AppManager.getAppManager().finishActivity(ReceivingAddressNewActivity.this);
    }

    /**
     * The menu, save and cancel hooks do nothing on this screen.
     */
    @Override
    public void backFinishMenu() {
    }

    @Override
    public void btnSave() {
    }

    @Override
    public void btnCancle() {
    }

    /**
     * 获取全部收货地址
     */
    private void getAllReceivingAddress() {
        // Only userCode is sent, obtained from getUserCode with this class and method name.
        Map<String, String> map = new HashMap<>();
        map.put("userCode", getUserCode( this.getClass().getName(),"getAllReceivingAddress()"));
        UrlUtils urlObject = new UrlUtils();
        OkGo.<String>get(urlObject.api_CusHousingAddress_getAddressList)
                .tag(urlObject.api_CusHousingAddress_getAddressList)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The wait dialog and the refresh spinner are stopped on both success and
                        // error, so neither stays up whichever way the request ends.
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        // The envelope's message field holds either the address array as a JSON
                        // string or an error text, depending on status.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            String message = apiBean.getMessage();
                            if (!StringUtils.isEmpty(message)) {
                                // An empty result arrives as the literal string "[]". The user is
                                // asked to add an address (confirm opens the add screen with
                                // 0x000b, cancel closes this screen), and the list is emptied.
                                if (message.equals("[]")) {
                                    SelectDialog.show(ReceivingAddressNewActivity.this, "", "\n您还没有添加收货地址,马上添加！", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putInt("receiving_address_type", 1);
                                            goToActivity(ReceivingAddressNewActivity.this, ReceivingAddrManagerNewActivity.class, mBundle, true, 0x000b);
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                    mReceivingAddresBeanAllList.clear();
                                    addresListAdapter.notifyDataSetChanged();
                                } else {
                                    // Otherwise the list is cleared and refilled. For example, a
                                    // message holding two JSON objects yields two beans, while a
                                    // parse that gives null or no items leaves the list empty.
                                    mReceivingAddresBeanAllList.clear();
                                    List<ReceivingAddresNewBean> tempDeviceList = JSONObject.parseObject(message, new TypeReference<ArrayList<ReceivingAddresNewBean>>() {
                                    });
                                    if (tempDeviceList != null && tempDeviceList.size() > 0) {
                                        mReceivingAddresBeanAllList.addAll(tempDeviceList);
                                    }
                                    addresListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A blank message with status OK is shown as a server error, not
                                // as an empty list.
                                MessageDialog.show(ReceivingAddressNewActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");

                            }
                        } else {
                            // For any other status, the message text is shown to the user as the
                            // error.
                            MessageDialog.show(ReceivingAddressNewActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        // On network failure the user can retry, which reruns this whole load, or
                        // cancel to close the screen.
                        SelectDialog.show(ReceivingAddressNewActivity.this, "", "\n网络连接超时,请重试", "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getAllReceivingAddress();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog shown here is dismissed in onSuccess or onError.
                        WaitDialog.show(ReceivingAddressNewActivity.this, "加载中");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code set by the manager screen. 0x000b (after adding) reloads and
        // sets isRefresh, 0x000c (after editing) only reloads, and any other code does nothing.
        if (resultCode == 0x000b) {
            PropertyCollageApp app = ((PropertyCollageApp) getApplication());
            getAllReceivingAddress();
            isRefresh = true;
        } else if (resultCode == 0x000c) {
           getAllReceivingAddress();
        }
    }

    @Override
    public void onDeleteItem(int index) {
        ReceivingAddresNewBean addr = mReceivingAddresBeanAllList.get(index);

    }

    @Override
    public void onEditItem(int index) {
        ReceivingAddresNewBean addr = mReceivingAddresBeanAllList.get(index);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("mReceivingAddresBean", addr);
        mBundle.putInt("receiving_address_type", 2);
        // Passes the tapped address as a Parcelable with type 2 and code 0x000c, so the manager
        // screen receives the existing entry.
        goToActivity(ReceivingAddressNewActivity.this, ReceivingAddrManagerNewActivity.class, mBundle, true, 0x000c);
    }

    @Override
    public void leftOnClick(int index) {
        // Only in choose mode 3 does a tap return the address; otherwise the tap has no effect
        // here.
        if (chooseType==3){
            ReceivingAddresNewBean addr = mReceivingAddresBeanAllList.get(index);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mReceivingAddresBean", addr);
            intent.putExtras(bundle);
            // Result 998 is also what the back paths set; only this path attaches the
            // mReceivingAddresBean extra.
            setResult(998, intent);
            finish();
        }
    }

    /**
     * Sends a signed JSON POST that deletes the address with this id. On OK, it removes the
     * matching row from the shared list.
     */
    private void deleteAddr(int id){
        Map<String, Object> map = new HashMap<>();
        getSysTimeyymmddhhmmss();
        map.put("userCode", getUserCode( this.getClass().getName(),"deleteAddr()"));
        map.put("id", id);
        // The signature covers only userCode and id, because it is computed before sign itself
        // goes into the map.
        String signs = ApiSign.getSignObject(map,"YOUR_SIGN_KEY");
        map.put("sign",signs);
        UrlUtils url = new UrlUtils();
        // The same map, now including sign, is serialized as the JSON request body.
        String content = JSON.toJSONString(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, content);
        OkGo.<String>post(url.api_CusHousingAddress_deleteAddress)
                .paramsObject(map)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean  apiBean = JSON.parseObject(response.body(),ApiBean.class);
                        // The row is found by id rather than by the swiped position, so a list
                        // reloaded while the request was in flight still loses the right entry.
                        // Only the first match is removed, and nothing changes if none matches.
                        if(apiBean.getStatus().equals("OK")){
                            isRefresh = true;
                            if (mReceivingAddresBeanAllList!=null&&mReceivingAddresBeanAllList.size()>0){
                                for (int i = 0;i<mReceivingAddresBeanAllList.size();i++){
                                    ReceivingAddresNewBean tempBean =  mReceivingAddresBeanAllList.get(i);
                                    if (tempBean!=null&&tempBean.getId()==id){
                                        mReceivingAddresBeanAllList.remove(i) ;
                                        break;
                                    }
                                }
                                addresListAdapter.notifyDataSetChanged();
                            }

                        }else{
                            // On a non-OK status the list is left as it is and the server's
                            // message is shown.
                            MessageDialog.show(ReceivingAddressNewActivity.this,"",""+apiBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The list is left unchanged, so the row stays until a later delete
                        // succeeds.
                        WaitDialog.dismiss();
                        MessageDialog.show(ReceivingAddressNewActivity.this, "", "\n网络不佳！");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(ReceivingAddressNewActivity.this, "删除中");
                    }

                });
    }

    /**
     * Pull to refresh reloads through the same path; the spinner is stopped in the load callbacks.
     */
    @Override
    public void onRefresh() {
        getAllReceivingAddress();

    }
}
