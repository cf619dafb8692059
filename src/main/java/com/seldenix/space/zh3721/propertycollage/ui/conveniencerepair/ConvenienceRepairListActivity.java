/*
 * Shows a paged list of repair records for the current user code and keeps it in step with
 * pull-to-refresh, load-more and the repair form. getRepiredList is the single network path:
 * onCreate (first load), the load-more listener, onRefresh and onActivityResult each set loadType
 * and offset before calling it. The success callback reads loadType to decide whether to replace
 * or append rows in the list shared with the adapter, moves offset forward and tells the recycler
 * whether another page may exist. After each successful response, an empty list swaps the recycler
 * for the empty-state layout.
 */
package com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.convenienrepair.ConvenienceRepairListAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.repaired.RepiaredLIstBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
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

public class ConvenienceRepairListActivity extends NormalActivity implements ConvenienceRepairListAdapter.IConvenieneRepairListener, OnRefreshListener {


    /**
     * Page size sent as "limit"; no code here changes it.
     */
    private int limit = 10;
    /**
     * Offset of the next page to request. It goes back to 0 on refresh and grows by 10 after each
     * non-empty page, so requests go 0, 10, 20 and so on.
     */
    private int offset = 0;
    /**
     * Read only inside the success callback, so it must be set before getRepiredList is called.
     * Types 1 and 3 replace the list, and type 2 appends to it.
     */
    private int loadType = 1;//加载类型  1首次加载   2加载更多  3刷新
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;

    private ConvenienceRepairListAdapter convenienceRepairListAdapter = null;
    /**
     * The adapter is given this same list object, so it is changed in place with clear and addAll,
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<RepiaredLIstBean> mReceivingAddresBeanAllList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience_repair_list);
        ButterKnife.bind(this);

        setTitle(true, false, "便民维修");
        getTvtitleRight().setVisibility(View.VISIBLE);
        getTvtitleRight().setText("去维修");
        getTvTitleLeft().setText("占位置");
        getTvTitleLeft().setVisibility(View.INVISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), false);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_device_list_1dp);
        dividerItemDecoration.setDrawable(drawable);
        swipeTarget.addItemDecoration(dividerItemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);

        convenienceRepairListAdapter = new ConvenienceRepairListAdapter(this, mReceivingAddresBeanAllList, this);
        swipeTarget.setAdapter(convenienceRepairListAdapter);
        // Turns on the built-in load-more footer. The next call reports no further pages until a
        // response shows a full page.
        swipeTarget.useDefaultLoadMore();
        swipeTarget.loadMoreFinish(false, false);
        swipeToLoadLayout.setOnRefreshListener(this);//下拉刷新监听
        getTvtitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the repair form with request code 22. onActivityResult reloads the list
                // when the form returns result code 22.
                goToActivity(ConvenienceRepairListActivity.this, ConvenienceRepairActivity.class, true, 22);
            }
        });

        /**
         * 加载更多
         */
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the offset left by the last non-empty page.
                loadType = 2;
                getRepiredList(limit, offset);
            }
        });
        getRepiredList(limit, offset);
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same list the adapter draws from.
        RepiaredLIstBean  repiaredLIstBean =mReceivingAddresBeanAllList.get(position);
        if(repiaredLIstBean!=null){
            String id=repiaredLIstBean.getId()+"";
            Bundle bundle=new Bundle();
            bundle.putString("id",id);
            goToActivity(ConvenienceRepairListActivity.this, ConvenienceRepairDetailedActivity.class,bundle);
        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. It restarts from offset 0 as a refresh, so the returned
        // rows replace the current ones.
        if (resultCode == 22) {
            offset = 0;
            loadType = 3;
            getRepiredList(limit, offset);
        }
    }

    private void getRepiredList(int limit_, final int offset_) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("userCode", this.getUserCode("", ""));
        map.put("limit", limit_ + "");
        map.put("offset", offset_ + "");
        // The sign is computed over the map before "sign" is added, so it covers userCode, limit
        // and offset only. Any new parameter must be put in the map above this line.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));

        String param = JSON.toJSONString(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, param);
        // The URL also serves as the request tag.
        final String url = new UrlUtils().apiCusHousingRepairGetList;
        OkGo.<String>post(url).tag(url).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are stopped whichever action started the request.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);

                ApiBean baseBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = baseBean.getStatus();
                if (status.equals("OK")) {
                    String message = baseBean.getMessage();
                    String rows = baseBean.getRows();

                    List<RepiaredLIstBean> repiaredLIstBeans = null;
                    // A null, empty or "[]" rows value counts as no data and takes the else branch
                    // below.
                    if (!StringUtils.isEmpty(rows) && !rows.equals("[]")) {
                        repiaredLIstBeans = JSON.parseObject(rows, new TypeReference<List<RepiaredLIstBean>>() {
                        });
                        if (repiaredLIstBeans != null && repiaredLIstBeans.size() > 0) {
                            // For example, after the first page offset goes from 0 to 10, so the
                            // next load-more asks for rows 10 onward.
                            offset += 10;
                            /**
                             *1首次加载
                             * 2加载更多
                             * 3刷新
                             */
                            if (loadType == 1 || loadType == 3) {
                                swipeTarget.setVisibility(View.VISIBLE);
                                // On a first load or refresh the old rows are dropped so the new
                                // first page is not appended to stale data.
                                if (mReceivingAddresBeanAllList != null && mReceivingAddresBeanAllList.size() > 0) {
                                    mReceivingAddresBeanAllList.clear();
                                }
                                mReceivingAddresBeanAllList.addAll(repiaredLIstBeans);
                            } else if (loadType == 2) {
                                mReceivingAddresBeanAllList.addAll(repiaredLIstBeans);
                            }
                            convenienceRepairListAdapter.notifyDataSetChanged();
                            // A full page of 10 or more means another page may exist and load-more
                            // stays enabled. A page of, say, 7 rows ends paging.
                            if (repiaredLIstBeans.size() >= 10) {
                                swipeTarget.loadMoreFinish(false, true);
                            } else {
                                swipeTarget.loadMoreFinish(false, false);
                            }
                        }
                    } else {
                        // With no rows on a first load or refresh, the list is emptied so stale
                        // rows vanish. With no rows on load-more, only paging is stopped and the
                        // shown rows stay.
                        if (loadType == 1 || loadType == 3) {
                            mReceivingAddresBeanAllList.clear();
                            convenienceRepairListAdapter.notifyDataSetChanged();
                            swipeTarget.loadMoreFinish(false, false);
                        } else if (loadType == 2) {
                            swipeTarget.loadMoreFinish(false, false);
                        }
                    }
                }
                // Runs even when the status is not "OK", so the empty layout always matches the
                // current list contents.
                if (mReceivingAddresBeanAllList != null && mReceivingAddresBeanAllList.size() == 0) {
                    swipeTarget.setVisibility(View.GONE);
                    rlEmptShow.setVisibility(View.VISIBLE);
                } else {
                    swipeTarget.setVisibility(View.VISIBLE);
                    rlEmptShow.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(Response<String> response) {
                // On failure the list, offset and loadType are left unchanged, so a retry asks for
                // the same page.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page and replaces the list.
        offset = 0;
        loadType = 3;

        getRepiredList(limit, offset);
    }
}
