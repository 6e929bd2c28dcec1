/*
 * Builds a cinema detail screen by chaining three requests: the cinema's own detail, then its
 * films shown as a card pager, then ticket listings for the selected film shown in a looping pager
 * with one date tab per listing. The chain puts `cinemaBean` and `filmBeanList` in place before
 * any ticket reply is rendered. Swiping to another film card reaches the `handler` as an
 * `UPDATE_FILM_INFO` message, which moves `filmPosition`, `filmId` and `filmIdMall` and requests
 * tickets again. Tapping the cinema block offers to dial its phone, and tapping the film block
 * opens the film detail screen.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.FilmCardPagerAdapter;
import com.privania.shoppingmall.adapter.FilmTicketsAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CinemaBean;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.FilmTicketBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.ClipViewPager;
import com.privania.shoppingmall.view.FilmShadowTransformer;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.widget.looprecyclerviewpager.LoopRecyclerViewPager;
import com.privania.widget.looprecyclerviewpager.TabLayoutSupport;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that also serves as the click listener for the cinema and film info blocks, dispatching
 * on the clicked view's id.
 */
public class CinemaDetailActivity extends ShoppingMallBaseActivity implements View.OnClickListener {


    /**
     * 正在加载dialog
     */
    private Dialog customProgressDialog;

    private TextView tvCinemaName;
    private TextView tvCinemaAddress;
    private TextView tvCinemaPhone;

    public DragTopLayout dragLayout;
    //本地影院Id
    private int id;
    //影院Id
    private int cinemaId;
    //电影Id
    private int filmId;
    //电影Id
    private int filmIdMall;

    private TextView tvFilmName;
    private TextView tvFilmGrade;

    private RelativeLayout rlFilmInfo;

    private RelativeLayout rlCinemaInfo;

    /**
     * Null until the cinema detail reply arrives; the phone dialog is refused while it is null,
     * and ticket replies read its name.
     */
    private CinemaBean cinemaBean;

    private Context mContext;


    private ClipViewPager vpFilms;

    /**
     * Created only when the film reply is non-empty; `filmPosition` always indexes into it.
     */
    private List<FilmBean> filmBeanList;

    private FilmCardPagerAdapter mCardAdapter;
    private FilmShadowTransformer mCardShadowTransformer;

    private LoopRecyclerViewPager loopViewPagerTickets;

    private FilmTicketsAdapter mAdapter;

    /**
     * Replaced by a new list on every `initLoopVp` call and shared by reference with `mAdapter`,
     * so clearing and refilling it then notifying the adapter updates the pager.
     */
    private List<FilmTicketBean> filmTicketList;

    /**
     * Message code the `handler` reacts to; the message's `obj` carries the new card position as
     * an Integer.
     */
    private final int UPDATE_FILM_INFO = 10001;

    private TabLayout tabTicket;

    private TextView tvTip;
    private TextView tvOnline;

