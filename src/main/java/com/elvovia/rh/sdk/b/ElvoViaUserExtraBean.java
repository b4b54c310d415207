/*
 * Collects a player's account, role, server, currency and progress data as a mutable bean, with
 * dataType set to a number that the TYPE_ constants give names to. Every setter stores its value
 * unchanged, apart from setServerID(int), which converts the number to text, so serverID is always
 * held as a String. No setter checks dataType against the constants or validates any other field.
 * toString renders the fields on one line, mainly for logging.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaUserExtraBean {
    /**
     * No getter or setter in this class reads or writes extraDate, yet toString still prints it.
     */
    private String extraDate;
    private String gameName;
    private String mainLevels;
    /**
     * Typed as Object, so any value can be stored; toString prints it through its own toString,
     * and a null prints as null.
     */
    private Object others;
    private String power;
    private String roleGameName;
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String taskProgress;
    private String roleVIP;
    private String mroleCTime;
    private String roleLevelMTime;
    private String serverName;
    /**
     * Defaults to 0, which matches none of the TYPE_ constants below, so a bean that never had
     * setDataType called carries no event type.
     */
    private int dataType;
    private int moneyNum;
    private String suid;
    private String username;
    /**
     * The five constants run from 1 to 5: select server 1, create role 2, enter game 3, level up
     * 4, exit game 5. None of them is referenced inside this class.
     */
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_SELECT_SERVER = 1;

    public ElvoViaUserExtraBean() {
    }

    public String getSuid() {
        return this.suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleLevelMTime() {
        return this.roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getMroleCTime() {
        return this.mroleCTime;
    }

    public void setMroleCTime(String mroleCTime) {
        this.mroleCTime = mroleCTime;
    }

    public String getRoleVIP() {
        return this.roleVIP;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public int getDataType() {
        return this.dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return this.roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return this.roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return this.serverID;
    }

    /**
     * setServerID(1001) stores "1001". This setter and setServerIDstr write the same field, so
     * whichever is called last wins.
     */
    public void setServerID(int serverID) {
        this.serverID = "" + serverID;
    }

    /**
     * Stores the String as given, null included, and replaces any value set through
     * setServerID(int).
     */
    public void setServerIDstr(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return this.moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRoleGameName() {
        return this.roleGameName;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public Object getOthers() {
        return this.others;
    }

    public void setOthers(Object others) {
        this.others = others;
    }

    public String getMainLevels() {
        return this.mainLevels;
    }

    public void setMainLevels(String mainLevels) {
        this.mainLevels = mainLevels;
    }

    public String getTaskProgress() {
        return this.taskProgress;
    }

    public void setTaskProgress(String taskProgress) {
        this.taskProgress = taskProgress;
    }

    public String getPower() {
        return this.power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    @Override
    public String toString() {
        // serverID is printed without quotes even though it is a String, so it appears as
        // serverID=1001, while the other String fields are wrapped in single quotes.
        return "ElvoViaUserExtraBean{suid='" + this.suid + '\'' + ", username='" + this.username + '\'' + ", dataType=" + this.dataType + ", serverID=" + this.serverID + ", moneyNum=" + this.moneyNum + ", mroleCTime='" + this.mroleCTime + '\'' + ", roleLevelMTime='" + this.roleLevelMTime + '\'' + ", roleID='" + this.roleID + '\'' + ", roleName='" + this.roleName + '\'' + ", roleLevel='" + this.roleLevel + '\'' + ", roleGameName='" + this.roleGameName + '\'' + ", roleVIP='" + this.roleVIP + '\'' + ", serverName='" + this.serverName + '\'' + ", gameName='" + this.gameName + '\'' + ", extraDate='" + this.extraDate + '\'' + ", others=" + this.others + ", mainLevels='" + this.mainLevels + '\'' + ", taskProgress='" + this.taskProgress + '\'' + ", power='" + this.power + '\'' + '}';
    }
}
