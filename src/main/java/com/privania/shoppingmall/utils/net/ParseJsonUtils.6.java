package com.privania.shoppingmall.utils.net;

import android.text.TextUtils;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.CinemaBean;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.FilmOrderCreateBean;
import com.privania.shoppingmall.javaBeans.FilmTicketBean;
import com.privania.shoppingmall.javaBeans.FilmTicketListBean;
import com.privania.shoppingmall.javaBeans.MovieSeatInfoBean;
import com.privania.shoppingmall.javaBeans.MyAccountBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server responses into beans for the cinema and account screens. Every parser reads the
 * payload under "data" and calls its callback once at the end. When data is absent or empty, the
 * callback still gets an empty list or an unfilled bean.
 */
public class ParseJsonUtils {

    /**
     * 城市列表
     *
     * @param diLiQu data 下城市数组的键
     */
    public static void parseCinemaCityList(JSONObject allCityInfo, EntityCallBack<CinemaCityBean> callBack, String diLiQu) {
        // Here the cities sit under data[diLiQu], unlike the overload below, where data itself is
        // the array.
        JSONObject json = JSONUtil.getJSONObject(allCityInfo, "data", null);
        JSONArray jsonArray = JSONUtil.getJSONArray(json, diLiQu, null);

        ArrayList<CinemaCityBean> cinemaCityBeanList = new ArrayList<CinemaCityBean>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each city has its own try, so one malformed entry is skipped and the rest are
                // kept.
                try {
                    JSONObject cityObj = jsonArray.getJSONObject(i);
                    String code = JSONUtil.getString(cityObj, "code", "");
                    String name = JSONUtil.getString(cityObj, "name", "");
                    String firstLetter = JSONUtil.getString(cityObj, "firstLetter", "");

                    CinemaCityBean cinemaCityBean = new CinemaCityBean();
                    cinemaCityBean.setName(name);
                    cinemaCityBean.setCode(code);
                    cinemaCityBean.setFirstLetter(firstLetter);
                    cinemaCityBeanList.add(cinemaCityBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(cinemaCityBeanList);
    }

    /**
     * 城市列表(data 直接为数组)
     */
    public static void parseCinemaCityList(JSONObject allCityInfo, EntityCallBack<CinemaCityBean> callBack) {
        // Entries from this form carry no first letter.
        JSONArray jsonArray = JSONUtil.getJSONArray(allCityInfo, "data", null);

        ArrayList<CinemaCityBean> cinemaCityBeanList = new ArrayList<CinemaCityBean>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject cityObj = jsonArray.getJSONObject(i);
                    String code = JSONUtil.getString(cityObj, "code", "");
                    String name = JSONUtil.getString(cityObj, "name", "");
                    CinemaCityBean cinemaCityBean = new CinemaCityBean();
                    cinemaCityBean.setName(name);
                    cinemaCityBean.setCode(code);
                    cinemaCityBeanList.add(cinemaCityBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(cinemaCityBeanList);
    }

    /**
     * 按首字母分组的城市列表
     */
    public static void parseLMMCityList(JSONObject object, EntityCallBack<CinemaCityBean> callBack) {
        JSONObject data = JSONUtil.getJSONObject(object, "data", null);
        String[] letter = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        ArrayList<CinemaCityBean> cinemaCityBeanList = new ArrayList<CinemaCityBean>();
        if (data != null && data.length() > 0) {
            // Letters are visited in fixed A to Z order, so the result is grouped and sorted by
            // letter. Keys outside A to Z are never read.
            for (int i = 0; i < letter.length; i++) {
                try {
                    // A letter absent from data makes getJSONArray throw, and the catch skips only
                    // that letter. A failure partway through a letter keeps the cities already
                    // added for it.
                    JSONArray cityList = data.getJSONArray(letter[i]);
                    for (int j = 0; j < cityList.length(); j++) {
                        String cityName = cityList.getString(j);//城市名称
                        CinemaCityBean cinemaCityBean = new CinemaCityBean();
                        cinemaCityBean.setName(cityName);
                        cinemaCityBean.setFirstLetter(letter[i]);
                        cinemaCityBeanList.add(cinemaCityBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        callBack.getResult(cinemaCityBeanList);
    }

    /**
     * 电影详情
     */
    public static void parseFilmDetail(JSONObject filmDetail, EntityCallBackOj<FilmBean> callBackOj) {
        JSONObject filmObj = JSONUtil.getJSONObject(filmDetail, "data", null);
        FilmBean filmBean = new FilmBean();
        int id = JSONUtil.getInt(filmObj, "id", 0);
        int filmId = JSONUtil.getInt(filmObj, "filmId", 0);
        String code = JSONUtil.getString(filmObj, "code", "");//电影code
        String name = JSONUtil.getString(filmObj, "name", "");  //电影名称
        String duration = JSONUtil.getString(filmObj, "duration", "");  //电影时长
        String publishDate = JSONUtil.getString(filmObj, "publishDate", "");    //发布时间
        String director = JSONUtil.getString(filmObj, "director", "");  //导演
        String cast = JSONUtil.getString(filmObj, "cast", "");  //主演
        String brief = JSONUtil.getString(filmObj, "brief", "");    //剧情简介
        String type = JSONUtil.getString(filmObj, "type", "");  //电影类型

        String screenType = "";
        int screenTypeNum = JSONUtil.getInt(filmObj, "screenType", -1); //屏幕类型
        // Codes not listed here, including 5 and the -1 fallback for a missing field, leave the
        // screen type as an empty string.
        switch (screenTypeNum) {
            case 0:
                screenType = "2D";
                break;
            case 1:
                screenType = "3D";
                break;
            case 2:
                screenType = "2D IMAX";
                break;
            case 3:
                screenType = "3D IMAX";
                break;
            case 4:
                screenType = "4D";
                break;
            case 6:
                screenType = "DMAX";
                break;
            case 7:
                screenType = "DMAX 2D";
                break;
            case 8:
                screenType = "DMAX 3D";
                break;
            case 9:
                screenType = "4K2D";
                break;
            case 10:
                screenType = "4K3D";
                break;

        }
        String country = JSONUtil.getString(filmObj, "country", "");    //产地
        String grade = JSONUtil.getString(filmObj, "score", "");    //评分
        String highLight = JSONUtil.getString(filmObj, "highlight", "");    //亮点段子
        String poster = JSONUtil.getString(filmObj, "poster", "");  //电影封面

        JSONArray pic240Array = JSONUtil.getJSONArray(filmObj, "pic240", null);//宣传图片集-小
        List<String> stagePhotos = new ArrayList<String>();
        JSONArray pic480Array = JSONUtil.getJSONArray(filmObj, "pic480", null); //宣传图片集 - 大
        List<String> stagePhotos480 = new ArrayList<String>();
        // One try covers both picture arrays. A failure in pic240 keeps the small pictures read so
        // far but leaves the large list empty. A failure in pic480 keeps all the small pictures.
        try {
            if (pic240Array != null && pic240Array.length() > 0) {
                for (int i = 0; i < pic240Array.length(); i++) {
                    stagePhotos.add(pic240Array.getString(i));
                }
            }

            if (pic480Array != null && pic480Array.length() > 0) {
                for (int i = 0; i < pic480Array.length(); i++) {
                    stagePhotos480.add(pic480Array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        filmBean.setCast(cast);
        filmBean.setProducingArea(country);
        filmBean.setDuration(duration);
        filmBean.setName(name);
        filmBean.setImageUrl(poster);
        filmBean.setGrade(grade);
        filmBean.setAttribute(type);
        filmBean.setReleaseTime(publishDate);
        filmBean.setStagePhotos(stagePhotos);
        filmBean.setStagePhotosBig(stagePhotos480);
        filmBean.setId(id);
        filmBean.setFilmId(filmId);
        filmBean.setCode(code);
        filmBean.setDirect(director);
        filmBean.setBrief(brief);
        filmBean.setScreenType(screenType);
        filmBean.setHighLight(highLight);


        callBackOj.getResult(filmBean);
    }

    /**
     * 电影院详情
     */
    public static void parseCinemaDetail(JSONObject cinemaDetail, EntityCallBackOj<CinemaBean> callBackOj) {
        JSONObject cinemaObj = JSONUtil.getJSONObject(cinemaDetail, "data", null);
        CinemaBean cinemaBean = new CinemaBean();
        String address = JSONUtil.getString(cinemaObj, "address", "");
        // The cinema name comes from "cinema_name", not "name".
        String name = JSONUtil.getString(cinemaObj, "cinema_name", "");
        String fixPhone = JSONUtil.getString(cinemaObj, "fixPhone", "");
        cinemaBean.setName(name);
        cinemaBean.setAddress(address);
        cinemaBean.setFixPhone(fixPhone);

        callBackOj.getResult(cinemaBean);
    }

    /**
     * 电影院里面的电影
     */
    public static void parseCinemaFilmsInfo(JSONObject cinemaFilms, EntityCallBack<FilmBean> callBack) {
        JSONArray filmArray = JSONUtil.getJSONArray(cinemaFilms, "data", null);
        ArrayList<FilmBean> filmBeanList = new ArrayList<FilmBean>();
        if (filmArray != null && filmArray.length() > 0) {
            for (int i = 0; i < filmArray.length(); i++) {
                try {
                    JSONObject arrayObj = filmArray.getJSONObject(i);
                    // Both filmId and id are kept, as separate fields of the response.
                    int filmId = JSONUtil.getInt(arrayObj, "filmId", 0);
                    int id = JSONUtil.getInt(arrayObj, "id", 0);
                    String name = JSONUtil.getString(arrayObj, "name", "");
                    String poster = JSONUtil.getString(arrayObj, "poster", "");
                    String grade = JSONUtil.getString(arrayObj, "score", "");
                    FilmBean filmBean = new FilmBean();
                    filmBean.setName(name);
                    filmBean.setId(id);
                    filmBean.setFilmId(filmId);
                    filmBean.setImageUrl(poster);
                    filmBean.setGrade(grade);
                    filmBeanList.add(filmBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(filmBeanList);
    }


    /**
     * 电影票信息
     */
    public static void parseCinemaFilmTickets(JSONObject cinemaFilmsTickets, EntityCallBack<FilmTicketBean> callBack) {
        JSONArray dataArray = JSONUtil.getJSONArray(cinemaFilmsTickets, "data", null);
        ArrayList<FilmTicketBean> filmTicketBeanList = new ArrayList<FilmTicketBean>();
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    // Each day has its own try, so a bad day is skipped and later days are still
                    // read.
                    JSONObject dateObj = dataArray.getJSONObject(i);
                    String day = JSONUtil.getString(dateObj, "date", "");


                    FilmTicketBean filmTicketBean = new FilmTicketBean();
                    filmTicketBean.setDate(day);


                    // This stays null, not an empty list, when a day has no "list" or it is empty,
                    // so consumers must null-check the ticket list.
                    List<FilmTicketListBean> filmTicketListBeans = null;//下面的list是电影票信息
                    JSONArray listArray = JSONUtil.getJSONArray(dateObj, "list", null);
                    if (listArray != null) {
                        int length = listArray.length();
                        if (length > 0) {
                            filmTicketListBeans = new ArrayList<FilmTicketListBean>();
                            for (int j = 0; j < length; j++) {
                                // No try guards a single showing here. A JSONException on any
                                // showing drops the whole day, because the day bean is only added
                                // after its list is complete.
                                JSONObject listObj = listArray.getJSONObject(j);
                                int cinemaId = JSONUtil.getInt(listObj, "cinemaId", 0); //影院id
                                String hallName = JSONUtil.getString(listObj, "hallName", "");//演播厅名称
                                String language = JSONUtil.getString(listObj, "language", "");//语言
                                String showType = JSONUtil.getString(listObj, "showType", "");
                                int showId = JSONUtil.getInt(listObj, "showId", 0);
                                String showTime = JSONUtil.getString(listObj, "showTime", "");//电影开始时间
                                String endTime = JSONUtil.getString(listObj, "endtime", ""); //电影结束时间
                                double price = JSONUtil.getDouble(listObj, "stdPrice", 0.0);//参考价格
                                FilmTicketListBean filmTicketListBean = new FilmTicketListBean();
                                filmTicketListBean.setCinemaId(cinemaId);
                                filmTicketListBean.setStartTime(showTime);
                                filmTicketListBean.setHall(hallName);
                                filmTicketListBean.setLanguage(language);
                                filmTicketListBean.setShowType(showType);
                                // The screen field is always set to an empty string here.
                                filmTicketListBean.setScreen("");
                                filmTicketListBean.setPrice(StringUtils.getPriceDigitsStr(price, 100.0));
                                filmTicketListBean.setShowId(showId);
                                filmTicketListBean.setEndTime(endTime);
                                filmTicketListBeans.add(filmTicketListBean);
                            }
                        }
                    }
                    filmTicketBean.setFilmTicketList(filmTicketListBeans);
                    filmTicketBeanList.add(filmTicketBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(filmTicketBeanList);
    }

    /**
     * 座位信息
     */
    public static void parseSeatList(JSONObject seatList, EntityCallBackOj<MovieSeatInfoBean[][]> callBackOj) {
        JSONObject dataObj = JSONUtil.getJSONObject(seatList, "data", null);
        // With the 0 fallback, missing counts give an empty grid, which is still passed to the
        // callback.
        int countRow = JSONUtil.getInt(dataObj, "count_row", 0);
        int countCol = JSONUtil.getInt(dataObj, "count_col", 0);
        // Every seat carries this shop id, with -1 as the fallback when it is missing.
        int shop_id = JSONUtil.getInt(dataObj, "shop_id", -1);
        // The grid is sized from count_row and count_col before data is checked, so both must be
        // non-negative or array creation throws. A cell stays null wherever its seat was not
        // parsed, so callers must handle null cells.
        MovieSeatInfoBean[][] movieSeatBeans = new MovieSeatInfoBean[countRow][countCol];//座位集合

        if (dataObj != null && dataObj.length() > 0) {
            JSONArray seatsArray = JSONUtil.getJSONArray(dataObj, "seatsdata", null);
            if (seatsArray != null && seatsArray.length() > 0) {
                // The loops run to the declared counts, not to the array lengths. If seatsdata has
                // fewer rows than count_row, getJSONObject throws for the missing index, that row
                // stays empty, and the loop goes on with the next index.
                for (int i = 0; i < countRow; i++) {
                    try {
                        JSONObject rowObj = seatsArray.getJSONObject(i);
                        String rowNo = JSONUtil.getString(rowObj, "rowNo", "");
                        String locNo = JSONUtil.getString(rowObj, "locNo", "");
                        JSONArray rowArray = JSONUtil.getJSONArray(rowObj, "seats", null);
                        if (rowArray != null && rowArray.length() > 0) {
                            // A JSONException here, such as a row with fewer seats than count_col,
                            // ends this row at that seat. Earlier seats of the row are kept and
                            // later ones stay null.
                            for (int j = 0; j < countCol; j++) {
                                JSONObject seatObj = rowArray.getJSONObject(j);
                                String columnNo = JSONUtil.getString(seatObj, "columnNo", "");
                                int seatType = JSONUtil.getInt(seatObj, "seatType", -1);
                                int seatStatus = JSONUtil.getInt(seatObj, "seatStatus", -1);
                                String seatNo = JSONUtil.getString(seatObj, "seatNo", "");
                                String seatNmae = JSONUtil.getString(seatObj, "name", "");
                                MovieSeatInfoBean movieSeatInfoBean = new MovieSeatInfoBean();
                                // The column number is the seat's position in the row, so the
                                // third seat gets "2" whatever the server sends. The server's
                                // columnNo goes to LocNo instead.
                                movieSeatInfoBean.setColumnNo(j + "");//列号取数组下标
                                movieSeatInfoBean.setLocNo(columnNo);
                                movieSeatInfoBean.setRowNo(rowNo);
                                movieSeatInfoBean.setSpaceNo(locNo);
                                // Only an all-digit columnNo is kept as the column name, so "12"
                                // stays "12" while "A" becomes "0".
                                movieSeatInfoBean.setColumnName(TextUtils.isDigitsOnly(columnNo) ? columnNo : "0");
                                movieSeatInfoBean.setSeatNo(seatNo);
                                movieSeatInfoBean.setSeatStatus(seatStatus);
                                movieSeatInfoBean.setSeatType(seatType);
                                movieSeatInfoBean.setName(seatNmae);
                                movieSeatInfoBean.setShopId(shop_id);
                                movieSeatBeans[i][j] = movieSeatInfoBean;
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        callBackOj.getResult(movieSeatBeans);
    }

    /**
     * 锁座后的订单信息
     */
    public static void parseLockSeatInfo(JSONObject lockSeatInfo, EntityCallBackOj<FilmOrderCreateBean> callBackOj) {
        JSONObject dataObj = JSONUtil.getJSONObject(lockSeatInfo, "data", null);
        FilmOrderCreateBean filmOrderCreateBean = new FilmOrderCreateBean();

        // With no data, the callback still receives a new, unfilled order bean.
        if (dataObj != null && dataObj.length() > 0) {
            String full_amount = JSONUtil.getString(dataObj, "full_amount", "0");
            String address = JSONUtil.getString(dataObj, "address", "");
            String cinema_name = JSONUtil.getString(dataObj, "cinema_name", "");
            String filmName = JSONUtil.getString(dataObj, "filmName", "");
            String fixPhone = JSONUtil.getString(dataObj, "fixPhone", "");
            String hallName = JSONUtil.getString(dataObj, "hallName", "");
            String language = JSONUtil.getString(dataObj, "language", "");
            String order_amount = JSONUtil.getString(dataObj, "order_amount", "0");
            String order_amount_suan = JSONUtil.getString(dataObj, "order_amount_suan", "0");
            String service_charge = JSONUtil.getString(dataObj, "service_charge", "0");
            String orderCode = JSONUtil.getString(dataObj, "orderCode", "");
            int id = JSONUtil.getInt(dataObj, "id", 0);
            String order_no = JSONUtil.getString(dataObj, "order_no", "");
            JSONArray seatcode = JSONUtil.getJSONArray(dataObj, "seatcode", null);
            List<String> seates = new ArrayList<String>();
            if (seatcode != null) {
                int length = seatcode.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            // A seat code that fails to read is skipped, and the remaining codes
                            // are still collected.
                            String s = seatcode.getString(i);
                            seates.add(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String showTime = JSONUtil.getString(dataObj, "showTime", "");
            String showType = JSONUtil.getString(dataObj, "showType", "");
            int ticketNum = JSONUtil.getInt(dataObj, "ticket_num", 0);

            filmOrderCreateBean.setCinemaAddress(address);
            filmOrderCreateBean.setCinemaName(cinema_name);
            filmOrderCreateBean.setFilmTitle(filmName);
            filmOrderCreateBean.setCinemaPhone(fixPhone);
            filmOrderCreateBean.setHallNo(hallName);
            filmOrderCreateBean.setLanguage(language);
            filmOrderCreateBean.setOrderCode(orderCode);
            // The total comes from order_amount_suan and the amount to pay from order_amount.
            // These two, the service charge and the full amount all fall back to "0" when missing.
            filmOrderCreateBean.setTotalAmount(order_amount_suan);
            filmOrderCreateBean.setNeedPayAmount(order_amount);
            filmOrderCreateBean.setOrderId(id);
            filmOrderCreateBean.setOrderNo(order_no);
            filmOrderCreateBean.setSeats(seates);
            filmOrderCreateBean.setFilmShowTime(showTime);
            filmOrderCreateBean.setShowType(showType);
            filmOrderCreateBean.setTicketNum(ticketNum);
            filmOrderCreateBean.setServiceCharge(service_charge);
            filmOrderCreateBean.setFullAmount(full_amount);

        }

        callBackOj.getResult(filmOrderCreateBean);
    }

    /**
     * 总余额
     */
    public static void parseBalance(JSONObject balanceInfo, EntityCallBackOj<BalanceBean> callBackOj) {
        BalanceBean balanceBean = new BalanceBean();
        JSONObject dataObj = JSONUtil.getJSONObject(balanceInfo, "data", null);
        // Without data, the bean is passed on with no balances set.
        if (dataObj != null && dataObj.length() > 0) {
            String total_balance = JSONUtil.getString(dataObj, "total_balance", "");
            String account_balance = JSONUtil.getString(dataObj, "account_balance", "");
            String prepay_balance = JSONUtil.getString(dataObj, "prepay_balance", "");

            balanceBean.setAccount_balance(account_balance);
            balanceBean.setPrepay_balance(prepay_balance);
            balanceBean.setTotal_balance(total_balance);
        }

        callBackOj.getResult(balanceBean);
    }

    /**
     * 特定余额
     */
    public static void parseAccountBalance(JSONObject balanceDetailInfo, EntityCallBack<MyAccountBean> callBack) {
        JSONObject dataObj = JSONUtil.getJSONObject(balanceDetailInfo, "data", null);
        ArrayList<MyAccountBean> myAccountBeanList = new ArrayList<MyAccountBean>();
        if (dataObj != null && dataObj.length() > 0) {
            JSONUtil.getString(dataObj, "total_balance", "");
            String accountBalance = JSONUtil.getString(dataObj, "account_balance", "");
            String prepayBalance = JSONUtil.getString(dataObj, "prepay_balance", "");
            JSONArray specialBalancesArray = JSONUtil.getJSONArray(dataObj, "special_balances", null);


            // The first list entry is always the general account with the account and prepay
            // balances. One entry per special balance follows it.
            MyAccountBean myAccountBean = new MyAccountBean();
            myAccountBean.setAccountBalance(accountBalance);
            myAccountBean.setPrepayBalance(prepayBalance);
            myAccountBeanList.add(myAccountBean);

            // Each special balance has its own try, so one bad entry does not drop the others or
            // the general account entry.
            if (specialBalancesArray != null && specialBalancesArray.length() > 0) {
                int length = specialBalancesArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject specialObj = specialBalancesArray.getJSONObject(i);
                        String balanceAmount = JSONUtil.getString(specialObj, "balanceAmount", "");
                        JSONObject typeObj = JSONUtil.getJSONObject(specialObj, "type", null);
                        // A special balance without a non-empty type object is left out of the
                        // list, even though its amount was read.
                        if (typeObj != null && typeObj.length() > 0) {
                            String id = JSONUtil.getString(typeObj, "id", "");
                            String typeName = JSONUtil.getString(typeObj, "name", "");
                            String urlDesc = JSONUtil.getString(typeObj, "urlDesc", "");
                            String url = JSONUtil.getString(typeObj, "url", "");
                            MyAccountBean myAccount = new MyAccountBean();
                            myAccount.setName(typeName);
                            myAccount.setId(id);
                            myAccount.setAction(urlDesc);
                            myAccount.setUrl(url);
                            myAccount.setAmount(balanceAmount);
                            myAccountBeanList.add(myAccount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        callBack.getResult(myAccountBeanList);
    }

}
