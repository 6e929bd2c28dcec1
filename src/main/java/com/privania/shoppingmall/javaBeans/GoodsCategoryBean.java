/*
 * Holds one goods category with its own id, name and link, a second set of pId, pName and pLink
 * values, and a selection mark. It is Serializable, and every member is a plain getter or setter.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class GoodsCategoryBean implements Serializable {
    /**
     * The explicit nulls are the same as Java's defaults.
     */
    private String id = null;           //商品类型id
    private String name = null;         //商类型名称
    private String link = null;         //商品类型链接
    private String pId = null;          //商品类型id
    private String pName = null;        //商品类型名称
    private String pLink = null;        //商品类型链接
    /**
     * Starts false and is read through isSlected and written through setSlected; it travels with
     * serialized copies.
     */
    private boolean isSlected;          //是否被选中
    public void setSlected(boolean isSlected){
        this.isSlected = isSlected;
    }

    public boolean isSlected(){
        return isSlected;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setpId(String pId){
        this.pId = pId;
    }

    public void setpName(String pName){
        this.pName = pName;
    }

    public String getName(){
        return name;
    }

    public void setLink(String link){
        this.link = link;
    }

    public void setpLink(String pLink){
        this.pLink = pLink;
    }

    public String getLink(){
        return link;
    }

    public String getpLink(){
        return pLink;
    }

    public String getpId(){
        return pId;
    }

    public String getpName(){
        return pName;
    }

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }
}
