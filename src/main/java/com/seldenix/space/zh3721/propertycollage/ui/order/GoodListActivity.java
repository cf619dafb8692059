/*
 * Shows the items of an order in a ListView, along with a total item count. The items arrive in
 * the intent extras as a parcelable ArrayList under "goodList". They are copied into a list the
 * adapter reads from, and the total is the sum of each item's productNum. Back navigation closes
 * the screen through AppManager.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.GoodListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderConfigureBean;

import java.util.ArrayList;

public class GoodListActivity extends NormalActivity implements GoodListAdapter.IActivityGoodListener{
    /**
     * Filled by ButterKnife.bind in onCreate, so the field is null before that call.
     */
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.lv_show_good)
    ListView lvShowGood;

    /**
     * Backing list handed to GoodListAdapter; it is filled before the adapter is created.
     */
    private ArrayList<OrderConfigureBean.ItemsBean> itemsBeansAll = new ArrayList<>();
    private GoodListAdapter goodListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_good_list);
        setTitle(true,false,"商品清单");
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null && bundle.containsKey("goodList")){
            // A missing or empty list skips both the copy and the count text, leaving whatever
            // text the layout gives tvTotalNumber.
            ArrayList<OrderConfigureBean.ItemsBean> itemsBeanArrayList = bundle.getParcelableArrayList("goodList");
            if (itemsBeanArrayList!=null && itemsBeanArrayList.size()>0){
                // Null entries are copied into the adapter's list too; only the count loop skips
                // them.
                itemsBeansAll.addAll(itemsBeanArrayList);
                // Worked example: two items with productNum 2 and 3 give toatlNumber 5, shown as
                // "共5件".
                int toatlNumber=0;
                for (int i=0; i<itemsBeanArrayList.size(); i++) {
                    OrderConfigureBean.ItemsBean bean = itemsBeanArrayList.get(i);
                    if (bean!=null){
                        int productNum = bean.getProductNum();
                        toatlNumber = toatlNumber + productNum;
                    }
                }
                tvTotalNumber.setText("共"+toatlNumber+"件");
            }
        }
        // The adapter is created even without extras and then shows an empty list; this activity
        // is passed as the item listener.
        goodListAdapter = new GoodListAdapter(this,itemsBeansAll, this);
        lvShowGood.setAdapter(goodListAdapter);


    }

    /**
     * Item-detail callbacks from the adapter are ignored.
     */
    @Override
    public void activeGoodDetailed(int position) {
    }

    @Override
    public void backFinish() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes the screen through AppManager and still forwards the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode,event);
    }

}
