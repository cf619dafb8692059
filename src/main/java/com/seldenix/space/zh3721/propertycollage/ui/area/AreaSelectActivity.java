/*
 * Lets the user pick a residential community within a city and hands the chosen community back to
 * the caller. On creation it reuses a city already stored in the application's shared `imdata`. If
 * no city is stored, it checks the location permission, starts `LocationService` and registers
 * `GpsBroadCaseReceiver` to get coordinates. Those coordinates go to the address API
 * (`getCityInfo`), which turns them into a city id the user confirms. The city id is then posted
 * to the community API (`getAllAreaData`). The full response is kept in `mContantAllList`; the
 * search box filters it into `mContantList`, which the adapter displays. It then sorts the result
 * by first pinyin letter and rebuilds the letter-to-index map `lettes`. A city chosen in
 * `CitySelectActivity` comes back with result code 3; tapping an open community returns result
 * code 4 with its store fields.
 */
package com.seldenix.space.zh3721.propertycollage.ui.area;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.area.ContantBean;
import com.seldenix.space.zh3721.propertycollage.adapter.area.ValliageAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.base.XPermissionActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.area.LocationInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.service.location.LocationService;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.HanziToPinyin;
import com.seldenix.space.zh3721.propertycollage.utils.PermissionUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述：小区选择
 */
public class AreaSelectActivity extends NormalActivity implements ValliageAdapter.IAreaItemOnClick {
    /**
     * Shows the rows of `mContantList` through `ValliageAdapter`, separated by the divider set up
     * in `onCreate`.
     */
    @BindView(R.id.rv)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Empty-state panel; `getAllAreaData` shows it with a tip when the server returns no
     * communities and hides it otherwise.
     */
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Starts at 0 and is set from the stored location, the confirmed reverse-geocoded city, or the
     * city picker result, then passed to `getAllAreaData`.
     */
    private int cityId = 0;
    /**
     * Empty at first, so both title texts start blank; only `onActivityResult` assigns it later.
     */
    private String cityName = "";
    /**
     * The list the adapter was built with. It is always changed in place (cleared, refilled,
     * sorted), because replacing the reference would leave the adapter showing the old list.
     */
    private List<ContantBean> mContantList = new ArrayList<>();  // 数据集合
    /**
     * Unfiltered copy of the last community response; every search filters from this list, so
     * clearing the search box can bring back all entries.
     */
    private List<ContantBean> mContantAllList = new ArrayList<>();
    /**
     * Maps an uppercase first letter to the index of the first row with that letter in
     * `mContantList`. It is rebuilt on every search and shared with the adapter and
     * `selectRecyclerView`.
     */
    private ArrayMap<String, Integer> lettes = new ArrayMap<>();     // 首字母集
    private ValliageAdapter myAdapter = null;
    private LinearLayoutManager mLayoutManager = null;
    /**
     * Non-null only between registration in `startServiceAndBrodcastRecevier` and unregistration
     * in `onDestroy`.
     */
    private GpsBroadCaseReceiver gpsBroadCaseReceiver = null;
    /**
     * Only broadcasts carrying this action reach `GpsBroadCaseReceiver`, because the intent filter
     * is built from it.
     */
    public final String gpgInfoAction = "zhkj.3721.property.gps.info_delivery_clerk.action";

