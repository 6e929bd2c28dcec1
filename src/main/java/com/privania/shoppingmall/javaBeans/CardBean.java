/*
 * Holds one card: ids and number, background and logo image strings for several pages, a link, a
 * balance string, integer flags, a colour, company details and a local isSelectedToPay mark. It is
 * Serializable, and every member is a plain getter or setter with no parsing or checks. Because no
 * field is transient, the selection mark travels with every serialized copy along with the data.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class CardBean implements Serializable{
    private String card_id;              // 卡id
    private String card_no;              // 卡号
    private String card_bg;              //  卡片图片
    private String card_logo;               // 实物卡logo
    private String card_name;               // 卡名称
    private String link;               // 链接
    /**
     * Kept as text; nothing here parses or formats the amount.
     */
    private String balance;
    /**
     * Stored as given with no format check.
     */
    private String surplus_url;
    /**
     * Separate from card_id and card_no; the three are set independently.
     */
    private String card_code;
    /**
     * These four flags are plain ints; the class does not interpret them, and the setters accept
     * any value.
     */
    private int is_card;
    private int is_quick;
    private int is_jump_pc;
    private int is_jump_h5;
    /**
     * Kept as a raw string; no colour parsing happens here.
     */
    private String color;
    private String card_sample_logo;     //实物卡样本图片
    /**
     * Starts false and is the only boolean field; it is read through isSelectedToPay and set
     * through setSelectedToPay.
     */
    private boolean isSelectedToPay;

    /**
     * Three separate image strings, one per page; a setter changes only its own field.
     */
    private String index_page_corpor_logo;              // 首页充卡公司logo
    private String index_page_card_logo;              // 首页充卡面额logo
    private String gooddetail_page_corpor_logo;              // 商品页面充卡公司logo

    /**
     * These four company fields are independent, and nothing keeps the id, name and logo
     * consistent with each other.
     */
    private String card_company_logo;           //充值卡公司logo
    private String card_company;
    private String card_company_id;
    private String card_company_name;

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getSurplus_url() {
        return surplus_url;
    }

    public void setSurplus_url(String surplus_url) {
        this.surplus_url = surplus_url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIs_quick() {
        return is_quick;
    }

    public void setIs_quick(int is_quick) {
        this.is_quick = is_quick;
    }

    public int getIs_card() {
        return is_card;
    }

    public void setIs_card(int is_card) {
        this.is_card = is_card;
    }

    public int getIs_jump_pc() {
        return is_jump_pc;
    }

    public void setIs_jump_pc(int is_jump_pc) {
        this.is_jump_pc = is_jump_pc;
    }

    public int getIs_jump_h5() {
        return is_jump_h5;
    }

    public void setIs_jump_h5(int is_jump_h5) {
        this.is_jump_h5 = is_jump_h5;
    }

    public String getIndex_page_corpor_logo() {
        return index_page_corpor_logo;
    }

    public void setIndex_page_corpor_logo(String index_page_corpor_logo) {
        this.index_page_corpor_logo = index_page_corpor_logo;
    }

    public String getIndex_page_card_logo() {
        return index_page_card_logo;
    }

    public void setIndex_page_card_logo(String index_page_card_logo) {
        this.index_page_card_logo = index_page_card_logo;
    }

    public String getGooddetail_page_corpor_logo() {
        return gooddetail_page_corpor_logo;
    }

    public void setGooddetail_page_corpor_logo(String gooddetail_page_corpor_logo) {
        this.gooddetail_page_corpor_logo = gooddetail_page_corpor_logo;
    }

    public boolean isSelectedToPay() {
        return isSelectedToPay;
    }

    public void setSelectedToPay(boolean selectedToPay) {
        isSelectedToPay = selectedToPay;
    }

    public String getCard_sample_logo() {
        return card_sample_logo;
    }

    public void setCard_sample_logo(String card_sample_logo) {
        this.card_sample_logo = card_sample_logo;
    }

    public String getCard_company() {
        return card_company;
    }

    public void setCard_company(String card_company) {
        this.card_company = card_company;
    }

    public String getCard_company_id() {
        return card_company_id;
    }

    public void setCard_company_id(String card_company_id) {
        this.card_company_id = card_company_id;
    }

    public String getCard_company_logo() {
        return card_company_logo;
    }

    public void setCard_company_logo(String card_company_logo) {
        this.card_company_logo = card_company_logo;
    }

    public String getCard_company_name() {
        return card_company_name;
    }

    public void setCard_company_name(String card_company_name) {
        this.card_company_name = card_company_name;
    }

    public String getCard_logo() {
        return card_logo;
    }

    public void setCard_logo(String card_logo) {
        this.card_logo = card_logo;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCard_bg() {
        return card_bg;
    }

    public void setCard_bg(String card_bg) {
        this.card_bg = card_bg;
    }

}
