/*
 * Caches the views of one content-heavy RecyclerView row so that code binding the row can reach
 * them without searching again. Every lookup happens once in the constructor, through findViewById
 * on the item view with an explicit cast to the declared widget type. A view of another type under
 * an id throws ClassCastException at creation, while a missing id leaves its field null. Most
 * fields form groups that repeat across slots numbered 1 to 3 (time, wuye, labels). Alongside them
 * sit a countdown timer view, a GridView, a horizontal scroller and a website block, none of them
 * numbered.
 */
package com.seldenix.space.zh3721.propertycollage.holder;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewLeft;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewRight;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageTopRoundView;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDownTimerView;

/**
 * Every field is public and assigned only in the constructor; the holder keeps no other state and
 * does no binding itself.
 */
public class SimpleCenterContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Three time slots, each with an OvalImageTopRoundView image, a LinearLayout container and a
     * price TextView; ll_time_more_good is the one unnumbered container declared with them.
     */
    public OvalImageTopRoundView ivTimeGood1, ivTimeGood2, ivTimeGood3;
    public LinearLayout ll_time1, ll_time2, ll_time3,ll_time_more_good;
    public TextView tv_time_price1, tv_time_price2, tv_time_price3;

    /**
     * The wuye slots mirror the time slots, except that their containers are RelativeLayouts
     * rather than LinearLayouts, so the layout must use that type under the ll_wuye ids.
     */
    public OvalImageTopRoundView ivWuyeGood1, ivWuyeGood2, ivWuyeGood3;
    public RelativeLayout ll_wuye1, ll_wuye2, ll_wuye3;
    public TextView tv_wuye_price1, tv_wuye_price2, tv_wuye_price3, tv_wuye_tip,tv_recommend_more,tv_active_more;
    /**
     * Declared as RushBuyCountDownTimerView despite its tv_ prefix; the view under tv_active_time
     * must be of that type.
     */
    public RushBuyCountDownTimerView  tv_active_time;
    public LinearLayout  ll_active,ll_recommend;

    /**
     * Extra per-slot views for the time group: old price, sell-finish text and container, and
     * money text, each numbered 1 to 3; the wuye counterparts follow on the next lines.
     */
    public TextView tv_time_tip,tv_time_good_old_price1,tv_time_good_old_price2,tv_time_good_old_price3,tv_time_sell_finish1,tv_time_sell_finish2,tv_time_sell_finish3,  tv_time_good_money1,tv_time_good_money2,tv_time_good_money3;
    public LinearLayout ll_sell_finish_time1,ll_sell_finish_time2,ll_sell_finish_time3,ll_time_msg,ll_wuye_msg1,ll_wuye_msg2,ll_wuye_msg3;
    public TextView tv_wuye_sell_finish1,tv_wuye_sell_finish2,tv_wuye_sell_finish3,tv_wuye_good_old_price1,tv_wuye_good_old_price2,tv_wuye_good_old_price3;
    public LinearLayout ll_sell_finish_wuye1,ll_sell_finish_wuye2,ll_sell_finish_wuye3,ll_choose_love;
    public TextView tv_wuye_good_money1,tv_wuye_good_money2,tv_wuye_good_money3;

    public GridView gv_main_home;

    public TextView tv_avtivity_name;
    /**
     * Label views come in left and right pairs for each slot index 1 to 3, with separate
     * LabelRoundViewLeft and LabelRoundViewRight types.
     */
    public LabelRoundViewLeft iv_label_left1,iv_label_left2,iv_label_left3;
    public LabelRoundViewRight iv_label_right1, iv_label_right2, iv_label_right3;
    public ImageView iv_activity_off_line;
    public HorizontalScrollView horizontalScrollView;

    public Button btn_offline_test;

    /**
     * Website block: one image, its LinearLayout container, and two TextViews for title and
     * address.
     */
    public ImageView iv_website;
    public LinearLayout ll_website;
    public TextView tv_website_title,tv_website_addr;

    /**
     * The order of lookups does not matter: each findViewById call searches itemView on its own
     * and depends on no other field.
     */
    public SimpleCenterContentViewHolder(View itemView) {
        super(itemView);
        ivTimeGood1 = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_time_good1);
        ivTimeGood2 = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_time_good2);
        ivTimeGood3 = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_time_good3);
        ll_time1 = (LinearLayout) itemView.findViewById(R.id.ll_time1);
        ll_time2 = (LinearLayout) itemView.findViewById(R.id.ll_time2);
        ll_time3 = (LinearLayout) itemView.findViewById(R.id.ll_time3);
        ll_time_more_good = (LinearLayout) itemView.findViewById(R.id.ll_time_more_good);
        tv_time_price1 = (TextView) itemView.findViewById(R.id.tv_time_price1);
        tv_time_price2 = (TextView) itemView.findViewById(R.id.tv_time_price2);
        tv_time_price3 = (TextView) itemView.findViewById(R.id.tv_time_price3);

        ivWuyeGood1 = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_wuye_good1);
        ivWuyeGood2 = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_wuye_good2);
        ivWuyeGood3 = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_wuye_good3);
        ll_wuye1 = (RelativeLayout) itemView.findViewById(R.id.ll_wuye1);
        ll_wuye2 = (RelativeLayout) itemView.findViewById(R.id.ll_wuye2);
        ll_wuye3 = (RelativeLayout) itemView.findViewById(R.id.ll_wuye3);
        tv_wuye_price1 = (TextView) itemView.findViewById(R.id.tv_wuye_price1);
        tv_wuye_price2 = (TextView) itemView.findViewById(R.id.tv_wuye_price2);
        tv_wuye_price3 = (TextView) itemView.findViewById(R.id.tv_wuye_price3);
        tv_wuye_tip = (TextView) itemView.findViewById(R.id.tv_wuye_tip);
        tv_recommend_more = (TextView) itemView.findViewById(R.id.tv_recommend_more);
        tv_active_more= (TextView) itemView.findViewById(R.id.tv_active_more);
        // A view of another type under tv_active_time throws ClassCastException here, before the
        // row is ever bound.
        tv_active_time = (RushBuyCountDownTimerView ) itemView.findViewById(R.id.tv_active_time);
        ll_active= (LinearLayout ) itemView.findViewById(R.id.ll_active);
        ll_recommend= (LinearLayout ) itemView.findViewById(R.id.ll_recommend);


        //限购商品
        tv_time_tip = (TextView) itemView.findViewById(R.id.tv_time_tip);
        // The lookups in this block cover both groups: from ll_wuye_msg1 onward they fill wuye
        // fields, while ll_time_msg and ll_choose_love are single views with no slot number.
        tv_time_good_old_price1 = (TextView) itemView.findViewById(R.id.tv_time_good_old_price1);
        tv_time_good_old_price2 = (TextView) itemView.findViewById(R.id.tv_time_good_old_price2);
        tv_time_good_old_price3 = (TextView) itemView.findViewById(R.id.tv_time_good_old_price3);
        tv_time_sell_finish1 = (TextView) itemView.findViewById(R.id.tv_time_sell_finish1);
        tv_time_sell_finish2 = (TextView) itemView.findViewById(R.id.tv_time_sell_finish2);
        tv_time_sell_finish3 = (TextView) itemView.findViewById(R.id.tv_time_sell_finish3);
        ll_sell_finish_time1 = (LinearLayout) itemView.findViewById(R.id.ll_sell_finish_time1);
        ll_sell_finish_time2 = (LinearLayout) itemView.findViewById(R.id.ll_sell_finish_time2);
        ll_sell_finish_time3 = (LinearLayout) itemView.findViewById(R.id.ll_sell_finish_time3);
        tv_time_good_money1 = (TextView) itemView.findViewById(R.id.tv_time_good_money1);
        tv_time_good_money2 = (TextView) itemView.findViewById(R.id.tv_time_good_money2);
        tv_time_good_money3 = (TextView) itemView.findViewById(R.id.tv_time_good_money3);
        ll_time_msg = (LinearLayout) itemView.findViewById(R.id.ll_time_msg);
        ll_wuye_msg1 = (LinearLayout) itemView.findViewById(R.id.ll_wuye_msg1);
        ll_wuye_msg2 = (LinearLayout) itemView.findViewById(R.id.ll_wuye_msg2);
        ll_wuye_msg3 = (LinearLayout) itemView.findViewById(R.id.ll_wuye_msg3);
        tv_wuye_sell_finish1 = (TextView) itemView.findViewById(R.id.tv_wuye_sell_finish1);
        tv_wuye_sell_finish2 = (TextView) itemView.findViewById(R.id.tv_wuye_sell_finish2);
        tv_wuye_sell_finish3 = (TextView) itemView.findViewById(R.id.tv_wuye_sell_finish3);
        tv_wuye_good_old_price1= (TextView) itemView.findViewById(R.id.tv_wuye_good_old_price1);
        tv_wuye_good_old_price2 = (TextView) itemView.findViewById(R.id.tv_wuye_good_old_price2);
        tv_wuye_good_old_price3= (TextView) itemView.findViewById(R.id.tv_wuye_good_old_price3);
        ll_sell_finish_wuye1 = (LinearLayout) itemView.findViewById(R.id.ll_sell_finish_wuye1);
        ll_sell_finish_wuye2= (LinearLayout) itemView.findViewById(R.id.ll_sell_finish_wuye2);
        ll_sell_finish_wuye3= (LinearLayout) itemView.findViewById(R.id.ll_sell_finish_wuye3);
        ll_choose_love= (LinearLayout) itemView.findViewById(R.id.ll_choose_love);
        tv_wuye_good_money1= (TextView) itemView.findViewById(R.id.tv_wuye_good_money1);
        tv_wuye_good_money2= (TextView) itemView.findViewById(R.id.tv_wuye_good_money2);
        tv_wuye_good_money3 = (TextView) itemView.findViewById(R.id.tv_wuye_good_money3);


                // Single GridView lookup; the field is null if the row has no gv_main_home.
                gv_main_home = (GridView) itemView.findViewById(R.id.gv_main_home);

        tv_avtivity_name = (TextView) itemView.findViewById(R.id.tv_avtivity_name);
        // All three left and right labels are looked up; renaming any one id in the layout leaves
        // only that field null.
        iv_label_left1 = (LabelRoundViewLeft) itemView.findViewById(R.id.iv_label_left1);
        iv_label_left2 = (LabelRoundViewLeft) itemView.findViewById(R.id.iv_label_left2);
        iv_label_left3 = (LabelRoundViewLeft) itemView.findViewById(R.id.iv_label_left3);
        iv_label_right1 = (LabelRoundViewRight) itemView.findViewById(R.id.iv_label_right1);
        iv_label_right2 = (LabelRoundViewRight) itemView.findViewById(R.id.iv_label_right2);
        iv_label_right3 = (LabelRoundViewRight) itemView.findViewById(R.id.iv_label_right3);
        // The offline image and horizontalScrollView are single views with no slot index.
        iv_activity_off_line = (ImageView) itemView.findViewById(R.id.iv_activity_off_line);
        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);

        btn_offline_test = (Button) itemView.findViewById(R.id.btn_offline_test);
        // The website views come last and rely on none of the lookups before them.
        iv_website= (ImageView) itemView.findViewById(R.id.iv_website);
        ll_website= (LinearLayout) itemView.findViewById(R.id.ll_website);
        tv_website_title= (TextView) itemView.findViewById(R.id.tv_website_title);
        tv_website_addr = (TextView) itemView.findViewById(R.id.tv_website_addr);
    }
}