    /**
     * 生命周期,界面创建
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_area_select);
        ButterKnife.bind(this);
        setTitle(true, false, "小区设置");
        // The left title is hidden but still gets the same city text and arrow as the right one,
        // so both stay in step whenever the city changes.
        getTvTitleLeft().setVisibility(View.INVISIBLE);
        getTvTitleLeft().setCompoundDrawablePadding(10);
        getTvTitleLeft().setText(cityName);

        getTvtitleRight().setCompoundDrawablePadding(10);
        getTvtitleRight().setVisibility(View.VISIBLE);
        getTvtitleRight().setText(cityName);

        // 将当前页面添加到管理器
        AppManager.getAppManager().addActivity(this);

        // 判断当前定位获取的城市是否可用
        final PropertyCollageApp myapplication = (PropertyCollageApp) getApplicationContext();
        // A location resolved earlier, possibly in a past visit (see `getCityInfo`), lets the
        // screen load communities without starting GPS again.
        LocationInfoBean myLociboc = myapplication.imdata.getLocationInfoBean();
        if (myLociboc != null) {
            final int cityId_TEMP = myLociboc.getCityId();
            String cityName_TEMP = myLociboc.getCityName();
            // A non-empty stored city name counts as a usable location, so its city id is loaded
            // straight away.
            if (!StringUtils.isEmpty(cityName_TEMP)) {
                //加载存储区域
                getTvTitleLeft().setText(cityName_TEMP);
                getTvtitleRight().setText(cityName_TEMP);

                this.cityId = cityId_TEMP;
                getAllAreaData(this.cityId);
            } else {
                //判断权限和开启服务
                boolean hasLocationPremission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasLocationPremission) {
                    //开启定位后台服务
                    startServiceAndBrodcastRecevier();
                } else {
                    // Without permission the request flow decides: granting starts location,
                    // denying offers manual city choice.
                    requestGps();
                }
            }
        } else {
            //判断权限和开启服务
            boolean hasLocationPremission = PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasLocationPremission) {
                //开启定位后台服务
                startServiceAndBrodcastRecevier();
            } else {
                // Same fallback as above, for when nothing has been stored in `imdata` yet.
                requestGps();
            }
        }

        //系统控件使用时要set,
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_home_sanjiao);
        // `setCompoundDrawables` draws with the bounds already on the drawable, so they must be
        // set first or the arrow would take no space.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getTvtitleRight().setCompoundDrawables(null, null, rightDrawable,
                null);
        // The same drawable instance, with the same bounds, is shared by both title views.
        getTvTitleLeft().setCompoundDrawables(null, null, rightDrawable,
                null);


        // 创建布局管理
        mLayoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration items = new DividerItemDecoration(this, mLayoutManager.getOrientation(), true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_device_list_0dp);
        items.setDrawable(drawable);
        recyclerView.addItemDecoration(items);
        recyclerView.setLayoutManager(mLayoutManager);

        // 设置适配器
        myAdapter = new ValliageAdapter(mContantList, AreaSelectActivity.this, lettes, this);
        recyclerView.setAdapter(myAdapter);

        // The right title acts as the city switcher; the picker is expected to answer with result
        // code 3.
        getTvtitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AreaSelectActivity.this, CitySelectActivity.class, true, 3);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until communities are loaded the search does nothing. Because every string
                // contains the empty string, clearing the box makes every named entry match again.
                if(s==null || mContantAllList==null || mContantAllList.size()<=0){
                    return;
                }else{
                    //存在小区数据时
                    if(mContantList!=null && mContantList.size()>0){
                        mContantList.clear();
                    }
                }

                // The adapter is told about the cleared list before it is refilled below.
                myAdapter.notifyDataSetChanged();
                for (ContantBean temp:mContantAllList) {
                    String storeName_Temp = temp.getStoreName();
                    if(StringUtils.isEmpty(storeName_Temp)){
                        continue;
                    }else{
                        // Plain case-sensitive substring match on the store name; for example
                        // typing "花园" keeps "阳光花园" and drops names without those characters.
                        if(storeName_Temp.contains(s.toString())){
                            // Only the first character of the trimmed name is converted. The first
                            // letter of the first token's target is uppercased, so a target
                            // starting with "y" gives the letter "Y".
                            String pinyinTemp = storeName_Temp.trim().substring(0, 1);
                            ArrayList<HanziToPinyin.Token> tokenAttay = HanziToPinyin.getInstance().get(pinyinTemp);
                            String targeeTemp = tokenAttay.get(0).target;
                            String pinyinLetterTemp = targeeTemp.substring(0, 1).toUpperCase().toUpperCase();
                            // The letter is written onto the shared bean object, which is the same
                            // instance held in `mContantAllList`.
                            temp.setFirstChar(pinyinLetterTemp);
                            mContantList.add(temp);
                        }
                    }
                }
                // The letter index is rebuilt from scratch so letters from the previous filter do
                // not remain.
                lettes.clear();
                if(mContantList!=null && mContantList.size()>0){
                    // `Collections.sort` is stable, so entries with the same first letter keep
                    // their server order.
                    Collections.sort(mContantList, new Comparator<ContantBean>() {
                        @Override
                        public int compare(ContantBean o1, ContantBean o2) {
                            return o1.getFirstChar().compareTo(o2.getFirstChar());
                        }
                    });
                    // Each row records its own sorted position, and `lettes` keeps only the first
                    // position per letter. For example, sorted letters A, A, B give A→0 and B→2.
                    for (int i = 0; i < mContantList.size(); i++) {
                        // 增加头指针
                        mContantList.get(i).setHeadIndex(i);
                        // 把右侧候选字母集统计出来
                        if (!lettes.containsKey(mContantList.get(i).getFirstChar())) {
                            lettes.put(mContantList.get(i).getFirstChar(), i);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 开启后台定位服务
     */
    private void startServiceAndBrodcastRecevier() {
        Intent gpsService = new Intent(this, LocationService.class);
        // From Android O on, a service started from the app must go through
        // `startForegroundService`, and the service then has to call `startForeground` itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(gpsService);
        } else {
            startService(gpsService);
        }

