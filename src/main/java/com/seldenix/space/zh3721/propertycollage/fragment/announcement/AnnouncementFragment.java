/*
 * Shows one tab of community announcements as a paged list with pull-to-refresh and load-more,
 * fetched through a signed JSON POST. newInstance stores the tab number, and onAttach turns it
 * into a noticeType. onLazyInitView, onRefresh and the load-more listener all call getMyOrders
 * with the shared limit and offset fields. The response callback reads loadType to decide whether
 * to replace or append to announcementBeanAllList, the same list the adapter draws, then advances
 * offset and toggles the empty view. Tapping a row marks it read and opens the detail screen after
 * a short delay.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.announcement.AnnouncementListAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.announcement.AnnouncementBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.announcement.AnnouncementDedtailedActivity;
import com.seldenix.space.zh3721.propertycollage.ui.announcement.CommunityPublicAnnouncementActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * @description: 社区公共公告列表界面
 */
public class AnnouncementFragment extends BaseFragment implements OnRefreshListener, AnnouncementListAdapter.IAnnouncementCallBack {

    /**
     * 消息列表容器
     */
    @BindView(R.id.swipe_target)
    com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView swipeTarget;

    /**
     * 下拉刷新
     */
    @BindView(R.id.swipeToLoadLayout)
    com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * 数据为空时显示到的布局
     */
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;

    private Unbinder unbinder;

    /**
     * This is sent as the page size, but onSuccess advances offset by a fixed 10 and treats fewer
     * than 10 rows as the last page, so the two must stay in step.
     */
    private int limit = 10;
    /**
     * Start of the next page. Lazy init and refresh reset it to 0, and each non-empty page raises
     * it by 10, so after two full pages it is 20.
     */
    private int offset = 0;
    /**
     * 1 means the next response replaces the list, and 2 means it is appended. The value is read
     * when a response arrives, so it reflects the latest request started, not necessarily the one
     * being answered.
     */
    private int loadType = 1;

    /**
     * Sent as noticeType, and stays empty unless the tab argument is 0 to 3.
     */
    private String noticeType = "";

    private AnnouncementListAdapter announcementListAdapter = null;

    /**
     * The adapter is given this list in onCreateView, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the list to redraw.
     */
    private List<AnnouncementBean> announcementBeanAllList = new ArrayList<>();

    private int tabNo = 0;

