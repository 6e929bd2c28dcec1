/*
 * Lets the user reorder their bound cards for payment by dragging, then saves that order. getData
 * fetches the cards and builds a SortCardListAdapter wrapped in a fade-in adapter with drag and
 * drop enabled. When no cards come back it shows a no-data footer. The Save menu button reads the
 * adapter's current item order, encodes it as card id and rank pairs and sends it; success shows a
 * toast and closes the screen. Either request callback of getData dismisses the loading dialog
 * shown in initView.
 */
package com.privania.shoppingmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.SortCardListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SortCardListActivity extends ShoppingMallBaseActivity {
    private Context mContext;

    private DynamicListView listView;
    private SortCardListAdapter adapter;
    private View nodataView;


    private List<CardBean> cards;
    private Dialog customProgressDialog;
    /**
     * Order sent on save as comma-separated id:rank pairs with ranks counted from 1. For example,
     * cards 7 then 3 give "7:1,3:2".
     */
    private String cardsort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sortcardlist);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(SortCardListActivity.this);
        initView();
        getData();
    }

    private void initView() {
        setTitle("付款排序");
        setLeftMenuBack();
        cards = new ArrayList<>();
        customProgressDialog = CustomProgressDialog.createLoadingDialog(SortCardListActivity.this, "正在加载");
        customProgressDialog.show();
        nodataView = LayoutInflater.from(SortCardListActivity.this)
                .inflate(R.layout.nodata_layout, null);
        listView = (DynamicListView) findViewById(R.id.list);

        setRightMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick reports true, so that tap sends no save request.
                if(GlobalUtils.isFastClick()){
                    return;
                }
                // The adapter's items hold the order after dragging, so the string is built from
                // them rather than from the loaded list.
                cards = adapter.getItems();
                cardsort = "";
                for(int i = 0;i<cards.size();i++){
                    if(i == 0){
                        // The first pair starts the string; every later pair is prefixed with a
                        // comma, so the result has no leading or trailing separator.
                        cardsort = cards.get(i).getCard_id() + ":" + (i+1);
                    }else{
                        cardsort = cardsort + "," + cards.get(i).getCard_id() + ":" + (i+1);
                    }

                }

                ApiRequestHelper.getInstance().sendCardSequence(mContext, cardsort, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        YFToast.showToast("设置成功");
                        finish();
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        YFToast.showToast(jsonObject);
                    }
                });
            }
        });
    }

    private void getData() {
        ApiRequestHelper.getInstance().sendGetUserBindCards(mContext, "", new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseUserBindCardsList(jsonObject, new EntityCallBack<CardBean>() {
                    @Override
                    public void getResult(ArrayList<CardBean> list) {
                        // The loading dialog is closed before the list is built, whatever the
                        // result holds.
                        customProgressDialog.dismiss();
                        cards.clear();
                        cards.addAll(list);
                        // Shows the no-data footer for an empty result and removes it otherwise.
                        if (cards == null || cards.size() == 0) {
                            setNodataFootView(true);
                        } else {
                            setNodataFootView(false);
                        }

                        if (cards == null) {
                            cards = new ArrayList<>();
                        }

                        // A new adapter is built over cards on every successful load, and the save
                        // handler reads its items.
                        adapter = new SortCardListAdapter(mContext, cards);
                        AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
                        animAdapter.setAbsListView(listView);
                        // Rows fade in after an initial delay of 300 ms.
                        animAdapter.getViewAnimator().setInitialDelayMillis(300);
                        listView.setAdapter(animAdapter);
                        listView.enableDragAndDrop();
                        // Dragging starts from the row's view with this id, or from a long press
                        // through MyOnItemLongClickListener.
                        listView.setDraggableManager(new TouchViewDraggableManager(R.id.list_row_draganddrop_touchview));
                        listView.setOnItemLongClickListener(new SortCardListActivity.MyOnItemLongClickListener(listView));

                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // On failure no adapter is set, and the server's message is shown as a toast.
                customProgressDialog.dismiss();
                YFToast.showToast(jsonObject);
            }
        });
    }

        /**
         * 设置是否显示无数据提示
         *
         * @param isnodata 为true时在列表底部显示无数据视图
         */
        private void setNodataFootView ( boolean isnodata){
            // Any exception while changing the footer is only logged.
            try {
                if (listView != null) {
                    // The footer is removed before deciding whether to add it, so repeated calls
                    // never add nodataView a second time.
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(nodataView);
                    }
                    if (isnodata) {
                        // Added as not selectable, so taps on the no-data view do nothing.
                        listView.addFooterView(nodataView, null, false);
                    }
                }
            } catch (Exception e) {
                Log.e("TTTT", "setNodata exception");
            }
        }


    /**
     * Removes dismissed rows from an ArrayAdapter of strings and cancels any toast still showing.
     */
    private class MyOnDismissCallback implements OnDismissCallback {

        private final ArrayAdapter<String> mAdapter;

        @Nullable
        private Toast mToast;

        MyOnDismissCallback(final ArrayAdapter<String> adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onDismiss(@NonNull final ViewGroup listView, @NonNull final int[] reverseSortedPositions) {
            // Positions come in reverse sorted order, so removing a higher index first leaves the
            // lower indexes still valid.
            for (int position : reverseSortedPositions) {
                mAdapter.remove(position);
            }

            if (mToast != null) {
                mToast.cancel();
            }
        }
    }

    private static class MyOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private final DynamicListView mListView;

        MyOnItemLongClickListener(final DynamicListView listView) {
            mListView = listView;
        }

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            if (mListView != null) {
                // The AdapterView position counts header views, so these are subtracted to get the
                // item index that startDragging uses.
                mListView.startDragging(position - mListView.getHeaderViewsCount());
            }
            // Returning true consumes the long press.
            return true;
        }

    }

    /**
     * On each move, cancels the previous toast before showing a new one, so the toasts replace
     * each other instead of queueing. The new order itself is read from the adapter at save time.
     */
    private class MyOnItemMovedListener implements OnItemMovedListener {

        private final SortCardListAdapter mAdapter;

        private Toast mToast;

        MyOnItemMovedListener(final SortCardListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onItemMoved(final int originalPosition, final int newPosition) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(getApplicationContext(), "11", Toast.LENGTH_SHORT);
            mToast.show();
        }

    }

}