        // The receiver is registered here rather than in `onCreate`, so it exists only when
        // location was actually started, which is what the null check in `onDestroy` relies on.
        gpsBroadCaseReceiver = new GpsBroadCaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(gpgInfoAction);
        registerReceiver(gpsBroadCaseReceiver, intentFilter);

        //开启等待框
        WaitDialog.show(AreaSelectActivity.this, "定位中");
    }

    private void requestGps() {
        //判断权限

        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new XPermissionActivity.PermissionHandler() {
            @Override
            public void onGranted() {
                startServiceAndBrodcastRecevier();
            }

            @Override
            public void onDenied() {
                SelectDialog.show(AreaSelectActivity.this, "GPS定位提示", "您拒绝授权GPS权限，\n无法定位，请手动选择城市！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToActivity(AreaSelectActivity.this, CitySelectActivity.class, true, 3);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            // On "never ask again" nothing is shown, and the screen stays without a city until the
            // user taps the right title.
            @Override
            public void onNeverAsk() {
            }
        });
    }

    /**
     * 获取小区数据
     */
    private void getAllAreaData(int cityId) {
        // The body is `{"cityId":…, "sign":…}`. The signature is computed over the map before the
        // sign entry is added, using a fixed key.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("cityId", cityId);

        // 签名
        String signObject = ApiSign.getSignObject(dataMap, "3721zhkj");
        dataMap.put("sign", signObject);
        // =============读取服务器地址(API)资源=============
        UrlUtils myurl = new UrlUtils();
        String url_str = myurl.api_getHousingListByCityId;
        String newdiaplanStr = JSON.toJSONString(dataMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody diaplanBody2 = RequestBody.create(mediaType, newdiaplanStr);
        // Tagging by URL groups requests to this endpoint under one tag in the networking layer.
        PostRequest<String> post = OkGo.<String>post(url_str).tag(url_str);
        // =============读取服务器地址(API)资源=============
        post.upRequestBody(diaplanBody2).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(AreaSelectActivity.this, "加载中");
            }


            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body();
                // On status "OK" the `message` field carries the JSON array of communities, not a
                // text message.
                ApiBean apibean = JSON.parseObject(body, ApiBean.class);
                String status = apibean.getStatus();
                String message = apibean.getMessage();
                if (status.equals("OK")) {
                    // 数据源
                    String s = apibean.getMessage();
                    List<ContantBean> taskdatas = JSONObject.parseObject(s, new TypeReference<ArrayList<ContantBean>>() {
                    });
                    // Both lists are emptied before refilling, so loading another city replaces
                    // the old entries instead of adding to them.
                    if(mContantList!=null && mContantList.size()>0){
                        mContantList.clear();
                    }
                    if(mContantAllList!=null && mContantAllList.size()>0){
                        mContantAllList.clear();
                    }
                    // The same bean instances go into both lists. This method neither sorts them
                    // nor fills `lettes`; only the search watcher does that.
                    if (taskdatas != null && taskdatas.size() > 0) {
                        mContantList.addAll(taskdatas);
                        mContantAllList.addAll(taskdatas);
                    } else {
                        tvTips.setText("暂无小区数据");
                        rlEmptShow.setVisibility(View.VISIBLE);
                    }
                    // Checked separately so the empty panel's visibility and the adapter refresh
                    // are set on both branches.
                    if (mContantList.size() <= 0) {
                        tvTips.setText("暂无小区数据");
                        rlEmptShow.setVisibility(View.VISIBLE);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        rlEmptShow.setVisibility(View.GONE);
                        myAdapter.notifyDataSetChanged();
                    }
                } else if (status.equals("ERROR")) {
                    MessageDialog.show(AreaSelectActivity.this, "获取物业列表", message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Any network failure closes the loading dialog and shows a generic retry message;
                // the lists keep whatever they held before.
                WaitDialog.dismiss();
                MessageDialog.show(AreaSelectActivity.this, "提示", "网络不佳,请重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 根据首子母选择左侧滑动
     *
     * @param step 相应的首字母
     */
    private void selectRecyclerView(String step) {
        // "搜" and "#" jump to the top; any other letter scrolls to its first index in `lettes`,
        // and a letter missing from the map is ignored.
        if (step.equals("搜") || step.equals("#")) {
            recyclerView.scrollToPosition(0);
        } else {
            if (lettes.containsKey(step)) {
                int position = lettes.get(step);
                recyclerView.scrollToPosition(position);
            }
        }
    }
    /**
     * 生命周期,界面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only when a receiver exists prevents an `IllegalArgumentException` for a
        // receiver that was never registered, as when the city came from stored data.
        if(gpsBroadCaseReceiver!=null){
            unregisterReceiver(gpsBroadCaseReceiver);
            gpsBroadCaseReceiver = null;
        }
    }

    /*获取定位信息*/
    public class GpsBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if(intent!=null){
                String action = intent.getAction();
                if(action.equals(gpgInfoAction)){
                    Bundle bundle = intent.getExtras();
                    // A usable fix needs all four extras: `la`, `lo`, `city` and `adCode`. A
                    // bundle carrying `gps_failed` instead is handled as a failure report.
                    if(bundle!=null && bundle.containsKey("la") && bundle.containsKey("lo")
                            && bundle.containsKey("city") && bundle.containsKey("adCode")) {
                        //停止等待框
                        WaitDialog.dismiss();

                        String city_s = bundle.getString("city");
                        final double lo = bundle.getDouble("lo");
                        final double la = bundle.getDouble("la");
                        // Coordinates must both be positive. For example lo 116.4 and la 39.9
                        // pass, but a 0.0 default or a southern or western position skips the
                        // lookup with the dialog already closed.
                        if(!StringUtils.isEmpty(city_s) && lo>0 && la>0){
                           getCityInfo(lo, la);
                        }
                    }else if(bundle!=null && bundle.containsKey("gps_failed")){
                        //停止等待框
                        WaitDialog.dismiss();

                        int gps_failed_i = bundle.getInt("gps_failed", 0);
                        // Only the value 1 prompts; any other `gps_failed` value just leaves the
                        // dialog closed.
                        if(gps_failed_i==1){
                            //弹窗提示
                            SelectDialog.show(AreaSelectActivity.this,  "","\nGPS定位失败", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The retry restarts the service with plain `startService` and
                                    // reopens the wait dialog. The receiver is still registered,
                                    // so the next broadcast is handled the same way.
                                    Intent gpsService = new Intent(context, LocationService.class);
                                    context.startService(gpsService);
                                    WaitDialog.show(AreaSelectActivity.this, "定位中...");
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WaitDialog.dismiss();;
                                    // Cancelling the retry sends the user to manual city
                                    // selection, which is expected to answer with result code 3.
                                    goToActivity(AreaSelectActivity.this, CitySelectActivity.class, true, 3);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void backFinish() {
        // The screen is closed through `AppManager` so it is also removed from the list it was
        // added to in `onCreate`.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, marks a city-picker result. Both lists are
        // emptied and the view refreshed before the new city's communities arrive.
        if(resultCode==3){
            if(mContantList!=null && mContantList.size()>0){
                mContantList.clear();
            }
            if(mContantAllList!=null && mContantAllList.size()>0){
                mContantAllList.clear();
            }
            myAdapter.notifyDataSetChanged();

            Bundle bundle = data.getExtras();
            if(bundle!=null){
                // Both keys are required; `cityCode` is read as an int and becomes the new
                // `cityId`.
                if(bundle.containsKey("cityName") && bundle.containsKey("cityCode")){
                    cityName = bundle.getString("cityName");
                    cityId = bundle.getInt("cityCode");
                    getAllAreaData(cityId);
                    getTvtitleRight().setText(cityName);
                    getTvTitleLeft().setText(cityName);
                }
            }
        }
    }

    /**
     * 子项点击事件
     *
     * @param position 按钮位置
     */
    @Override
    public void areaItemClick(int position) {
        // Guards against positions outside the current filtered list, since the adapter reports
        // indexes into `mContantList`.
        if(mContantList!=null && mContantList.size()>0 && position>-1 && position < mContantList.size()){
            final ContantBean temp = mContantList.get(position);
            // A store id of 0 marks a community that is listed but not open, so nothing is
            // returned.
            if(temp.getStoreId()==0){
                MessageDialog.show(this, "", "\n该小区暂未开放，敬请期待！");
                return;
            }else{
                PropertyCollageApp myapplication = (PropertyCollageApp) getApplicationContext();
                // Before returning, shared app state is updated: the shopping-cart state is set to
                // 1 and refresh is flagged for order indexes 0, 1, 2 and 4.
                myapplication.imdata.setShoppingCartState(1);
                //数据刷新都设置
                myapplication.imdata.setOrderDataRefresh(0, true);
                myapplication.imdata.setOrderDataRefresh(1, true);
                myapplication.imdata.setOrderDataRefresh(2, true);
                myapplication.imdata.setOrderDataRefresh(4, true);

                Bundle bundle = new Bundle();
                // The keys are used exactly as spelled. Each value is turned into text by
                // appending "", so a null name or address becomes the string "null".
                bundle.putString("stroeId",temp.getStoreId() + "");
                bundle.putString("stroeName", temp.getStoreName() + "");
                bundle.putString("store_address", temp.getAddress() + "");
                bundle.putString("autoPay", temp.getAutoPay() + "");

                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Result code 4 tells the caller a community was chosen; the screen closes right
                // after through `AppManager`.
                setResult(4, intent);
                AppManager.getAppManager().finishActivity(this);  // 移除当前页面
            }
        }else{
            Toasty.normal(AreaSelectActivity.this, "position索引异常").show();
        }
    }

    /**
     * 通过定位到的经纬度获取位置相关信息
     *
     * @param lo 经度
     * @param la 纬度
     */
    private void getCityInfo(final double lo, final double la) {
        // 添加参数

        Map mData = new HashMap<>();
        // Coordinates are sent as strings and signed with `ApiSign.getSign` over the string map,
        // unlike the `getSignObject` call used for the community request.
        mData.put("longitude", lo + "");
        mData.put("latitude", la + "");
        // 签名
        String signStr = ApiSign.getSign(mData, "3721zhkj");
        mData.put("sign", signStr);
        String newdiaplanStr = JSON.toJSONString(mData);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody diaplanBody2 = RequestBody.create(mediaType, newdiaplanStr);
        // =============读取服务器地址(API)资源=============
        UrlUtils myurl = new UrlUtils();
        String finalUrl_str = myurl.api_getAddressByLngAndLat;
        PostRequest<String> post = OkGo.<String>post(finalUrl_str).tag(finalUrl_str);
        // =============读取服务器地址(API)资源=============
        post.upRequestBody(diaplanBody2).execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(AreaSelectActivity.this, "加载中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body();
                ApiBean apibean = JSON.parseObject(body, ApiBean.class);
                String statusStr = apibean.getStatus();
                // On "OK" the message holds a JSON object, and both `cityName` and `cityId` must
                // be present for anything further to happen.
                if (statusStr.equals("OK")) {
                    String s = apibean.getMessage();
                    if(!StringUtils.isEmpty(s)){
                        final JSONObject temp_JObj = JSON.parseObject(s);
                        if(temp_JObj!=null && temp_JObj.containsKey("cityName") &&
                                temp_JObj.containsKey("cityId")){
                            final String cityName_TEMP = temp_JObj.getString("cityName");
                            final int cityId_TEMP = temp_JObj.getIntValue("cityId");
                            if(!StringUtils.isEmpty(cityName_TEMP)){
                                final PropertyCollageApp myapplication = (PropertyCollageApp) getApplicationContext();
                                LocationInfoBean myLociboc = new LocationInfoBean();
                                myLociboc.setCityName(cityName_TEMP);
                                myLociboc.setLatitude(la);
                                myLociboc.setLongitude(lo);
                                myLociboc.setCityId(cityId_TEMP);
                                // Storing the resolved city in `imdata` means the next `onCreate`
                                // takes the stored-city branch and skips GPS.
                                myapplication.imdata.setLocationInfoBean(myLociboc);

                                //弹窗确定切换城市
                                SelectDialog.show(AreaSelectActivity.this,"选择城市", "您当前在 " + cityName_TEMP + " 是否要切换？", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //更换cityId
                                        cityId = cityId_TEMP;
                                        getAllAreaData(cityId);
                                        getTvtitleRight().setText(cityName_TEMP);
                                        getTvTitleLeft().setText(cityName_TEMP);
                                    }
                                }, "手动选择", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goToActivity(AreaSelectActivity.this, CitySelectActivity.class, true, 3);
                                    }
                                });
                            }
                        }
                    }
                } else if (statusStr.equals("ERROR")) {
                    // A server "ERROR" shows its message text; the location stored above is only
                    // written on the "OK" path.
                    MessageDialog.show(AreaSelectActivity.this, "提示", apibean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(AreaSelectActivity.this, "", "网络连接超时");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 功能描述：菜单栏返回按钮监听
     *
     * @param keyCode 键盘编码s
     * @param event   界面事件
     * @return 父类处理结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key removes this screen through `AppManager`, and the event is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);  // 移除当前页面
        }
        return super.onKeyDown(keyCode, event);
    }
}
