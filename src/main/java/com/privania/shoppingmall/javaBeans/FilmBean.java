/*
 * Carries one film's details: text fields such as cast, director, duration and release time, two
 * int ids, a poster address and two lists of stage photo addresses.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a film can be passed whole in an Intent extra or a Bundle.
 */
public class FilmBean implements Serializable {

    private String attribute;
    private String brief;
    private String cast;
    private String direct;
    /**
     * Duration, grade and releaseTime are strings, stored exactly as set with no parsing.
     */
    private String duration;
    /**
     * filmId and id are separate ints, both 0 until set.
     */
    private int filmId;
    private String grade;
    private String highLight;
    private int id;
    private String imageUrl;
    private String name;
    private String producingArea;
    private String releaseTime;
    private String screenType;
    /**
     * The setters keep the caller's list object itself, so later changes to that list show through
     * here; each list is null until set.
     */
    private List<String> stagePhotos;
    private List<String> stagePhotosBig;
    /**
     * code has a setter only, so it can be stored from outside but never read back.
     */
    private String code;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getFilmId() {
        return filmId;
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHighLight() {
        return highLight;
    }

    public void setHighLight(String highLight) {
        this.highLight = highLight;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public void setProducingArea(String producingArea) {
        this.producingArea = producingArea;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public List<String> getStagePhotos() {
        return stagePhotos;
    }

    public void setStagePhotos(List<String> stagePhotos) {
        this.stagePhotos = stagePhotos;
    }

    public List<String> getStagePhotosBig() {
        return stagePhotosBig;
    }

    public void setStagePhotosBig(List<String> stagePhotosBig) {
        this.stagePhotosBig = stagePhotosBig;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
