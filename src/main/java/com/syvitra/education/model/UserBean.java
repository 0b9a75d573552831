/*
 * Holds a user's id, member token, log id, proxy id, area and an int flag. The getters for user id
 * and member token return the string "0" when the stored value is null or empty. The area getter
 * returns "暂无" only when area is null, and the other getters return stored values unchanged.
 */
package com.syvitra.education.model;

import android.text.TextUtils;

public class UserBean {
    private String userid;
    private String membertoken;
    private String log_id;
    private String proxyid;
    private String area;

    public UserBean(String userid, String membertoken, String log_id) {
        this.userid = userid;
        this.membertoken = membertoken;
        this.log_id = log_id;
    }

    public String getUserid() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so both fall back to "0".
        if (TextUtils.isEmpty(userid))
            return "0";
        else
            return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMembertoken() {
        if (TextUtils.isEmpty(membertoken))
            return "0";
        else
            return membertoken;
    }

    public void setMembertoken(String membertoken) {
        this.membertoken = membertoken;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public int getIsagent() {
        return isagent;
    }

    public void setIsagent(int isagent) {
        this.isagent = isagent;
    }

    /**
     * Not set by the constructor, so it stays 0 until setIsagent is called.
     */
    private int isagent;

    public String getArea() {
        // Only null is replaced; an empty area string is returned as is.
        return area == null ? "暂无" : area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProxyid() {
        return proxyid;
    }

    public void setProxyid(String proxyid) {
        this.proxyid = proxyid;
    }
}
