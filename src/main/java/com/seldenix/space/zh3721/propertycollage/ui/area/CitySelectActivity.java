/*
 * Shows the cities that have service open, lets the user narrow them by name, and returns the
 * chosen city to the caller. onCreate sets up the list and starts one GET request, whose success
 * handler builds the adapter over the parsed cities and keeps a full copy. The search watcher
 * rebuilds the displayed list from that copy on every keystroke. A tapped row sends the city name
 * and ID back as the activity result, stores them as the app-wide location, and finishes the
 * screen.
 */
package com.seldenix.space.zh3721.propertycollage.ui.area;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.area.CityAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.area.CityBean;
import com.seldenix.space.zh3721.propertycollage.bean.area.LocationInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 城市选择
 **/
public class CitySelectActivity extends NormalActivity implements CityAdapter.IOnItemCityClick {
  @BindView(R.id.tv_tip)
  TextView tvTip;
  @BindView(R.id.rv)
  RecyclerView recyclerView;
  @BindView(R.id.et_search)
  EditText etSearch;

  /**
   * Stays null until the city request succeeds, so any code that runs earlier must not rely on it.
   */
  private CityAdapter cityAdapter=null;
  /**
   * The list currently shown. Filtering clears and refills this same object in place rather than
   * replacing it, which keeps it the one handed to the adapter.
   */
  private ArrayList<CityBean> cityBeanArrayList=new ArrayList<>();
  /**
   * The full unfiltered city list. It is filled once on load and used as the source for every
   * search and for restoring the list when the search box is emptied.
   */
  private ArrayList<CityBean> cityBeanArrayCopyList=new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.module_activity_city_select);
    setTitle(true, false, "选择城市");
    ButterKnife.bind(this);
    //向容器添加Activity
    AppManager.getAppManager().addActivity(this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(this, linearLayoutManager.getOrientation(), true);

    Drawable itemDrawable =
        ContextCompat.getDrawable(this, R.drawable.divider_device_list_1dp);
    itemDecoration.setDrawable(itemDrawable);
    recyclerView.addItemDecoration(itemDecoration);

    recyclerView.setLayoutManager(linearLayoutManager);

    // The request runs asynchronously, so the list stays empty until its success handler builds
    // the adapter.
    getCityData();

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.isEmpty(s.toString())){
          // The copy list is only filled right after the adapter is created, so this early return
          // also guarantees cityAdapter is non-null below.
          if (cityBeanArrayCopyList==null||cityBeanArrayCopyList.size()<=0) return;
          if (cityBeanArrayList!=null&&cityBeanArrayList.size()>0){
            cityBeanArrayList.clear();
          }
          // Redraws the emptied list first, so a search with no matches leaves the list empty on
          // screen.
          cityAdapter.notifyDataSetChanged();

          for (int i = 0; i < cityBeanArrayCopyList.size() ; i++) {
            CityBean cityBean = cityBeanArrayCopyList.get(i);
            if (cityBean!=null){
              String cityName = cityBean.getCityName();
              // Matching is a case-sensitive substring test. For example, typing "an" keeps "Xian"
              // and "Nanjing" but drops "Beijing".
              if (!StringUtils.isEmpty(cityName)&&cityName.contains(s.toString())){
                cityBeanArrayList.add(cityBean);
              }
            }
          }

          // Matches are redrawn only when at least one was found; the empty case was already shown
          // above.
          if (cityBeanArrayList!=null&&cityBeanArrayList.size()>0){
            cityAdapter.notifyDataSetChanged();
          }
        }else{
          // An empty search restores every loaded city.
          cityBeanArrayList.clear();
          cityBeanArrayList.addAll(cityBeanArrayCopyList);
          // Before the city list has loaded there is no adapter to notify.
          if (cityAdapter!=null) cityAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });


  }

  @Override
  public void backFinish() {
    AppManager.getAppManager().finishActivity(this);
  }

  /**
   * The back key also removes the activity from AppManager before the default handling runs.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      AppManager.getAppManager().finishActivity(this);
    }
    return super.onKeyDown(keyCode, event);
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
   * 获取开通服务城市
   */
  private void getCityData(){
    String URL_API = new UrlUtils().api_getOpendCityList;

    GetRequest<String> getRequest = OkGo.<String>get(URL_API).tag(URL_API);

    getRequest.execute(new StringCallback() {
      @Override
      public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        WaitDialog.show(CitySelectActivity.this, "加载城市列表中");
      }


      @Override
      public void onSuccess(final Response<String> response) {
        // Parsing and dismissing the wait dialog are deferred by 500 ms on the main thread.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            WaitDialog.dismiss();
            ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
            String status = apiBean.getStatus();
            String message = apiBean.getMessage();
            // Statuses other than "OK" and "ERROR" just close the dialog and show nothing.
            if (status.equals("OK")){//服务器请求成功
              // On success the message field carries a JSON array of cities. The field is replaced
              // with a new list, and that list becomes the adapter's data.
              cityBeanArrayList = JSONObject.parseObject(apiBean.getMessage(), new TypeReference<ArrayList<CityBean>>() {
              });

              cityAdapter = new CityAdapter(cityBeanArrayList, CitySelectActivity.this, CitySelectActivity.this);
              cityBeanArrayCopyList.addAll(cityBeanArrayList);
              recyclerView.setAdapter(cityAdapter);
            }else if (status.equals("ERROR")) {//请求的业务数据错误提示
              // On an error status, the message field is plain text meant for the user.
              MessageDialog.show(CitySelectActivity.this, "", message);
            }
          }
        }, 500);
      }

      @Override
      public void onError(Response<String> response) {
        WaitDialog.dismiss();
        MessageDialog.show(CitySelectActivity.this,"提示","网络不佳,请重试！");
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    });
  }

  @Override
  public void cityItemClick(int position) {
    // Rejects taps when nothing is loaded or the position is outside 0..size-1. For example, with
    // 3 cities shown, 0 to 2 pass and 3 shows the toast.
    if (cityBeanArrayList==null||cityBeanArrayList.size()<=0||position<=-1||position>=cityBeanArrayList.size()){
      Toasty.normal(CitySelectActivity.this, "position索引异常").show();
      return;
    }

    // The position indexes the filtered list, so the city returned is the one the user actually
    // saw.
    CityBean cityBean = cityBeanArrayList.get(position);

    Bundle bundle = new Bundle();
    bundle.putString("cityName", cityBean.getCityName());// 返回城市名
    bundle.putInt("cityCode", cityBean.getCityId());// 返回城市编号
    Intent intent = new Intent();
    intent.putExtras(bundle);
    // The caller receives result code 3 with the extras "cityName" and "cityCode".
    setResult(3, intent);

    //赋值当前城市信息
    PropertyCollageApp app = (PropertyCollageApp) CitySelectActivity.this.getApplicationContext();
    LocationInfoBean locInfoBean = app.imdata.getLocationInfoBean();
    if (locInfoBean==null){
      locInfoBean=new LocationInfoBean();
    }

    locInfoBean.setCityName(cityBean.getCityName());
    // Coordinates are reset to 0.0 so a previous location's coordinates no longer sit beside the
    // newly chosen city.
    locInfoBean.setLatitude(0.0);
    locInfoBean.setLongitude(0.0);
    locInfoBean.setCityId(cityBean.getCityId());

    app.imdata.setLocationInfoBean(locInfoBean);
    //赋值当前所在城市end

    //向容器弹出Activity
    AppManager.getAppManager().finishActivity(this);
  }
}
