/*
 * Lets the user add or edit one delivery address. onCreate reads the mode and, for an edit, fills
 * the form from a parcelled ReceivingAddresNewBean. The confirm button checks the form and posts
 * it as signed JSON. The region is picked in three steps: tapping the region field fetches the
 * area tree, then province, city and district lists replace each other in one panel. Each pick
 * writes its code into fields that the save request reads later. Success finishes the screen with
 * result 11 or 12. For an add with isReturnNow set, it instead reloads the address list and
 * returns the entry whose city matches under result 998.
 */
package com.seldenix.space.zh3721.propertycollage.ui.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.ItemCityAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.ItemDistickAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.ItemProviceadapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.ProvinceListBean;
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class ReceivingAddrManagerNewActivity extends NormalActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText etName; //名字
    @BindView(R.id.et_phone)
    EditText etPhone; //联系电话
    @BindView(R.id.et_merchant_area)
    EditText etMerchantArea; //选择地址
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress; //详细地址
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_menpaihao)
    EditText etMenpaihao;
    @BindView(R.id.cb_receving_address_choose_default)
    CheckBox cbRecevingAddressChooseDefault; //是否设置默认
    @BindView(R.id.btn_personal_center_receiving_addr_confirm)
    Button btnPersonalCenterReceivingAddrConfirm;
    /**
     * Sent as isDefault and always kept as the string "1" or "0". In edit mode it is first copied
     * from the bean's flag, then the checkbox listener keeps it in step with the box.
     */
    private String isDefaultAll = "0";
    /**
     * Read from the receiving_address_type extra. The title, the endpoint, the id field and every
     * callback message branch on it.
     */
    private int type = -1; //1：表示添加  2：表示修改
    private int addressId = 0; //地址编号

    /**
     * Province, city and district codes sent as provinceId, cityId and districtId. In edit mode
     * they are filled from the bean; later picks in showData overwrite them.
     */
    private String proviceSysNo = "";
    private String citySysNo = "";
    private String receiveAreaSysNo = "";
    /**
     * City name used to build the region text in edit mode. It is refreshed when a district is
     * picked.
     */
    private String cityNames = "";

    private String provinceName = "";//省名字
    private String districtName = "";//区名字
    private String addressDetail = "";//详细地址
    private ReceivingAddresNewBean mReceivingAddresBean = null;

    @BindView(R.id.iv_closed)
    ImageView ivClosed; //关闭


    @BindView(R.id.lv_area_provice1)
    ListView lvAreaProvice;
    @BindView(R.id.tv_address_province_show1)
    TextView tvAddressProvinceShow;

    @BindView(R.id.lv_area_city1)
    ListView lvAreaCity;
    @BindView(R.id.tv_address_city_show1)
    TextView tvAddressCityShow;

    @BindView(R.id.lv_area_district1)
    ListView lvAreaDistrict;
    @BindView(R.id.tv_address_district_show1)
    TextView tvAddressDistrictShow;

    @BindView(R.id.ll_address_show11)
    LinearLayout llAddressShow1; //省市县布局
    @BindView(R.id.prl_address_show_menu1)
    PercentRelativeLayout prlAddressShowMenu; //选择省市县点击后布局
    /**
     * When true, a successful add reloads the list and returns the matching address instead of
     * just finishing with result 11.
     */
    private boolean isReturnNow = false; //是否立即返回

    @BindView(R.id.tv_delete_addr)
    TextView tvDeleteAddr; //删除地址
    @BindView(R.id.tv_receving_address_area)
    TextView tvRecevingAddressArea;//地址标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_address_namager);
        ButterKnife.bind(this);
        setTitle(true, false, "地址信息");
        btnPersonalCenterReceivingAddrConfirm.setOnClickListener(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            type = mBundle.getInt("receiving_address_type");
        }
        PropertyCollageApp mPropertyCollageApp = (PropertyCollageApp) getApplicationContext();
        mPropertyCollageApp.imdata.getMineInfoBean();
        if (mBundle != null && mBundle.containsKey("isReturnNow")) {
            isReturnNow = mBundle.getBoolean("isReturnNow", false);
        }
        // In edit mode the codes are copied from the bean so that an edit saved without a new
        // region pick still passes the district-code check in onClick.
        if (type == 2) {

            setTitle(true, false, "编辑地址信息");
            //编辑地址
            if (mBundle != null && mBundle.containsKey("mReceivingAddresBean")) {
                mReceivingAddresBean = mBundle.getParcelable("mReceivingAddresBean");
                if (mReceivingAddresBean != null) {
                    // Ints become strings by concatenation, so a province id of 11 becomes "11".
                    proviceSysNo = mReceivingAddresBean.getProvinceId() + "";
                    citySysNo = mReceivingAddresBean.getCityId() + "";
                    receiveAreaSysNo = mReceivingAddresBean.getDistrictId() + "";
                    String contactName = mReceivingAddresBean.getContactName();
                    if (!StringUtils.isEmpty(contactName)) {
                        etName.setText(contactName);
                    } else {
                        etName.setText("");
                    }
                    String contactCellPhone = mReceivingAddresBean.getContactCellPhone();
                    if (!StringUtils.isEmpty(contactCellPhone)) {
                        etPhone.setText(contactCellPhone);
                    } else {
                        etPhone.setText("");
                    }
                    provinceName = mReceivingAddresBean.getProvinceName(); //省名字
                    cityNames = mReceivingAddresBean.getCityName();
                    districtName = mReceivingAddresBean.getDistrictName();
                    addressDetail = mReceivingAddresBean.getAddressDetail();
                    addressId = mReceivingAddresBean.getId();
                    // The three names are joined with no separator, so names A, B and C show as
                    // "ABC". A non-empty value here is what passes the region check in onClick.
                    etMerchantArea.setText(provinceName + cityNames + districtName);
                    if (!StringUtils.isEmpty(addressDetail)) {
                        etDetailAddress.setText(addressDetail);
                    } else {
                        etDetailAddress.setText("");
                    }
                    int isDefault = mReceivingAddresBean.getIsDefault();
                    if (isDefault == 1) {
                        //是默认
                        cbRecevingAddressChooseDefault.setChecked(true);
                    } else {
                        cbRecevingAddressChooseDefault.setChecked(false);
                    }
                    // setChecked above runs before the listener is attached at the end of
                    // onCreate, so the listener does not fire for it; this line sets the sent flag
                    // directly instead.
                    isDefaultAll = isDefault + "";
                }
            }
        }
        // Attached after the prefill, so only user toggles reach isDefaultAll through this
        // listener.
        cbRecevingAddressChooseDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefaultAll = "1";
                } else {
                    isDefaultAll = "0";
                }
            }
        });
        tvDeleteAddr.setOnClickListener(this);
        etMerchantArea.setOnClickListener(this);
        ivClosed.setOnClickListener(this);
    }

    /**
     * Back finishes with result 998 and no extras. getAllReceivingAddress uses the same code but
     * attaches an address, so the result code alone does not tell the two apart.
     */
    @Override
    public void backFinish() {
        setResult(998);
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
     * 添加收货地址
     *
     * @param contactName        收货联系人姓名
     * @param contactCellPhone   收货联系人电话
     * @param contactAddress     收货地址(省市结合区)
     * @param addressDetail      收货地址，详细地址,街道门牌号
     * @param proviceSysNo       所属省份编号
     * @param citySysNo          所属城市编号
     * @param districtSysNo      所属区域编号
     */
    private void addReceivingAddress(String contactName, String contactCellPhone, String contactAddress, String addressDetail, String proviceSysNo, String citySysNo, String districtSysNo) {

        // Builds the request map from the checked form values. The edit endpoint also needs the
        // address id, so id is added only when type is 2.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", getUserCode(getClass().getName(), "addReceivingAddress()"));
        map.put("contactName", contactName);
        map.put("contactCellPhone", contactCellPhone);
        map.put("addressDetail", addressDetail);
        map.put("provinceId", proviceSysNo);
        map.put("contactAddress", contactAddress);
        map.put("cityId", citySysNo);
        map.put("districtId", districtSysNo);
        map.put("isDefault", isDefaultAll);
        if (type == 2) {
            map.put("id", addressId);
        }
        // The sign is put after every other field, so the map handed to ApiSign already holds them
        // all.
        map.put("sign", ApiSign.getSignObject(map, "SIGN_KEY_PLACEHOLDER"));
        // The whole map, sign included, is serialized with fastjson and sent as a UTF-8 JSON body,
        // not as form parameters.
        String param = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        UrlUtils mUrlUtils = new UrlUtils();
        String url = "";
        // Type picks the endpoint: 1 posts to the add address and 2 posts to the edit address.
        if (type == 1) {
            url = mUrlUtils.api_CusHousingAddress_addAddress;
        } else if (type == 2) {
            url = mUrlUtils.api_CusHousingAddress_editAddress;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url).tag(url);

        postRequest
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    // Runs after onStart has shown the wait dialog, so it dismisses that dialog
                    // first. The body is read as an ApiBean, and only a status equal to "OK"
                    // counts as success.
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        String body = response.body();
                        ApiBean mApiBean = JSON.parseObject(body, ApiBean.class);
                        if (mApiBean.getStatus().equals("OK")) {
                            if (type == 1) {
                                MessageDialog.show(ReceivingAddrManagerNewActivity.this, "",
                                        "\n" + "地址添加成功", "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // With isReturnNow, the list is reloaded and the
                                                // entry whose city id equals citySysNo is sent back.
                                                // Otherwise the caller only gets result 11.
                                                if (isReturnNow) {
                                                    getAllReceivingAddress(citySysNo);
                                                } else {
                                                    setResult(11);
                                                    finish();
                                                }
                                            }
                                        }
                                );
                            } else if (type == 2) {
                                MessageDialog.show(ReceivingAddrManagerNewActivity.this, "",
                                        "\n" + "地址修改成功", "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A successful edit returns result 12 and no data.
                                                setResult(12);
                                                finish();
                                            }
                                        }
                                );
                            }

                        } else {
                            // On a non-OK status the server's message is logged and shown in a
                            // dialog. The screen stays open so the user can try again.
                            String strError = mApiBean.getMessage();
                            Log.e("===", "onSuccess: " + strError);
                            MessageDialog.show(ReceivingAddrManagerNewActivity.this, "", "\n" + strError);
                        }

                    }

                    // On a request failure the wait dialog is closed and a toast names the failed
                    // action. The form keeps its input.
                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        if (type == 1) {
                            Toasty.warning(ReceivingAddrManagerNewActivity.this, "添加失败").show();
                        } else if (type == 2) {
                            Toasty.warning(ReceivingAddrManagerNewActivity.this, "修改失败").show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // The wait dialog opened here is closed again by onSuccess or onError.
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (type == 1) {
                            WaitDialog.show(ReceivingAddrManagerNewActivity.this, "地址添加中");
                        } else if (type == 2) {
                            WaitDialog.show(ReceivingAddrManagerNewActivity.this, "地址修改中");
                        }
                    }
                });
    }

    /**
     * Handles the three views that onCreate registered: the confirm button, the region field and
     * the panel's close icon.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_personal_center_receiving_addr_confirm:
                //确定
                String name = etName.getText().toString().trim();
                // The checks run in form order and stop at the first failure with a toast: name
                // (trimmed), phone, region text, then detail address.
                if (StringUtils.isEmpty(name)) {
                    Toasty.info(ReceivingAddrManagerNewActivity.this, "请输入收货人").show();
                    return;
                }
                String phone = etPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    Toasty.info(ReceivingAddrManagerNewActivity.this, "请输入手机号").show();
                    return;
                }
                if (StringUtils.isEmpty(etMerchantArea.getText().toString())) {
                    Toasty.info(ReceivingAddrManagerNewActivity.this, "请选择所在地区").show();
                    return;
                }
                if (StringUtils.isEmpty(etDetailAddress.getText().toString())) {
                    Toasty.info(ReceivingAddrManagerNewActivity.this, "请输入详细地址").show();
                    return;
                }
                // The region text and the detail address are sent trimmed.
                String area = etMerchantArea.getText().toString().trim();
                String detail = etDetailAddress.getText().toString().trim();
                if (StringUtils.isEmpty(etMerchantArea.getText().toString())) {
                    Toasty.normal(ReceivingAddrManagerNewActivity.this, "请先选择所属地区").show();
                    return;
                }
                // Region text alone is not enough; a district code must also be set. It comes
                // either from the edited bean or from a district pick in showData.
                if (StringUtils.isEmpty(receiveAreaSysNo)) {
                    Toasty.normal(ReceivingAddrManagerNewActivity.this, "选择所属地区编号为空，请重新选择所属地区").show();
                    return;
                }
                // The province and city codes are passed as they stand, so they carry the last
                // province and city tapped in the panel.
                addReceivingAddress(name, phone, area, detail, proviceSysNo, citySysNo, receiveAreaSysNo);
                break;
            case R.id.et_merchant_area:
                //点击弹出对话
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The panel is shown before the data arrives, and the area tree is fetched again
                // on every tap.
                prlAddressShowMenu.setVisibility(View.VISIBLE);
                getData();
                break;
            // Closing hides the panel but keeps any codes already picked.
            case R.id.iv_closed:
                //关闭
                prlAddressShowMenu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loads the whole area tree with an empty parameter map and hands it to showData. Nothing is
     * cached between taps.
     */
    private void getData() {


        HashMap<String, String> map = new HashMap<>();
        GetRequest<String> getStringGetRequest = OkGo.<String>get(UrlUtils.API_GET_AREA_CODE)
                .params(map);
        getStringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body().toString();
                // The response is not pure JSON: everything up to and including the first '=' is
                // dropped. For example, a body of x=[{...}] is parsed as [{...}]. A body with no
                // '=' is shown as bad data.
                if (!StringUtils.isEmpty(body) && body.contains("=")) {
                    int indexOf = body.indexOf("=");
                    String substring = body.substring(indexOf + 1, body.length());
                    // Becomes the province list that showData and its click listeners read.
                    mProvinceListBeanList = JSONObject.parseObject(substring, new TypeReference<ArrayList<ProvinceListBean>>() {
                    });
                    showData();
                } else {
                    MessageDialog.show(ReceivingAddrManagerNewActivity.this, "", "\n" + "返回数据异常");
                }

            }

            // A failed load leaves the panel open with whatever lists it showed before.
            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(ReceivingAddrManagerNewActivity.this, "温馨提示", "网络不佳");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(ReceivingAddrManagerNewActivity.this, "加载中");
            }

        });
    }

    /**
     * The area tree has three levels: provinces hold cities in getChildren, and cities hold
     * districts. cityDataList and mDistrictListBeanList hold the children of the current pick, and
     * the nested listeners index into them.
     */
    List<ProvinceListBean> mProvinceListBeanList = null;
    private List<ProvinceListBean.ChildrenBeanX> cityDataList = new ArrayList<>();
    private List<ProvinceListBean.ChildrenBeanX.ChildrenBean> mDistrictListBeanList = new ArrayList<>();

    /**
     * Resets the panel to the province step and wires the cascade. Each list's click listener is
     * set inside the previous step's listener, so a city tap always reads the cityDataList of the
     * province just picked.
     */
    private void showData() {
        lvAreaProvice.setVisibility(View.VISIBLE);
        lvAreaCity.setVisibility(View.INVISIBLE);
        lvAreaDistrict.setVisibility(View.INVISIBLE);
        tvAddressProvinceShow.setVisibility(View.VISIBLE);
        // An empty province list stops here with a toast, and no adapter is set.
        if (mProvinceListBeanList != null && mProvinceListBeanList.size() == 0) {
            Toasty.normal(ReceivingAddrManagerNewActivity.this, "没有地址信息，无法选择").show();
            return;
        }

        ItemProviceadapter proviceadapter = new ItemProviceadapter(ReceivingAddrManagerNewActivity.this, mProvinceListBeanList);
        lvAreaProvice.setAdapter(proviceadapter);
        lvAreaProvice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The province code is stored before the empty check, so tapping a province with
                // no cities still replaces proviceSysNo.
                cityDataList = mProvinceListBeanList.get(position).getChildren();
                proviceSysNo = mProvinceListBeanList.get(position).getValue();
                if (cityDataList != null && cityDataList.size() == 0) {
                    Toasty.normal(ReceivingAddrManagerNewActivity.this, "当前地区没有数据，请选择其他地区").show();
                    return;
                } else {
                    ItemCityAdapter adapter = new ItemCityAdapter(ReceivingAddrManagerNewActivity.this, cityDataList);
                    lvAreaCity.setAdapter(adapter);
                    // Only one list is visible at a time. The headers show the path picked so far,
                    // with placeholder text for steps not yet taken.
                    lvAreaProvice.setVisibility(View.INVISIBLE);
                    lvAreaCity.setVisibility(View.VISIBLE);
                    lvAreaDistrict.setVisibility(View.INVISIBLE);
                    tvAddressProvinceShow.setText(mProvinceListBeanList.get(position).getText());
                    tvAddressCityShow.setVisibility(View.VISIBLE);
                    tvAddressCityShow.setText("请选择");
                    tvAddressDistrictShow.setVisibility(View.INVISIBLE);
                    tvAddressDistrictShow.setText("请选择");
                    //城市
                    lvAreaCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent1, View view1, int position1, long id1) {
                            // The city code is stored, and the city's children become the district
                            // list.
                            citySysNo = cityDataList.get(position1).getValue(); //城市编号
                            mDistrictListBeanList = cityDataList.get(position1).getChildren();
                            lvAreaProvice.setVisibility(View.INVISIBLE);
                            lvAreaCity.setVisibility(View.INVISIBLE);
                            lvAreaDistrict.setVisibility(View.VISIBLE);
                            tvAddressProvinceShow.setVisibility(View.VISIBLE);
                            tvAddressCityShow.setVisibility(View.VISIBLE);
                            tvAddressDistrictShow.setVisibility(View.VISIBLE);
                            tvAddressCityShow.setText(cityDataList.get(position1).getText());
                            ItemDistickAdapter adapter1 = new ItemDistickAdapter(ReceivingAddrManagerNewActivity.this, mDistrictListBeanList);
                            lvAreaDistrict.setAdapter(adapter1);
                            lvAreaDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent2, View view2, int position2, long id2) {
                                    //区
                                    tvAddressDistrictShow.setText(mDistrictListBeanList.get(position2).getText());
                                    // The district pick closes the panel and builds the region
                                    // text from the three headers. The shown text and the sent
                                    // codes therefore come from the same picks.
                                    prlAddressShowMenu.setVisibility(View.INVISIBLE);
                                    etMerchantArea.setText(tvAddressProvinceShow.getText().toString() + tvAddressCityShow.getText().toString() + tvAddressDistrictShow.getText().toString());
                                    // After onCreate, this is the only place receiveAreaSysNo is
                                    // set, and the confirm check relies on it.
                                    receiveAreaSysNo = mDistrictListBeanList.get(position2).getValue();
                                    cityNames = tvAddressCityShow.getText().toString().trim();
                                }
                            });
                        }
                    });
                }

            }
        });
        // Tapping the province header goes back to the first step: the other headers are cleared
        // and a fresh adapter is set. Codes picked earlier stay until new picks replace them.
        tvAddressProvinceShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //省
                if (mProvinceListBeanList != null && mProvinceListBeanList.size() > 0) {
                    lvAreaProvice.setVisibility(View.VISIBLE);
                    lvAreaCity.setVisibility(View.INVISIBLE);
                    lvAreaDistrict.setVisibility(View.INVISIBLE);
                    tvAddressProvinceShow.setVisibility(View.VISIBLE);
                    tvAddressProvinceShow.setText("请选择");
                    tvAddressCityShow.setVisibility(View.INVISIBLE);
                    tvAddressCityShow.setText("");
                    tvAddressDistrictShow.setVisibility(View.INVISIBLE);
                    tvAddressDistrictShow.setText("");
                    ItemProviceadapter proviceadapter1 = new ItemProviceadapter(ReceivingAddrManagerNewActivity.this, mProvinceListBeanList);
                    lvAreaProvice.setAdapter(proviceadapter1);
                }
            }
        });

    }


    /**
     * Fetches all of the user's addresses and keeps the first one whose city id, as text, equals
     * cityIdOut. For example, getCityId() 1101 becomes "1101" and matches a cityIdOut of "1101".
     * It is called only after a successful add with isReturnNow set.
     */
    private void getAllReceivingAddress(String cityIdOut) {

        Map map = new HashMap();
        map.put("userCode", getUserCode(getClass().getName(), "getAllReceivingAddress()"));
        UrlUtils mUrlUtils = new UrlUtils();
        GetRequest<String> getRequestUserMessage = OkGo.<String>get(mUrlUtils.api_CusHousingAddress_getAddressList).tag(mUrlUtils.api_CusHousingAddress_getAddressList)
                .params(map);
        getRequestUserMessage.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body();
                ApiBean mApiBean = JSON.parseObject(body, ApiBean.class);

                if (mApiBean.getStatus().equals("OK")) {
                    String message = mApiBean.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        List<ReceivingAddresNewBean> mReceivingAddresBeanList = null;
                        ReceivingAddresNewBean mReceivingAddVO = null;
                        mReceivingAddresBeanList = JSONObject.parseObject(message, new TypeReference<ArrayList<ReceivingAddresNewBean>>() {
                        });
                        if (mReceivingAddresBeanList != null && mReceivingAddresBeanList.size() > 0) {
                            for (int i = 0; i < mReceivingAddresBeanList.size(); i++) {
                                mReceivingAddVO = mReceivingAddresBeanList.get(i);
                                if (mReceivingAddVO != null) {
                                    int idOut = mReceivingAddVO.getCityId();
                                    // The loop breaks at the first match, so if two addresses
                                    // share a city, the earlier one in the list wins.
                                    if ((idOut + "").equals(cityIdOut)) {
                                        mReceivingAddresBean = mReceivingAddVO; //城市编号相同的地址
                                        break;
                                    }

                                }
                            }
                        }

                    }

                }
                // This code runs whether or not the status was OK or a match was found. The
                // returned parcel is whatever mReceivingAddresBean holds, and after an add that is
                // null unless a match was set.
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("mReceivingAddresBean", mReceivingAddresBean);
                mIntent.putExtras(mBundle);
                setResult(998, mIntent);
                finish();
            }

            // On failure the screen stays open and nothing is returned, even though the add itself
            // has already succeeded.
            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(ReceivingAddrManagerNewActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // The wait dialog shown here is dismissed by onSuccess or onError.
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(ReceivingAddrManagerNewActivity.this, "加载中");
            }
        });
    }
}
