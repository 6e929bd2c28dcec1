/*
 * Holds one banner entry: name, id, image URL and an optional Drawable, description, link, type
 * and position numbers, film type and id, a shop id and two boolean flags. It is Serializable, and
 * every member is a plain getter or setter with no logic. Unset fields stay null, 0 or false, so
 * code that reads a banner must handle those defaults.
 */
package com.privania.shoppingmall.javaBeans;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class IndexBannerBean implements Serializable{
    private String name = null;                 //广告栏名称
    private String id = null;                   //广告栏id
    /**
     * Kept next to imageUrl; the class never loads or derives one from the other.
     */
    private Drawable drawable = null;           //广告栏drawable
    private String imageUrl = null;             //广告栏url
    private String desc = null;                 //广告栏描述
    private String link = null;                 //广告栏网址链接
    /**
     * type and positionId start at 0 and are stored without range checks.
     */
    private int    type = 0;                    //广告栏类型
    private int    positionId = 0;              //广告栏位置
    private int    filmType = 0;                //0 没有电影 1以前的电影 2现在的电影
    private String shopId = null;
    /**
     * Both flags start false, so a banner whose flags are never set reads as the false case of
     * each.
     */
    private boolean isShopBanner;//是否是商品类型的广告栏，false 电影类型
    private boolean isFilmBanner;//true 普通电影 false 动漫电影
    /**
     * Starts at 0 until setFilmId is called, and is stored separately from filmType.
     */
    private int filmId;


    public boolean isShopBanner() {
        return isShopBanner;
    }

    public void setShopBanner(boolean shopBanner) {
        isShopBanner = shopBanner;
    }

    public void setShopId(String shopId){
        this.shopId = shopId;
    }

    public String getShopId(){
        return shopId;
    }

    public int getFilmType(){
        return filmType;
    }

    public void setFilmType(int filmType){
        this.filmType = filmType;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public String getDesc(){
        return desc;
    }

    public String getLink(){
        return link;
    }

    public int getType(){
        return type;
    }

    public int getPositionId(){
        return positionId;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public void setDesc(String desc){
        this.desc = desc;
    }

    public void setLink(String link){
        this.link = link;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setPositionId(int positionId){
        this.positionId = positionId;
    }

    public String getId(){
        return id;
    }

    public Drawable getDrawable(){
        return drawable;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setDrawable(Drawable drawable){
        this.drawable = drawable;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public boolean isFilmBanner() {
        return isFilmBanner;
    }

    public void setFilmBanner(boolean filmBanner) {
        isFilmBanner = filmBanner;
    }

    public int getFilmId() {
        return filmId;
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }
}
