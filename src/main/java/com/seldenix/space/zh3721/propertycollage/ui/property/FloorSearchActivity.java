/*
 * Lets the user pick a building number or a door number for one property, or add a new one, and
 * returns the choice to the calling screen as an activity result. onCreate reads the property id,
 * the current building number and the mode from the intent extras. It then loads the list from the
 * server and asks the server whether custom entries are allowed. Typing filters the loaded list in
 * place. Tapping a row finishes with the picked item. The add dialog posts a new entry, then
 * reloads the door numbers and finishes with whichever returned row matches the new address.
 */
package com.seldenix.space.zh3721.propertycollage.ui.property;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.area.FloorChooseAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.FloorNumberBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.ChooseInputFloorDialog;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class FloorSearchActivity extends NormalActivity implements FloorChooseAdapter.IAreaItemOnClick {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;
    @BindView(R.id.tv_new_floor)
    TextView tvNewFloor;

    private String propertyId = "";
    private String floorNumber = "";
    private FloorChooseAdapter floorChooseAdapter = null;
    /**
     * Displayed rows; this same list instance is handed to the adapter, so every clear or add must
     * be followed by notifyDataSetChanged.
     */
    private List<FloorNumberBean> floorNumberBeanAllList = new ArrayList<>();
    /**
     * Unfiltered copy of the last non-empty server list; the search box filters from here into the
     * displayed list.
     */
    private List<FloorNumberBean> searcheAllList = new ArrayList<>();
    /**
     * Set while an add request is pending, so row taps are ignored until the add fails or the
     * activity finishes.
     */
    private boolean isNew=false;

    //1=楼号,2=门牌号
    private int type=1;

    /**
     * Held so a second open can dismiss the first dialog, and so the button handlers can close the
     * dialog they belong to.
     */
    private ChooseInputFloorDialog signDialog = null;
    private ChooseInputFloorDialog.Builder signBuilder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_floor_search);

        ButterKnife.bind(this);

        setTitle(true, false, "选择楼号");

        // Each extra is optional: without propertyId no request is made, and without type the mode
        // stays 1 with the default title.
        Bundle bundleExtra = getIntent().getExtras();
        if ((bundleExtra != null) && (bundleExtra.containsKey("propertyId"))) {
            this.propertyId = bundleExtra.getString("propertyId");
        }
        if ((bundleExtra!=null)&&(bundleExtra.containsKey("floorNumber"))){
            this.floorNumber=bundleExtra.getString("floorNumber","");
        }
        if ((bundleExtra!=null)&&(bundleExtra.containsKey("type"))){
            this.type=bundleExtra.getInt("type",1);

            // A type other than 1 or 2 keeps the layout's default hint and button text.
            if (type==1){
                getTvTitle().setText("选择楼号");
                etSearch.setHint("请输入楼号");
                tvNewFloor.setText("新建楼号");
            }else if (type==2){
                getTvTitle().setText("选择门牌号");
                etSearch.setHint("请输入户号");
                tvNewFloor.setText("新建门牌号");
            }

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                linearLayoutManager.getOrientation(), true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_device_list_0dp);
        dividerItemDecoration.setDrawable(drawable);
        rv.addItemDecoration(dividerItemDecoration);
        rv.setLayoutManager(linearLayoutManager);
        floorChooseAdapter = new FloorChooseAdapter(floorNumberBeanAllList, this, this);
        rv.setAdapter(floorChooseAdapter);
        // Both requests run in parallel and need the property id as their storeId; an empty id
        // leaves the list empty and the add button as laid out.
        if (!StringUtils.isEmpty(propertyId)) {
            getStoreFloorNumberOrHouseNumber(propertyId,type,false,"","");
            getIsBuild(propertyId);
        }


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Filtering is skipped until a load has filled the unfiltered list, so typing
                // before the response arrives changes nothing.
                if (charSequence!=null){
                    if ((searcheAllList!=null)&&(searcheAllList.size()>0)){
                        if ((floorNumberBeanAllList!=null)&&(floorNumberBeanAllList.size()>0)){
                            floorNumberBeanAllList.clear();
                        }
                        // The adapter is notified after the clear as well as after refilling, so
                        // it never holds a stale count.
                        floorChooseAdapter.notifyDataSetChanged();

                        for (FloorNumberBean floorNumberBean:searcheAllList){
                            String floorNumber = floorNumberBean.getName();
                            if (!StringUtils.isEmpty(floorNumber)){
                                // Plain substring match, case sensitive; empty text matches every
                                // name, so clearing the box restores the full list. For example,
                                // "2" keeps "2号楼" and "12号楼".
                                if (floorNumber.contains(charSequence.toString())){
                                    floorNumberBeanAllList.add(floorNumberBean);
                                }
                            }
                        }
                        floorChooseAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvNewFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseInputFloorDialog();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backFinish() {
        finish();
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


    /**
     * Posts storeId and type; for type 2 it also posts a building number. With isReget false it
     * fills both lists for display. With isReget true it instead looks for the row whose name
     * equals addresss and finishes with that row's codes.
     */
    private void getStoreFloorNumberOrHouseNumber(String propertyId, int typedata, boolean isReget,String floorNumberr,String addresss) {

        Map<String, Object> objectMap = new HashMap();
        objectMap.put("storeId", propertyId);
        objectMap.put("type", typedata+"");
        // In reget mode the building number comes from the argument, which is the one just added;
        // otherwise it comes from the intent extra.
        if (typedata==2){
            if (isReget){
                objectMap.put("floorNumber", floorNumberr);
            }else {
                objectMap.put("floorNumber", floorNumber);
            }

        }
        // The signature covers only the parameters put so far, so sign must be added last and
        // nothing may be put after it.
        String sign = ApiSign.getSignObject(objectMap, "SIGN_KEY_PLACEHOLDER");
        objectMap.put("sign", sign);

        String url = new UrlUtils().api_getStoreFloorNumberOrHouseNumber;
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(url);
        request.paramsObject(objectMap).upRequestBody(mapToBody(objectMap)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The wait dialog opened in onStart is closed on both success and error.
                WaitDialog.dismiss();
                String result = response.body();

                ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                String statusCode = apiBean.getStatus();
                String data = apiBean.getMessage();

                if (statusCode.equals("OK")) {
                    // An empty message and the literal "[]" are both treated as no rows.
                    if (!StringUtils.isEmpty(data) && !data.equals("[]")) {
                        if (isReget){
                            List<FloorNumberBean> floorNumberBeenList = JSONObject.parseObject(data,new TypeReference<List<FloorNumberBean>>(){});
                            if ((floorNumberBeenList!=null)&&(floorNumberBeenList.size()>0)){
                                for (int i=0;i<floorNumberBeenList.size();i++){
                                    FloorNumberBean floorNumberBean = floorNumberBeenList.get(i);
                                    String houseNumber = floorNumberBean.getName();
                                    Intent intent =new Intent();
                                    // Matching is exact on the name. For example, adding floor "3"
                                    // and room "201" in mode 1 posts "3号楼" and "201室", and then
                                    // looks for a row named "201室" under "3号楼".
                                    if (addresss.equals(houseNumber)){
                                        String housingCode = floorNumberBean.getHousingCode();
                                        String cusHousingId = floorNumberBean.getCusHousingId();
                                        intent.putExtra("floorNumber",floorNumberr);
                                        intent.putExtra("doorNumber",addresss);
                                        intent.putExtra("housingCode",housingCode);
                                        intent.putExtra("cusHousingId",cusHousingId);
                                        // An added entry always returns code 20 with all four
                                        // extras, even in mode 2, where a tapped row returns 21.
                                        setResult(20,intent);
                                        finish();
                                    }
                                }

                            }
                        }else {
                            List<FloorNumberBean> floorNumberBeanList = JSONObject.parseObject(data,new TypeReference<List<FloorNumberBean>>(){});
                            if ((floorNumberBeanList!=null)&&(floorNumberBeanList.size()>0)){
                                // Both lists are replaced together so the filter works on the new
                                // data; a non-empty response clears any text-based filtering.
                                floorNumberBeanAllList.clear();
                                searcheAllList.clear();
                                floorNumberBeanAllList.addAll(floorNumberBeanList);
                                searcheAllList.addAll(floorNumberBeanList);

                                rv.loadMoreFinish(false, false);
                                floorChooseAdapter.notifyDataSetChanged();
                            }
                        }


                    }else {
                        // An OK status with no rows empties both lists, so the filter also finds
                        // nothing.
                        floorNumberBeanAllList.clear();
                        searcheAllList.clear();
                        floorChooseAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-OK status clears only the displayed list; the unfiltered copy stays,
                    // so typing can bring old rows back.
                    floorNumberBeanAllList.clear();
                    floorChooseAdapter.notifyDataSetChanged();
                    MessageDialog.show(FloorSearchActivity.this, "", "\n" + data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                Toasty.normal(FloorSearchActivity.this, "网络不佳！").show();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(FloorSearchActivity.this, "加载中");

            }
        });

    }

    /**
     * Reads the store's settings to decide whether the add button is shown.
     */
    private void getIsBuild(String storeId) {

        Map<String, Object> objectMap = new HashMap();
        objectMap.put("storeId", storeId);
        String sign = ApiSign.getSignObject(objectMap, "SIGN_KEY_PLACEHOLDER");
        objectMap.put("sign", sign);
        String url = new UrlUtils().api_cusHousing_storeEx_getStoreEx;
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(url);
        request.paramsObject(objectMap).upRequestBody(mapToBody(objectMap)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Parsing or view errors in this response are swallowed, so the button keeps its
                // layout visibility.
                try {
                    String result = response.body();

                    ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                    String statusCode = apiBean.getStatus();
                    String data = apiBean.getMessage();

                    if (statusCode.equals("OK")) {
                        JSONObject jsonObject =JSONObject.parseObject(data);
                        if (jsonObject!=null){
                            // If the "custom" key is absent, visibility is left as laid out; a
                            // value of 1 or a null value shows the button, and any other integer
                            // hides it.
                            if (jsonObject.containsKey("custom")){
                                Integer customType = jsonObject.getInteger("custom");
                                if (customType!=null){
                                    if (customType.intValue()==1){
                                        //允许用户自定义
                                        tvNewFloor.setVisibility(View.VISIBLE);
                                    }else {
                                        //不允许用户自定义
                                        tvNewFloor.setVisibility(View.GONE);
                                    }
                                }else {
                                    tvNewFloor.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    } else {
                        // A non-OK status here also empties the displayed list and shows the
                        // server message.
                        floorNumberBeanAllList.clear();
                        floorChooseAdapter.notifyDataSetChanged();
                        MessageDialog.show(FloorSearchActivity.this, "", "\n" + data);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }


            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

            }
        });
    }

    @Override
    public void areaItemClick(int position) {
        // The position indexes the displayed, possibly filtered, list, which is the list the
        // adapter draws.
        if ((floorNumberBeanAllList!=null)&&(floorNumberBeanAllList.size()>0)){
            FloorNumberBean floorNumberBean = floorNumberBeanAllList.get(position);
            if (floorNumberBean!=null){
                String floorNumberr = floorNumberBean.getName();
                String houseNumber = floorNumberBean.getHousingCode();
                String cusHousingId = floorNumberBean.getCusHousingId();
                Intent intent = new Intent();
                // While an add is pending, taps do nothing, so a tapped row cannot race the reget
                // result.
                if (!isNew){
                    if (type==1){
                        intent.putExtra("floorNumber",floorNumberr);
                        // Mode 1 returns only the name, under result code 20.
                        setResult(20,intent);
                    }else if (type==2){
                        intent.putExtra("doorNumber",floorNumberr);
                        intent.putExtra("housingCode",houseNumber);
                        intent.putExtra("cusHousingId",cusHousingId);
                        // Mode 2 returns the name as the door number plus its housing code and id,
                        // under result code 21.
                        setResult(21,intent);
                    }

                    finish();
                }

            }

        }

    }

    /**
     * Rebuilds the dialog each time; the builder's views are configured for the current mode after
     * show.
     */
    private void showChooseInputFloorDialog() {
        if ((signBuilder != null)) {
            signBuilder = null;
        }

        // Dismissing first keeps at most one dialog open.
        if (signDialog != null) {
            signDialog.dismiss();
            signDialog = null;
        }

        signBuilder = new ChooseInputFloorDialog.Builder(this);

        signDialog = signBuilder.create();
        signDialog.show();

        // Mode 1 asks for both building and room; mode 2 hides the building field and uses the
        // building number from the intent.
        if (type==1){
            signBuilder.getTitle().setText("请输入楼号");
            signBuilder.getLinFloorNumber().setVisibility(View.VISIBLE);
        }else if (type==2){
            signBuilder.getTitle().setText("请输入户号");
            signBuilder.getLinFloorNumber().setVisibility(View.GONE);
        }

        // Cancel only closes the dialog and drops both references; isNew is not touched.
        signBuilder.getExitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signDialog != null) {
                    signDialog.dismiss();
                    signDialog = null;
                }

                if ((signBuilder != null)) {
                    signBuilder = null;
                }
            }
        });


        signBuilder.getRechargeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are read in both modes; in mode 2 the building field is hidden and
                // ignored.
                String inputRoom= signBuilder.getEtFloorNumber().getText().toString();//楼号
                String inputSimpleRoom= signBuilder.getEtDoorNumber().getText().toString();//门牌号
                // On a missing field a toast is shown and the dialog stays open with its input
                // intact.
                if (type==1) {//type 1:楼号，2 户号
                    if (StringUtils.isEmpty(inputRoom)) {
                        Toasty.normal(FloorSearchActivity.this, "请输入楼号！").show();
                        return;
                    }

                    if (StringUtils.isEmpty(inputSimpleRoom)) {
                        Toasty.normal(FloorSearchActivity.this, "请输入户号！").show();
                        return;
                    }
                }else if (type==2){
                    if (StringUtils.isEmpty(inputSimpleRoom)) {
                        Toasty.normal(FloorSearchActivity.this, "请输入户号！").show();
                        return;
                    }
                }



                // The dialog is closed before the request is sent, so a failed add needs a fresh
                // open to retry.
                if (signDialog != null) {
                    signDialog.dismiss();
                    signDialog = null;
                }

                if ((signBuilder != null)) {
                    signBuilder = null;
                }

                // Set before the request is sent; a failed add clears it again.
                isNew=true;

                // The suffixes are added here, so the user types bare numbers. In mode 1, "5" and
                // "302" become "5号楼" and "302室".
                if (type==1){
                    String inputRoom1= inputRoom+"号楼";//楼号
                    String inputSimpleRoom1= inputSimpleRoom+"室";//门牌号
                    cusHousingAdd(inputRoom1,inputSimpleRoom1);
                }else if (type==2){
                    String inputSimpleRoom1= inputSimpleRoom+"室";//门牌号
                    // In mode 2 the building number is the one passed in by the intent, which may
                    // be empty if no extra was given.
                    cusHousingAdd(floorNumber,inputSimpleRoom1);
                }


            }
        });
    }


    /**
     * Posts one new entry as a JSON body. On success it reloads in reget mode with the same
     * building number and address, so the result can carry the server's codes for the new row.
     */
    private void cusHousingAdd(String floorNumber, String address) {

        Map<String, Object> objectMap = new HashMap();
        objectMap.put("floorNumber", floorNumber);
        objectMap.put("address", address);
        objectMap.put("storeId", propertyId);


        String api_cusHousing_add = new UrlUtils().api_cusHousing_add;
        // Signed over floorNumber, address and storeId before sign itself is added to the map.
        String sign = ApiSign.getSignObject(objectMap, "SIGN_KEY_PLACEHOLDER");
        objectMap.put("sign", sign);

        // Unlike the other two requests, the body here is built from the JSON of the map,
        // including sign.
        String postData = JSON.toJSONString(objectMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        PostRequest<String> request = OkGo.<String>post(api_cusHousing_add)
                .tag(api_cusHousing_add);
        request.paramsObject(objectMap).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String result = response.body();

                ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                String data = apiBean.getMessage();
                if (apiBean.getStatus().equals("OK")) {

                    // Type 2 is forced here because the lookup searches door numbers under the new
                    // building number, whatever the current mode.
                    getStoreFloorNumberOrHouseNumber(propertyId,2,true,floorNumber,address);

                } else {
                    // Clearing isNew makes the existing rows tappable again after a failed add.
                    isNew = false;
                    MessageDialog.show(FloorSearchActivity.this, "", "\n" + data + "\n");
                }

            }

            @Override
            public void onError(Response<String> response) {
                // A network error clears isNew too, but shows no message.
                isNew = false;

            }


            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

        });


    }



}
