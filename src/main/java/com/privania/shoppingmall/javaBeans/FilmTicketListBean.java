/*
 * Describes one showing offered for a film (hall, start and end times, price, show type, cinema,
 * language and screen) and can be passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel work as a pair: one writes the nine fields in a fixed sequence, and
 * the other reads them back in the same sequence into a new bean. Any field added, removed or
 * reordered must change in both places at once, or every later field is read from the wrong slot.
 */
package com.privania.shoppingmall.javaBeans;

import android.os.Parcel;
import android.os.Parcelable;

public class FilmTicketListBean implements Parcelable {

    private String endTime;
    private String hall;
    private String price;
    private int showId;
    private String showType;
    private String startTime;
    private int cinemaId;
    private String language;
    private String screen;

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    public static final Creator<FilmTicketListBean> CREATOR = new Creator<FilmTicketListBean>() {
        @Override
        public FilmTicketListBean createFromParcel(Parcel in) {
            // The bean is built with the implicit no-argument constructor, and its private fields
            // are filled directly, which the anonymous class may do because it is declared inside
            // FilmTicketListBean.
            FilmTicketListBean bean = new FilmTicketListBean();
            // A string written as null by writeToParcel comes back as null from readString, so
            // null fields survive the round trip.
            bean.endTime = in.readString();
            bean.hall = in.readString();
            bean.price = in.readString();
            bean.showId = in.readInt();
            bean.showType = in.readString();
            bean.startTime = in.readString();
            bean.cinemaId = in.readInt();
            bean.language = in.readString();
            bean.screen = in.readString();
            return bean;
        }

        @Override
        public FilmTicketListBean[] newArray(int size) {
            return new FilmTicketListBean[size];
        }
    };

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors, which fits because
        // only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endTime);
        dest.writeString(hall);
        dest.writeString(price);
        // showId and cinemaId go through writeInt and must be read with readInt at the same
        // positions; reading a string there would misalign every field that follows.
        dest.writeInt(showId);
        dest.writeString(showType);
        dest.writeString(startTime);
        dest.writeInt(cinemaId);
        dest.writeString(language);
        dest.writeString(screen);
    }
}
