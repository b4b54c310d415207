/*
 * Plain holder for one login verification result. suc starts false, and ElvoViaTruthTask sets it
 * to true only on a successful parse. On a failed verification the string fields stay null, except
 * token, and both int fields stay 0.
 */
package com.elvovia.rh.sdk.b;

import java.io.Serializable;

/**
 * 融合登录验证结果
 */
public class ElvoViaLoginBean implements Serializable {
    private boolean suc;
    /**
     * Starts as the empty string, and setToken keeps it non-null, so getToken never returns null.
     */
    private String token = "";
    private String userID;
    private String fuseUserID;
    private String username;
    private String fuseUsername;
    private String suid;
    private String extension;
    private int isBindCard;
    private int statusIDC;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // A null argument is stored as "", so callers can compare or concatenate the token without
        // a null check.
        this.token = token == null ? "" : token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFuseUserID() {
        return fuseUserID;
    }

    public void setFuseUserID(String fuseUserID) {
        this.fuseUserID = fuseUserID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFuseUsername() {
        return fuseUsername;
    }

    public void setFuseUsername(String fuseUsername) {
        this.fuseUsername = fuseUsername;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * A bean built here defaults to 0, but ElvoViaTruthTask fills in 1 when the server omits
     * isBindCard.
     */
    public int getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    public int getStatusIDC() {
        return statusIDC;
    }

    public void setStatusIDC(int statusIDC) {
        this.statusIDC = statusIDC;
    }
}
