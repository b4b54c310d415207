/*
 * Carries the fields of an order result as a plain mutable bean, filled through its setters or
 * through one of five constructors. Each constructor sets a different subset of fields and leaves
 * the others at their defaults, so which constructor built the object decides which getters return
 * data.
 */
package com.elvovia.rh.sdk.b;

import android.util.Log;

public class ElvoViaSOrderBean {

    private String boss;
    private String checkY;
    private String extension;
    private String flag;
    private String others;
    private String order;
    /**
     * Starts as "" instead of null, so every constructor except the three-argument one leaves
     * getProudctId() returning "", and that one stores whatever it is passed, null included.
     */
    private String proudctId = "";
    private String un18Msg;
    private String bindUrl;
    private int IDStatus;

    public int getIDStatus() {
        return IDStatus;
    }

    public void setIDStatus(int iDStatus) {
        this.IDStatus = iDStatus;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public String getOrder() {
        return this.order;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getBoss() {
        return this.boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public String getCheckY() {
        return this.checkY;
    }

    public void setCheckY(String checkY) {
        this.checkY = checkY;
    }

    public String getProudctId() {
        return this.proudctId;
    }

    public void setProudctId(String proudctId) {
        this.proudctId = proudctId;
    }

    public String getUn18Msg() {
        return this.un18Msg;
    }

    public void setUn18Msg(String un18Msg) {
        this.un18Msg = un18Msg;
    }


    public ElvoViaSOrderBean() {
    }

    /**
     * Sets only others; order, extension, flag, checkY and un18Msg stay null.
     */
    public ElvoViaSOrderBean(String t) {
        this.others = t;
    }

    /**
     * mm is only written to the info log under the tag "test" and is not kept. For example, new
     * ElvoViaSOrderBean("msg", "x") gives getUn18Msg() = "msg" and getOrder() = null.
     */
    public ElvoViaSOrderBean(String t, String mm) {
        Log.i("test", "ORDER ERROR:" + mm);
        this.un18Msg = t;
    }

    public ElvoViaSOrderBean(String order, String ext, String productId) {
        this.order = order;
        this.extension = ext;
        this.proudctId = productId;
    }

    /**
     * flag comes third and checkY fourth, the reverse of the order in which they are assigned
     * below, so callers must pass them in this order.
     */
    public ElvoViaSOrderBean(String order, String extension, String flag, String checkY) {
        this.order = order;
        this.extension = extension;
        this.checkY = checkY;
        this.flag = flag;
    }
}
