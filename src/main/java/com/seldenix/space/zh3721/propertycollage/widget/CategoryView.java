/*
 * Shows one category's products in a two-column staggered grid and loads them page by page from a
 * signed JSON POST request. The first page is requested when the view first becomes visible to the
 * user, and later pages when loadMoreData is called. Both paths go through getSearcheData. It
 * shares the page counter offsets and the mode flag loadDataType with its response callback: mode
 * 1 replaces the shared row list and mode 2 appends to it. After each usable response the adapter
 * is told whether more pages remain and is then refreshed.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.seldenix.space.zh3721.propertycollage.adapter.base.LoadMoreScrollListener;
import com.seldenix.space.zh3721.propertycollage.adapter.home.HomeGoodBottomAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.ILoadMoreListener;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class CategoryView extends ChildRecyclerView implements OnUserVisibleChange, ILoadMoreListener {

    /**
     * Set as soon as the first request is attempted and cleared only when a first load fails. It
     * keeps onUserVisibleChange from starting the first load again.
     */
    private boolean hasLoadData = false;
    /**
     * 1 means the next successful response replaces all rows, and 2 means it appends them.
     * loadMoreData sets it to 2, and nothing in this class sets it back to 1.
     */
    private int loadDataType = 1;

    /**
     * Counts full pages received so far. The request offset is offsets * loadLimit + 1, so with a
     * limit of 10 the first request starts at 1 and the second at 11.
     */
    private int offsets = 0;
    /**
     * Page size sent as the limit, and also the threshold that decides whether a response was the
     * last page.
     */
    private int loadLimit = 10;

    /**
     * The same list object is handed to the adapter. Rows are changed in place here, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<HomeBottomProduceBean> mAllShopDataBeanList = new ArrayList<>();

    private ImageView ivBackTop = null;
    private HomeGoodBottomAdapter goodBottomAdapter = null;

    private int typeId;

    /**
     * The constructors used from layout attributes only call the parent and never call init, so
     * views built this way get no layout manager or adapter.
     */
    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields are assigned before init runs because initRecyclerView passes mainActivity,
     * mConstraintLayout and imageViewShop on to the adapter.
     */
    public CategoryView(Context context, int typeId, ImageView ivBackTop, MainActivity mainActivity, RelativeLayout mConstraintLayout, ImageView imageViewShop) {
        super(context);
        this.typeId = typeId;
        this.ivBackTop = ivBackTop;
        this.mainActivity = mainActivity;
        this.mConstraintLayout = mConstraintLayout;
        this.imageViewShop = imageViewShop;

        init();
    }

    private MainActivity mainActivity;
    private RelativeLayout mConstraintLayout;
    private ImageView imageViewShop;

    private void init() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        /**
         * 瀑布流布局，参数1为列数，参数2为布局方向
         */
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(getContext(), 2, 10);
        addItemDecoration(gridSpacingItemDecoration);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps, so each item stays in the column it was first laid out in.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, the notifyDataSetChanged after each page does not run change
        // animations.
        setItemAnimator(null);
        setLayoutManager(layoutManager);
        // 10 dp of padding on the left, top and right, and none at the bottom.
        setPadding((int) TDevice.dipToPx(getResources(), 10)
                , (int) TDevice.dipToPx(getResources(), 10)
                , (int) TDevice.dipToPx(getResources(), 10), 0);

        // Each column gets the screen width minus 30 dp, split in two. For example, if 30 dp comes
        // to 90 px on a screen 1080 px wide, each item is (1080 - 90) / 2 = 495 px wide.
        int itemWithd = (getResources().getDisplayMetrics().widthPixels - (int) TDevice.dipToPx(getResources(), 30)) / 2;
        goodBottomAdapter = new HomeGoodBottomAdapter(itemWithd
                , getContext()
                , mAllShopDataBeanList
                , 1
                , 3
                , this
                , null
                , mainActivity
                , mConstraintLayout
                , imageViewShop);
        setAdapter(goodBottomAdapter);
        // The listener is given this view, which implements ILoadMoreListener; loadMoreData below
        // is that callback.
        setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void onUserVisibleChange(boolean isVisibleToUser) {
        // The flag is set before the request is made, so the first load runs at most once per
        // view, even if it returns early. A failed first load clears the flag so the next visible
        // change tries again. After that, rows come only from loadMoreData.
        if (!hasLoadData && isVisibleToUser) {
            //加载所有商品
            hasLoadData = true;
            // While offsets is still 0, this asks for at most loadLimit rows starting at offset 1.
            getSearcheData(loadLimit, offsets * loadLimit + 1, typeId + "");
        }
    }

    /*==============================================接口相关请求=======================================*/
    /**
     * 获取首页商品接口
     *
     * @param secondTypeId 二级分类id，"100"表示不按分类筛选
     */
    private void getSearcheData(int loadLimit, int offset, String secondTypeId) {
        Map<String, Object> retParam = new HashMap<>();
        // Stays empty when no user info is stored, and in that case no request is sent.
        String storeId = "";
        UserInfoBean userInfoBean = ((PropertyCollageApp) getContext().getApplicationContext()).imdata.getUserInfoBean();
        if (userInfoBean != null) {
            storeId = userInfoBean.getStoreId() + "";
        }
        if (StringUtils.isEmpty(storeId)) {
            return;
        }
        retParam.put("storeId", storeId);
        retParam.put("limit", loadLimit);
        retParam.put("offset", offset);
        // "100" means no category filter, so the second-level type key is left out of the body.
        if (!secondTypeId.equals("100")) {
            retParam.put("proHomeTypeSecondId", secondTypeId);
        }

        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_index_queryProHomeTypeProducts;
        // The signature is computed before "sign" itself is added, so it covers only storeId,
        // limit, offset and the optional type id.
        String sign = ApiSign.getSignObject(retParam, "YOUR_SIGN_KEY");
        retParam.put("sign", sign);
        // The parameters are sent as one JSON object in the request body, not as form fields.
        String json = JSON.toJSONString(retParam);
        final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonType, json);
        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as an ApiBean first. Only status "OK" is acted on;
                        // any other status leaves the list and the adapter unchanged.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            if (!StringUtils.isEmpty(apiBean.getRows())) {
                                // rows holds a JSON array as a string, which is parsed a second
                                // time into product beans.
                                List<HomeBottomProduceBean> homeBottomProduceBeanList = JSON.parseObject(apiBean.getRows(), new TypeReference<ArrayList<HomeBottomProduceBean>>() {
                                });
                                if (homeBottomProduceBeanList != null && homeBottomProduceBeanList.size() > 0) {
                                    // A page of fewer than loadLimit rows is taken as the last
                                    // one.
                                    if (homeBottomProduceBeanList.size() < loadLimit) {
                                        goodBottomAdapter.setPageCount(homeBottomProduceBeanList.size());
                                        goodBottomAdapter.setHasMore(false);
                                    } else {
                                        goodBottomAdapter.setPageCount(homeBottomProduceBeanList.size());
                                        goodBottomAdapter.setHasMore(true);
                                        // Only a full page advances offsets. After 10 rows with a
                                        // limit of 10, the next request starts at 11; a short page
                                        // leaves offsets where it was.
                                        offsets += 1;
                                    }
                                    // On the first load the list is cleared before it is filled,
                                    // so any earlier rows are dropped. On later loads the new rows
                                    // are appended after the existing ones.
                                    if (loadDataType == 1) {//第一次加载数据
                                        if (mAllShopDataBeanList.size() > 0) {
                                            mAllShopDataBeanList.clear();
                                        }
                                        mAllShopDataBeanList.addAll(homeBottomProduceBeanList);
                                    } else if (loadDataType == 2) {
                                        mAllShopDataBeanList.addAll(homeBottomProduceBeanList);
                                    }
                                    goodBottomAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty array or an empty rows string is treated as the
                                    // last page: loading stops and the current rows are kept.
                                    goodBottomAdapter.setHasMore(false);
                                    goodBottomAdapter.notifyDataSetChanged();
                                }
                            } else {
                                goodBottomAdapter.setHasMore(false);
                                goodBottomAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a failed first load clears hasLoadData. A failed later page leaves
                        // offsets unchanged, so the next loadMoreData asks for the same offset
                        // again.
                        if (loadDataType == 1) {
                            hasLoadData = false;
                        }
                    }
                });
    }
    /*==========================================end===========================================*/

    /**
     * load more data
     */
    @Override
    public void loadMoreData() {
        // Switches the callback to append mode before the request is sent; from then on, responses
        // add rows instead of replacing them.
        loadDataType = 2;
        // Uses the same offset rule as the first load; for example, offsets 2 gives offset 21.
        getSearcheData(loadLimit, offsets * loadLimit + 1, typeId + "");
    }
}