    /**
     * 通过该方法传递参数给Fragment
     * @param tab 标签页序号
     */
    public static AnnouncementFragment newInstance(int tab) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle bundle = new Bundle();
        // The key "tab" must match the one onAttach reads.
        bundle.putInt("tab",tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 读取传入的tab参数，确定公告类型
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // A missing bundle, a missing key or a tab outside 0 to 3 leaves noticeType as "". Tab 2,
        // for example, gives "3".
        if(args != null && args.containsKey("tab")){
            int tab = args.getInt("tab");
            if(tab == 0){
                noticeType = "1";
            }else if(tab == 1){
                noticeType = "2";
            }else if(tab == 2){
                noticeType = "3";
            }else if(tab == 3){
                noticeType = "4";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_fragment_announce, null);

        // Fills the @BindView fields, and onDestroyView releases them through unbinder.
        unbinder = ButterKnife.bind(this,view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),linearLayoutManager.getOrientation(), false);
        //设置分割线
        divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_device_list_0dp));
        swipeTarget.addItemDecoration(divider);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);
        // Both context arguments are the host activity, and the fragment itself is passed as the
        // IAnnouncementCallBack whose gotoDetailed opens details.
        announcementListAdapter = new AnnouncementListAdapter(getActivity(),announcementBeanAllList,getActivity(),AnnouncementFragment.this);
        swipeTarget.setAdapter(announcementListAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);

        swipeTarget.useDefaultLoadMore("没有更多公告了...");
        // Load-more starts enabled, with the same flags onSuccess sets when a full page arrives.
        swipeTarget.loadMoreFinish(false, true);
        //加载更多的监听器
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadType = 2; //上啦加载更多
                // Uses the current offset field, which has already been advanced past the pages
                // shown.
                getMyOrders(limit, offset);
            }
        });

        return view;
    }



    /**
     * 懒加载 首次加载的时候会执行此方法
     * @param savedInstanceState
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Resets paging before the first fetch. loadType keeps its default of 1, so the response
        // replaces the list.
        offset = 0;
        getMyOrders(limit, offset);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadType = 1; //下拉刷新
        offset = 0;
        // Passes a literal 0 for the request. The offset field was just reset, so the response
        // callback adds 10 starting from zero.
        getMyOrders(limit, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // ButterKnife sets the bound views to null here. The response callbacks rely on this
            // through their swipeToLoadLayout null check when a reply arrives after the view is
            // gone.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 去详情页面
     * @param anInt
     */
    @Override
    public void gotoDetailed(int anInt) {
        // anInt is a position in announcementBeanAllList. An out-of-range value throws
        // IndexOutOfBoundsException, and the null check below only covers null entries.
        AnnouncementBean announcementBean = announcementBeanAllList.get(anInt);
        if (announcementBean != null) {
            // The id is passed to the detail screen as a string under communityNoticeId.
            String orderListParam = "" + announcementBean.getId();
            final Bundle bundle = new Bundle();
            bundle.putString("communityNoticeId", orderListParam);

            //改变当前item的属性，已读，未读
            announcementBean.setIsRead(1);
            // Redraws the whole list so the row's new read state shows before the delayed
            // navigation.
            announcementListAdapter.notifyDataSetChanged();


            //延迟200毫秒后进入详情界面
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    //跳转公告详情
                    Intent intent = new Intent(getActivity(), AnnouncementDedtailedActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }, 200);

        }

    }

    /**
     * 获取公告列表
     * 默认一次加载数量为10条
     */
    private void getMyOrders(final int limit,final int offset){

        Map<String,Object> map = new HashMap<>();
        // Assumes the host activity is CommunityPublicAnnouncementActivity; any other host makes
        // this cast throw ClassCastException.
        String storeId = ((CommunityPublicAnnouncementActivity) getActivity()).getStoreId();
        map.put("storeId",storeId);

        String userCode = ((CommunityPublicAnnouncementActivity) getActivity()).getUserCode("","");

        map.put("userCode",userCode);

        map.put("noticeType",noticeType);
        // Numbers are sent as strings, like the other values, before signing.
        map.put("limit",limit + "");
        map.put("offset",offset + "");

        // The signature is computed from the map as it stands, so it covers every field put above
        // and not sign itself.
        String sign = ApiSign.getSignObject(map, "YOUR_SIGN_SALT");
        map.put("sign", sign);
        String json = JSON.toJSONString(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        final String url = new UrlUtils().apiCusHousingCommunityNoticeList;
        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        // The bound views are null once onDestroyView has run, so a late reply
                        // stops here without touching the UI.
                        if (swipeToLoadLayout == null) {
                            return;
                        }
                        //关闭下拉刷新控件
                        swipeToLoadLayout.setRefreshing(false);
                        //关闭上拉加载控件
                        swipeToLoadLayout.setLoadingMore(false);

                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);

                        String status = apiBean.getStatus();
                        // Any status other than OK or ERROR changes nothing except the empty-view
                        // check below.
                        if (status.equals("OK")) {
                            apiBean.getMessage();
                            String rows = apiBean.getRows();
                            // An empty page on refresh empties the list. On load-more it only
                            // turns load-more off and keeps the existing rows.
                            if(StringUtils.isEmpty(rows) || rows.equals("[]")){
                                if(loadType == 1 || loadType == 3){
                                    announcementBeanAllList.clear();
                                    announcementListAdapter.notifyDataSetChanged();
                                    swipeTarget.loadMoreFinish(false,false);
                                }else if(loadType == 2){
                                    swipeTarget.loadMoreFinish(false,false);
                                }
                            }else{
                                List<AnnouncementBean> announcementBeanList = JSON.parseObject(rows, new TypeReference<List<AnnouncementBean>>() {});
                                if(announcementBeanList != null && announcementBeanList.size() > 0){
                                    // The field is advanced by a full page size, not by the number
                                    // of rows received. A last page of 3 rows still adds 10, but
                                    // the check below then turns load-more off.
                                    AnnouncementFragment.this.offset = AnnouncementFragment.this.offset + 10;
                                    if (loadType == 1 || loadType == 3) {
                                        swipeTarget.setVisibility(View.VISIBLE);
                                        if (announcementBeanAllList != null && announcementBeanAllList.size() > 0) {
                                            announcementBeanAllList.clear();
                                        }
                                        announcementBeanAllList.addAll(announcementBeanList);
                                    } else if (loadType == 2) {
                                        announcementBeanAllList.addAll(announcementBeanList);
                                    }
                                    announcementListAdapter.notifyDataSetChanged();

                                    // A full page of 10 keeps load-more on, and fewer rows end it.
                                    // With 23 items the pages come back as 10, 10 and 3, and the
                                    // third turns it off. With exactly 20, a third request returns
                                    // no rows and ends it there.
                                    if(announcementBeanList.size() >= 10){
                                        swipeTarget.loadMoreFinish(false, true);
                                    }else{
                                        swipeTarget.loadMoreFinish(false,false);
                                    }
                                }
                            }

                        } else if (status.equals("ERROR")) {
                            // The server message is shown as is, and the list and offset stay
                            // unchanged.
                            Toast.makeText(getActivity(), apiBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        //列表数据判断
                        if (announcementBeanAllList != null && announcementBeanAllList.size() == 0) {
                            swipeTarget.setVisibility(View.GONE);
                            rlEmptShow.setVisibility(View.VISIBLE);
                        } else {
                            swipeTarget.setVisibility(View.VISIBLE);
                            rlEmptShow.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the list, offset and loadType as they were, so
                        // the next pull or load-more retries the same page.
                        WaitDialog.dismiss();
                        if (swipeToLoadLayout == null) {
                            return;
                        }
                        //关闭下拉刷新控件
                        swipeToLoadLayout.setRefreshing(false);
                        //关闭上拉加载控件
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shown before the request is sent. Dismissed in onSuccess and onError.
                        WaitDialog.show(getActivity(), "加载中");
                    }
                });


    }

}