    /**
     * Index of the selected film in `filmBeanList`, 0 until a film is matched or swiped to.
     */
    private int filmPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_detail_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // `Bundle.getInt` yields 0 for an absent key, so a missing `filmId` takes the
        // pick-the-first-film branch later on.
        id = this.getIntent().getExtras().getInt("id");
        cinemaId = this.getIntent().getExtras().getInt("cinemaId");
        filmId = this.getIntent().getExtras().getInt("filmId");
        initView();
        // The films (and then the tickets, which read cinemaBean) load once the cinema detail is in.
        getCinemaDetail();
    }

    private void getFilmTickets() {
        // Captures the film this request is for, so a reply arriving after the user has swiped to
        // another film can be recognised.
        final int requestFilmIdMall = filmIdMall;
        ApiRequestHelper.getInstance().sendCinemaFilmTickets(mContext, cinemaId, filmId,filmIdMall, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                ParseJsonUtils.parseCinemaFilmTickets(response, new EntityCallBack<FilmTicketBean>() {
                    @Override
                    public void getResult(ArrayList<FilmTicketBean> filmTicketBeenList) {
                        // Example: the user swipes from film A to film B before A's tickets
                        // arrive; A's reply no longer matches `filmIdMall` and is dropped, so B's
                        // tickets are not overwritten. The dialog is then left to B's reply to
                        // dismiss.
                        if (requestFilmIdMall != filmIdMall) {
                            return;
                        }
                        if (filmTicketBeenList != null && filmTicketBeenList.size() > 0) {
                            // Rebuilds the adapter and list before filling, so each film starts
                            // from a fresh ticket pager.
                            initLoopVp();
                            filmTicketList.clear();
                            filmTicketList.addAll(filmTicketBeenList);
                            List<String> tabItems = new ArrayList<>();
                            for (FilmTicketBean ticketBean : filmTicketList) {
                                // Each tab title is the date of one ticket entry, so tabs and
                                // pages stay one to one.
                                tabItems.add(ticketBean.getDate());
                            }
                            mAdapter.setFilmBean(filmBeanList.get(filmPosition));
                            mAdapter.setCinemaName(cinemaBean.getName());
                            mAdapter.notifyDataSetChanged();
                            TabLayoutSupport.setupWithViewPager(tabTicket, loopViewPagerTickets, tabItems);
                        } else {
                            // With no tickets the pager gets a fresh empty adapter and the tabs
                            // are cleared, so the previous film's listings do not linger.
                            initLoopVp();
                            tabTicket.removeAllTabs();
                        }
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject error) {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                YFToast.showToast(error);
            }
        });
    }

    private void getFilmsInfo() {
        // The loading dialog covers both the film request and the ticket request that follows it.
        customProgressDialog.show();
        ApiRequestHelper.getInstance().sendCinemaFilmsInfo(mContext, cinemaId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                ParseJsonUtils.parseCinemaFilmsInfo(response, new EntityCallBack<FilmBean>() {
                    @Override
                    public void getResult(ArrayList<FilmBean> filmBeans) {
                        if (filmBeans != null && filmBeans.size() > 0) {
                            rlFilmInfo.setVisibility(View.VISIBLE);
                            tvTip.setVisibility(View.VISIBLE);
                            tvOnline.setVisibility(View.VISIBLE);
                            filmBeanList = new ArrayList<>();
                            filmBeanList.addAll(filmBeans);
                            mCardAdapter = new FilmCardPagerAdapter(filmBeanList, mContext);
                            mCardShadowTransformer = new FilmShadowTransformer(vpFilms, mCardAdapter, handler);
                            vpFilms.setAdapter(mCardAdapter);
                            vpFilms.setPageTransformer(false, mCardShadowTransformer);
                            // Sets the offscreen limit to the number of films, so every card page
                            // stays created.
                            vpFilms.setOffscreenPageLimit(filmBeanList.size());
                            // Finds the card for the film requested by the launching screen.
                            // Example: films with filmIds [7, 12, 30] and `filmId` 12 give
                            // `filmPosition` 1. The loop does not stop early, so the last match
                            // wins. With no match, `filmPosition` keeps its previous value.
                            if (filmId != 0) {
                                for (FilmBean filmBean : filmBeanList) {
                                    if (filmBean.getFilmId() == filmId) {
                                        filmPosition = filmBeanList.indexOf(filmBean);
                                    }
                                }
                                vpFilms.setCurrentItem(filmPosition);
                            } else {
                                //默认取第一个
                                filmId = filmBeanList.get(0).getFilmId();
                                vpFilms.setCurrentItem(0);
                            }
                            mCardShadowTransformer.enableScaling(false);
                            // `filmIdMall` comes from the bean's `getId`, not `getFilmId`; it is
                            // the value sent with the ticket request and to the film detail
                            // screen.
                            filmIdMall = filmBeanList.get(filmPosition).getId();
                            updateFilmInfo(filmPosition);
                            getFilmTickets();
                        } else if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject error) {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                YFToast.showToast(error);
            }
        });
    }

    private void getCinemaDetail() {
        ApiRequestHelper.getInstance().sendCinemaDetail(mContext, id, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                ParseJsonUtils.parseCinemaDetail(response, new EntityCallBackOj<CinemaBean>() {
                    @Override
                    public void getResult(Object bean) {
                        // Fills the cinema header, then starts the film request, which needs
                        // `cinemaId` and later this bean.
                        cinemaBean = (CinemaBean) bean;
                        tvCinemaName.setText(cinemaBean.getName());
                        tvCinemaAddress.setText(cinemaBean.getAddress());
                        tvCinemaPhone.setText(cinemaBean.getFixPhone());
                        getFilmsInfo();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject error) {
                // No dialog is shown yet at this stage, so only the error is reported.
                YFToast.showToast(error);
            }
        });
    }

    private void initView() {
        setTitle("影院详情");
        setLeftMenuBack();
        // Created before any request, since `getFilmsInfo` calls `show` on it without a null
        // check.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载");
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout_cinema);
        dragLayout.setOverDrag(false);


        tvCinemaName = getViewById(R.id.tv_cinema_name);
        tvCinemaAddress =getViewById(R.id.tv_cinema_address);
        tvCinemaPhone = getViewById(R.id.tv_cinema_phone);
        tvFilmName = getViewById(R.id.tv_film_name);
        tvFilmGrade = getViewById(R.id.tv_film_grade);
        rlFilmInfo = getViewById(R.id.rl_film_info);
        rlCinemaInfo = getViewById(R.id.rl_cinema_info);

        vpFilms = getViewById(R.id.vp_films);

        tabTicket = getViewById(R.id.tab_ticket_date);

        loopViewPagerTickets = getViewById(R.id.loop_viewpager_tickets);

        tvTip = getViewById(R.id.tv_tip);
        tvOnline = getViewById(R.id.tv_online);

        rlCinemaInfo.setOnClickListener(this);
        rlFilmInfo.setOnClickListener(this);
        // Forwards every touch on the page container to the film pager, so swipes anywhere in the
        // container move the cards.
        getViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpFilms.dispatchTouchEvent(event);
            }
        });
    }

    private void initLoopVp() {
        // A new list and adapter on every call; the old adapter keeps its own list, so earlier
        // data is not shared with the new pager.
        filmTicketList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        loopViewPagerTickets.setLayoutManager(layoutManager);


        FragmentManager fm = getSupportFragmentManager();
        mAdapter = new FilmTicketsAdapter(fm, loopViewPagerTickets, filmTicketList);
        loopViewPagerTickets.setAdapter(mAdapter);
        loopViewPagerTickets.setHasFixedSize(true);
        loopViewPagerTickets.setLongClickable(true);
    }

    /**
     * Writes the name and grade of the film at `position` into the film info block; `position`
     * must be a valid index into `filmBeanList`.
     */
    private void updateFilmInfo(int position) {
        FilmBean filmBean = filmBeanList.get(position);
        tvFilmName.setText(filmBean.getName());
        tvFilmGrade.setText(filmBean.getGrade());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_film_info:
                // Drops taps that `isFastClick` flags, so rapid repeats do not open the screen
                // twice.
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                Bundle bundlePlay = new Bundle();
                // Passes `filmIdMall`, the id used by this screen's ticket request, with a fixed
                // type of 1.
                bundlePlay.putInt("id", filmIdMall);
                bundlePlay.putInt("type", 1);
                IntentUtils.enterFilmDetailActivity((Activity) mContext, bundlePlay);
                break;
            case R.id.rl_cinema_info:
                // The dialog shows the cinema phone, so it waits until the detail reply has set
                // `cinemaBean`.
                if (GlobalUtils.isFastClick() || cinemaBean == null) {
                    return;
                }
                alterDialog();
                break;
        }
    }

    private void alterDialog() {
        FlipTopEnter flipEnter = new FlipTopEnter();
        FlipVerticalExit flipExit = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        // Confirmation dialog whose text carries the cinema's fixed phone number.
        dialog.isTitleShow(false).bgColor(Color.parseColor("#ffffff")).cornerRadius(5)
                .content("确定拨号:" + cinemaBean.getFixPhone()).contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000")).dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f).btnTextColor(Color.parseColor("#33B5E5")
                , Color.parseColor("#33B5E5")).btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(flipEnter)
                .dismissAnim(flipExit)
                .show();
        // The first button only dismisses; the second builds a `tel:` URI from the same phone
        // number.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Uri uri1 = Uri.parse("tel:" + cinemaBean.getFixPhone());
                        // `ACTION_DIAL` opens the dialer with the number filled in, leaving the
                        // user to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri1);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * This `Handler` is created during the activity's construction, so its messages run on that
     * thread's looper, where views and the ids can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_FILM_INFO) {
                // Unboxes the Integer position sent with the message.
                filmPosition = (int) msg.obj;
                filmId = filmBeanList.get(filmPosition).getFilmId();
                // Both ids change before `getFilmTickets` runs, because that method records
                // `filmIdMall` to check the reply. The film info tap also reads `filmIdMall`.
                filmIdMall = filmBeanList.get(filmPosition).getId();
                updateFilmInfo(filmPosition);
                getFilmTickets();
            }
        }
    };

}
