/*
 * Assigns ReceivingAddrManagerNewActivity's view fields, including the address form, its
 * area-picker lists and labels, from the activity's layout. Teardown nulls the fields again.
 * Construction with only the activity searches its window decor view, so the content view must
 * already be set. Each lookup throws if its id is absent or the view has another type. unbind
 * clears the target first, then every field, and may run once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.address;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class ReceivingAddrManagerNewActivity_ViewBinding implements Unbinder {
    private ReceivingAddrManagerNewActivity target;

    public ReceivingAddrManagerNewActivity_ViewBinding(ReceivingAddrManagerNewActivity target) {
        // The whole window is the search root, so views anywhere in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ReceivingAddrManagerNewActivity_ViewBinding(ReceivingAddrManagerNewActivity target, View source) {
        this.target = target;

        // The fields are written straight from outside the activity, so they must not be private,
        // and each must accept the class named in its lookup.
        target.tvRecevingAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_receving_address_area, "field 'tvRecevingAddressArea'", TextView.class);
        target.cbRecevingAddressChooseDefault = Utils.findRequiredViewAsType(source, R.id.cb_receving_address_choose_default, "field 'cbRecevingAddressChooseDefault'", CheckBox.class);
        target.btnPersonalCenterReceivingAddrConfirm = Utils.findRequiredViewAsType(source, R.id.btn_personal_center_receiving_addr_confirm, "field 'btnPersonalCenterReceivingAddrConfirm'", Button.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etMenpaihao = Utils.findRequiredViewAsType(source, R.id.et_menpaihao, "field 'etMenpaihao'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
        target.etMerchantArea = Utils.findRequiredViewAsType(source, R.id.et_merchant_area, "field 'etMerchantArea'", EditText.class);
        target.ivClosed = Utils.findRequiredViewAsType(source, R.id.iv_closed, "field 'ivClosed'", ImageView.class);
        target.tvDeleteAddr = Utils.findRequiredViewAsType(source, R.id.tv_delete_addr, "field 'tvDeleteAddr'", TextView.class);
        // Several layout ids end in an extra 1 that the field names lack, as in lv_area_provice1
        // for lvAreaProvice. A layout change must keep the ids used here, not follow the field
        // names.
        target.lvAreaProvice = Utils.findRequiredViewAsType(source, R.id.lv_area_provice1, "field 'lvAreaProvice'", ListView.class);
        target.lvAreaCity = Utils.findRequiredViewAsType(source, R.id.lv_area_city1, "field 'lvAreaCity'", ListView.class);
        target.lvAreaDistrict = Utils.findRequiredViewAsType(source, R.id.lv_area_district1, "field 'lvAreaDistrict'", ListView.class);
        target.tvAddressProvinceShow = Utils.findRequiredViewAsType(source, R.id.tv_address_province_show1, "field 'tvAddressProvinceShow'", TextView.class);
        target.tvAddressCityShow = Utils.findRequiredViewAsType(source, R.id.tv_address_city_show1, "field 'tvAddressCityShow'", TextView.class);
        target.tvAddressDistrictShow = Utils.findRequiredViewAsType(source, R.id.tv_address_district_show1, "field 'tvAddressDistrictShow'", TextView.class);
        // Here the id ends in 11 while the field ends in a single 1, which is the same pattern of
        // an extra trailing 1.
        target.llAddressShow1 = Utils.findRequiredViewAsType(source, R.id.ll_address_show11, "field 'llAddressShow1'", LinearLayout.class);
        // This view is looked up as the androidx PercentRelativeLayout, so the layout must declare
        // that class or a subclass of it.
        target.prlAddressShowMenu = Utils.findRequiredViewAsType(source, R.id.prl_address_show_menu1, "field 'prlAddressShowMenu'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
        ReceivingAddrManagerNewActivity target = this.target;
        // Calling unbind on an already cleared binding throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is dropped before the fields, so a repeated call fails at the check above.
        this.target = null;

        // Each bound field is reset to null so the activity no longer holds its views after
        // teardown, and any stray later use fails immediately.
        target.tvRecevingAddressArea = null;
        target.cbRecevingAddressChooseDefault = null;
        target.btnPersonalCenterReceivingAddrConfirm = null;
        target.etAddress = null;
        target.etMenpaihao = null;
        target.etName = null;
        target.etPhone = null;
        target.etDetailAddress = null;
        target.etMerchantArea = null;
        target.ivClosed = null;
        target.tvDeleteAddr = null;
        target.lvAreaProvice = null;
        target.lvAreaCity = null;
        target.lvAreaDistrict = null;
        target.tvAddressProvinceShow = null;
        target.tvAddressCityShow = null;
        target.tvAddressDistrictShow = null;
        target.llAddressShow1 = null;
        target.prlAddressShowMenu = null;
    }
}
