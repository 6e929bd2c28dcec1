/*
 * Builds a tappable seat grid from the seats array, which comes either from the launching intent
 * or from the seat-list request, and keeps the user's picks in two parallel lists that every
 * rebuild empties. Each pick or release refreshes the chosen-seat line and the total, which is the
 * show price in hundredths times the number of picks. Submitting joins the picks into the lock
 * request. A good reply opens the order confirmation. A lock failure and the return from that
 * screen both call getSeats, whose reply rebuilds the grid through showSeats.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.FilmOrderCreateBean;
import com.privania.shoppingmall.javaBeans.FilmTicketListBean;
import com.privania.shoppingmall.javaBeans.MovieSeatInfoBean;
import com.privania.shoppingmall.javaBeans.SeatBean;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Seat map of one showing. The grid comes from the showtime list (and is loaded again after a
 * failed lock and after the confirmation closes); the user taps free seats (at most MAX_SEATS), then the chosen seats are locked and
 * the order confirmation opens with the lock reply.
 * A cell with no seat number is an aisle; a seat is free when its status is 0.
 */
public class SelectMovieSeatActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * Cap on picks, checked in pickSeat only before a seat is added; releasing a seat is never
     * blocked.
     */
    private static final int MAX_SEATS = 4;
    /**
     * Seat status that makes a cell tappable; any other status draws the seat greyed and without a
     * click listener.
     */
    private static final int SEAT_FREE = 0;
    /**
     * Passed when opening the order confirmation so that onActivityResult can tell this return
     * apart and reload the map.
     */
    private static final int REQUEST_CODE_CONFIRM = 222;

    private Context mContext;
    /**
     * Created once in onCreate, shown only while the lock request runs and dismissed in both of
     * its callbacks.
     */
    private Dialog customProgressDialog;
    private LinearLayout llSeatGrid;
    private TextView tvChosen;
    private TextView tvAmount;
    private TextView tvSubmit;

    private int showId;
    private FilmTicketListBean ticketBean;
    /**
     * Rows of the seat grid; a row may hold null cells, which showSeats treats like aisles.
     */
    private MovieSeatInfoBean[][] seats;
    /**
     * Kept in step with pickedInfos: index i of both lists is the same seat, so pickSeat can
     * remove one index from each.
     */
    private List<SeatBean> pickedSeats = new ArrayList<>();
    private List<MovieSeatInfoBean> pickedInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_movie_seat);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在锁座");

        Bundle bundle = getIntent().getExtras();
        showId = bundle.getInt("showId");
        ticketBean = bundle.getParcelable("filmTicketListBean");
        // An absent grid leaves seats null, and that is what sends onCreate to the network below.
        seats = (MovieSeatInfoBean[][]) bundle.getSerializable("movieSeatInfoEntities");

        setTitle(bundle.getString("cinemaName"));
        setLeftMenuBack();
        TextView tvFilm = (TextView) getViewById(R.id.tv_select_seat_film);
        TextView tvShow = (TextView) getViewById(R.id.tv_select_seat_show);
        llSeatGrid = (LinearLayout) getViewById(R.id.ll_select_seat_grid);
        tvChosen = (TextView) getViewById(R.id.tv_select_seat_chosen);
        tvAmount = (TextView) getViewById(R.id.tv_select_seat_amount);
        tvSubmit = (TextView) getViewById(R.id.tv_select_seat_submit);
        tvSubmit.setOnClickListener(this);

        tvFilm.setText(bundle.getString("filmName"));
        // Without the ticket bean the show line stays empty and getOrderAmount counts every seat
        // at 0.
        if (ticketBean != null) {
            tvShow.setText(ticketBean.getStartTime() + "  " + ticketBean.getHall() + "  " + ticketBean.getShowType());
        }
        if (seats == null) {
            getSeats();
        } else {
            showSeats();
        }
    }

    private void getSeats() {
        // Only a good reply touches seats; on error the toast is all that happens and the grid on
        // screen stays as it was.
        ApiRequestHelper.getInstance().sendSeatList(mContext, showId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject responseJson) {
                ParseJsonUtils.parseSeatList(responseJson, new EntityCallBackOj<MovieSeatInfoBean[][]>() {
                    @Override
                    public void getResult(Object t) {
                        seats = (MovieSeatInfoBean[][]) t;
                        showSeats();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject responseJson) {
                YFToast.showToast(responseJson);
            }
        });
    }

    /**
     * Builds one row of seat views per grid row; picks are cleared because the grid may have
     * changed.
     */
    private void showSeats() {
        pickedSeats.clear();
        pickedInfos.clear();
        updateChosen();
        llSeatGrid.removeAllViews();
        // Each cell is 28dp square with 2dp on every side, so cells sit 32dp apart along a row.
        int size = DisplayUtil.dip2px(mContext, 28);
        int margin = DisplayUtil.dip2px(mContext, 2);
        for (int i = 0; i < seats.length; i++) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < seats[i].length; j++) {
                final MovieSeatInfoBean info = seats[i][j];
                TextView seatView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, margin, margin, margin);
                seatView.setLayoutParams(params);
                seatView.setGravity(Gravity.CENTER);
                seatView.setTextSize(10);
                // INVISIBLE rather than GONE keeps the aisle's space, so the columns of different
                // rows stay lined up.
                if (info == null || TextUtils.isEmpty(info.getSeatNo())) {
                    seatView.setVisibility(View.INVISIBLE);
                } else {
                    seatView.setText(info.getColumnName());
                    // The full seat name goes into the content description, while the cell itself
                    // shows only the column name.
                    seatView.setContentDescription(info.getName());
                    if (info.getSeatStatus() == SEAT_FREE) {
                        seatView.setBackgroundColor(getResources().getColor(R.color.main_grey));
                        seatView.setTextColor(getResources().getColor(R.color.text_black));
                        seatView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickSeat((TextView) v, info);
                            }
                        });
                    } else {
                        seatView.setBackgroundColor(getResources().getColor(R.color.text_grey));
                        seatView.setTextColor(getResources().getColor(R.color.white_bg));
                    }
                }
                row.addView(seatView);
            }
            llSeatGrid.addView(row);
        }
    }

    /**
     * A tap picks a free seat or gives a picked one back.
     */
    private void pickSeat(TextView seatView, MovieSeatInfoBean info) {
        // indexOf compares with equals, so a seat counts as picked when its bean matches one
        // already in pickedInfos.
        int index = pickedInfos.indexOf(info);
        if (index >= 0) {
            pickedInfos.remove(index);
            pickedSeats.remove(index);
            seatView.setBackgroundColor(getResources().getColor(R.color.main_grey));
            seatView.setTextColor(getResources().getColor(R.color.text_black));
        } else {
            // Reached only for a new pick: with four seats already held, a fifth tap shows the
            // limit toast and changes nothing.
            if (pickedInfos.size() >= MAX_SEATS) {
                YFToast.showToast("最多选择" + MAX_SEATS + "个座位");
                return;
            }
            // The SeatBean copies the fields that lockSeats reads later, so the request is built
            // from the picks alone.
            SeatBean seat = new SeatBean();
            seat.status = info.getSeatStatus();
            seat.rowNo = info.getRowNo();
            seat.seatNo = info.getSeatNo();
            seat.locNo = info.getLocNo();
            seat.seatName = info.getName();
            pickedInfos.add(info);
            pickedSeats.add(seat);
            seatView.setBackgroundColor(getResources().getColor(R.color.main_red));
            seatView.setTextColor(getResources().getColor(R.color.white_bg));
        }
        updateChosen();
    }

    private int getOrderAmount() {
        int price = 0;
        if (ticketBean != null && !TextUtils.isEmpty(ticketBean.getPrice())) {
            // The price string is turned into whole hundredths with rounding: "35.5" gives 3550,
            // and three picks give 10650, which updateChosen shows as 106.50元.
            price = Math.round(Float.parseFloat(ticketBean.getPrice()) * 100);
        }
        return price * pickedSeats.size();
    }

    private void updateChosen() {
        StringBuilder sb = new StringBuilder();
        for (SeatBean seat : pickedSeats) {
            sb.append("(").append(seat.seatName).append(")");
        }
        // With no picks the prompt is shown instead of the empty builder; otherwise each name is
        // wrapped in brackets, so seats named A and B show as "(A)(B)".
        tvChosen.setText(pickedSeats.size() == 0 ? "请选择座位" : sb.toString());
        // getOrderAmount is in hundredths, so it is divided by 100 and printed with two decimals;
        // no picks show as 0.00元.
        tvAmount.setText(new DecimalFormat("0.00").format(getOrderAmount() / 100f) + "元");
    }

    /**
     * Back from the order confirmation the locked seats may have been released, so the map is
     * loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the map is reloaded whatever the confirmation screen
        // returned.
        if (requestCode == REQUEST_CODE_CONFIRM) {
            getSeats();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_seat_submit) {
            if (GlobalUtils.isFastClick()) return;
            // An empty pick list is stopped here, which also keeps lockSeats from calling
            // pickedInfos.get(0) on an empty list.
            if (pickedSeats.size() == 0) {
                YFToast.showToast("请选择座位");
                return;
            }
            lockSeats();
        }
    }

    /**
     * seat_names are the seat names, seat_ids the seat numbers and seatCodes "rowNo_locNo", each
     * joined with commas in pick order.
     */
    private void lockSeats() {
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < pickedSeats.size(); i++) {
            SeatBean seat = pickedSeats.get(i);
            if (i > 0) {
                names.append(",");
                ids.append(",");
                codes.append(",");
            }
            names.append(seat.seatName);
            ids.append(seat.seatNo);
            // Two picks in row 5 with loc numbers 3 and 4 give the codes "5_3,5_4", and the names
            // and ids line up with them in the same order.
            codes.append(seat.rowNo).append("_").append(seat.locNo);
        }
        // The shop id is read from the first pick only; the request takes one shop id for all the
        // seats.
        int shopId = pickedInfos.get(0).getShopId();
        customProgressDialog.show();
        // The amount sent is the same hundredths total shown on screen, together with the pick
        // count.
        ApiRequestHelper.getInstance().sendLockSeat(mContext, shopId, names.toString(), ids.toString(), showId,
                getOrderAmount(), codes.toString(), pickedSeats.size(), new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(final JSONObject response) {
                        // Dismissed before parsing, so the dialog is gone whether or not the reply
                        // yields an order bean.
                        customProgressDialog.dismiss();
                        ParseJsonUtils.parseLockSeatInfo(response, new EntityCallBackOj<FilmOrderCreateBean>() {
                            @Override
                            public void getResult(Object result) {
                                FilmOrderCreateBean orderBean = (FilmOrderCreateBean) result;
                                Bundle bundle = new Bundle();
                                // The confirmation gets the whole raw lock reply as a string, plus
                                // the order id parsed from it.
                                bundle.putString("jsonObject", response.toString());
                                bundle.putString("orderId", orderBean.getOrderId() + "");
                                // The request code given here is the one onActivityResult checks
                                // before reloading the map.
                                IntentUtils.enterFilmOrderConfirmActivity((Activity) mContext, bundle, REQUEST_CODE_CONFIRM);
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject errorResponse) {
                        // The dialog is closed on the error path too, so it does not stay up after
                        // a failed lock.
                        customProgressDialog.dismiss();
                        YFToast.showToast(errorResponse);
                        // The seats may have been taken meanwhile, so the map is loaded again.
                        getSeats();
                    }
                });
    }
}
