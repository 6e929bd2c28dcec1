/*
 * Shows the show entries passed in through the fragment arguments as a vertical list, and opens
 * seat selection for the entry a member taps. onCreateView copies the "data", "filmBean" and
 * "cinemaName" arguments into fields before setupRecyclerView builds the adapter, so the arguments
 * must be attached before the view is created. A tap passes a fast-click guard and a login check,
 * then requests the seat list for that entry's show id. The parsed seat grid and the same fields
 * are packed into a Bundle for the seat screen. A failed request only shows a toast.
 */
package com.privania.shoppingmall.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.FilmTicketCheeseListAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.FilmTicketListBean;
import com.privania.shoppingmall.javaBeans.MovieSeatInfoBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class TicketCheeseListFragment extends Fragment {

    private int mIndex;
    /**
     * Backs the adapter, and is read again by position inside the click handler and its network
     * callback.
     */
    private List<FilmTicketListBean> cheeseData;
    /**
     * Supplies only the film name given to the seat screen.
     */
    private FilmBean filmBean;
    private String cinemaName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast straight to RecyclerView, so the layout's root element must be
        // a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_ticket_cheese_list, container, false);
        Bundle arguments = getArguments();
        // The entries come back as a parcelable list, so each FilmTicketListBean is Parcelable;
        // the cast in the seat callback relies on this.
        cheeseData = arguments.getParcelableArrayList("data");
        filmBean = (FilmBean) arguments.getSerializable("filmBean");
        cinemaName = arguments.getString("cinemaName");
        // Runs after the fields are read because the adapter is built from cheeseData.
        setupRecyclerView(recyclerView);
        return recyclerView;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        FilmTicketCheeseListAdapter filmTicketCheeseListAdapter = new FilmTicketCheeseListAdapter(recyclerView, cheeseData, getContext());
        recyclerView.setAdapter(filmTicketCheeseListAdapter);
        // Click flow: fast-click guard, login check, seat request, parse, then open seat
        // selection; each failed check returns without a request.
        filmTicketCheeseListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object ojb, final int position) {
                // Taps that GlobalUtils treats as too quick after the last one are dropped, so a
                // double tap cannot send two seat requests.
                if (GlobalUtils.isFastClick()) return;
                // A non-member is sent to login and the tap is discarded; after logging in the
                // user must tap again.
                if (!MemberCache.getInstance().isLoginMember()) {
                    IntentUtils.enterLoginActivity(getActivity());
                    return;
                }

                // Read before the request and made final so both callbacks use the id of the
                // tapped entry.
                final int showId = cheeseData.get(position).getShowId();
                ApiRequestHelper.getInstance().sendSeatList(getActivity(), showId, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject responseJson) {
                        // The response is parsed into a two-dimensional MovieSeatInfoBean array,
                        // which getResult receives as a plain Object.
                        ParseJsonUtils.parseSeatList(responseJson, new EntityCallBackOj<MovieSeatInfoBean[][]>() {
                            @Override
                            public void getResult(Object t) {
                                // The seat screen reads these values back by the same keys, so a
                                // renamed key must change on both sides.
                                Bundle bundle = new Bundle();
                                bundle.putString("filmName", filmBean.getName());
                                bundle.putString("cinemaName", cinemaName);
                                bundle.putInt("showId", showId);
                                // The entry is fetched from the list again at callback time, using
                                // the captured position.
                                bundle.putParcelable("filmTicketListBean", (Parcelable) cheeseData.get(position));
                                // The grid is stored as Serializable; the reader must cast it back
                                // to MovieSeatInfoBean[][].
                                bundle.putSerializable("movieSeatInfoEntities", (MovieSeatInfoBean[][])t);
                                IntentUtils.enterSelectMovieSeatActivity(getActivity(), bundle);
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject responseJson) {
                        // Only a toast is shown; nothing is retried and the screen does not
                        // change.
                        YFToast.showToast(responseJson);
                    }
                });

            }
        });
    }

}
