/*
 * Holds one payment request's product, price, role, server and order details as a serializable
 * bean whose setters store each value as given. Most String setters first hand the value to
 * logIfNull, which writes an error log entry for a null but still lets the null be stored; no
 * setter checks for empty text or value ranges. Price is always kept as a String, so its int and
 * String setters fill the same field. getOrderID is the only getter that turns a null into an
 * empty string, and toString prints all 23 fields.
 */
package com.elvovia.rh.sdk.b;

import android.util.Log;

import com.elvovia.rh.sdk.u.LogUtils;

import java.io.Serializable;

public class ElvoViaPayParamsBean implements Serializable {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * streams written with the old value fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 12L;
    private int buyNum;
    private String channelExt;
    private int ckTimes;
    private int coinNum;
    private String extension;
    private String orderID;
    private String payNotifyUrl;
    /**
     * Kept as text whichever setPrice overload is used, so getPrice always returns a String or
     * null.
     */
    private String price;
    private String productDesc;
    private String productId;
    private String productName;
    private int ratio;
    private String remark;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String type;
    private String vip;
    private String zzPayType;
    private String zzPet;
    private String zzUID;

    public ElvoViaPayParamsBean() {
    }

    /**
     * Logs only when value is null, so the message always reads "Error:set null --> ..." and never
     * shows a value. It never throws. Any Throwable from Log.e goes to LogUtils, so the calling
     * setter always goes on to assign.
     */
    private void logIfNull(String value, String msg) {
        if (value == null) {
            try {
                Log.e("elvovia", "Error:set " + value + " --> " + msg);
            } catch (Throwable e) {
                LogUtils.getInstance().e(e.getMessage());
            }
        }
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        // Logging comes before the assignment, so a null still replaces any earlier value; the
        // same order holds in every setter that calls logIfNull.
        this.logIfNull(productId, "productId is null");
        this.productId = productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.logIfNull(productName, "productName is null");
        this.productName = productName;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.logIfNull(productDesc, "productDesc is null");
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Stores the decimal text of the number: setPrice(600) makes getPrice() return "600", and
     * setPrice(-5) gives "-5", since no range is checked.
     */
    public void setPrice(int price) {
        this.price = String.valueOf(price);
    }

    /**
     * Unlike most String setters here, this one skips logIfNull, so a null price is stored without
     * any log entry.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuyNum() {
        return this.buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return this.coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.logIfNull(serverId, "serverId is null");
        this.serverId = serverId;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.logIfNull(roleId, "roleId is null");
        this.roleId = roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.logIfNull(roleName, "roleName is null");
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.logIfNull(extension, "extension is null");
        this.extension = extension;
    }

    public int getRatio() {
        return this.ratio;
    }

    /**
     * ratio, buyNum, coinNum, roleLevel and ckTimes are plain ints that default to 0 and take any
     * value, negatives included.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerName(String serverName) {
        this.logIfNull(serverName, "serverName is null");
        this.serverName = serverName;
    }

    public String getVip() {
        return this.vip;
    }

    public void setVip(String vip) {
        this.logIfNull(vip, "vip is null");
        this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return this.payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.logIfNull(payNotifyUrl, "payNotifyUrl is null");
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * A null field comes back as "", so callers can concatenate or compare the result without a
     * null check; the field itself stays null.
     */
    public String getOrderID() {
        return this.orderID == null ? "" : this.orderID;
    }

    public void setOrderID(String orderID) {

        this.logIfNull(orderID, "orderID is null");
        this.orderID = orderID;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.logIfNull(remark, "remark is null");
        this.remark = remark;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.logIfNull(type, "type is null");
        this.type = type;
    }

    public String getZzPayType() {
        return this.zzPayType;
    }

    /**
     * This setter and the zzUID, zzPet and channelExt setters skip logIfNull, so a null is stored
     * without any log.
     */
    public void setZzPayType(String zzPayType) {
        this.zzPayType = zzPayType;
    }

    public String getZzUID() {
        return this.zzUID;
    }

    public void setZzUID(String zzUID) {
        this.zzUID = zzUID;
    }

    public String getZzPet() {
        return this.zzPet;
    }

    public void setZzPet(String zzPet) {
        this.zzPet = zzPet;
    }

    public String getChannelExt() {
        return this.channelExt;
    }

    public void setChannelExt(String channelExt) {
        this.channelExt = channelExt;
    }

    public int getCkTimes() {
        return this.ckTimes;
    }

    public void setCkTimes(int ckTimes) {
        this.ckTimes = ckTimes;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a null orderID prints as
        // orderID='null' rather than ''. Int fields are printed without quotes, while String
        // fields are wrapped in single quotes with no escaping of quotes inside them.
        return "ElvoViaPayParamsBean{productId='" + this.productId + '\'' + ", productName='" + this.productName + '\'' + ", productDesc='" + this.productDesc + '\'' + ", price='" + this.price + '\'' + ", ratio=" + this.ratio + ", buyNum=" + this.buyNum + ", coinNum=" + this.coinNum + ", serverId='" + this.serverId + '\'' + ", serverName='" + this.serverName + '\'' + ", roleId='" + this.roleId + '\'' + ", roleName='" + this.roleName + '\'' + ", roleLevel=" + this.roleLevel + ", payNotifyUrl='" + this.payNotifyUrl + '\'' + ", vip='" + this.vip + '\'' + ", orderID='" + this.orderID + '\'' + ", extension='" + this.extension + '\'' + ", remark='" + this.remark + '\'' + ", zzPayType='" + this.zzPayType + '\'' + ", zzUID='" + this.zzUID + '\'' + ", zzPet='" + this.zzPet + '\'' + ", channelExt='" + this.channelExt + '\'' + ", ckTimes=" + this.ckTimes + ", type='" + this.type + '\'' + '}';
    }
}
