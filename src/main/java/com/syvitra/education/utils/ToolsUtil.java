package com.syvitra.education.utils;

import android.location.Address;

import com.syvitra.education.model.UserBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * In-memory state of the running app: the logged-in user, the last known location and the
 * anti-fake switch. Nothing here is stored; Utility keeps what must survive a restart.
 */
public class ToolsUtil {
    private static ToolsUtil instance;
    private UserBean userBean;
    private Address localAddress;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String districtCode;
    private boolean initialFace;
    private int locationStatus;
    private int visibleAntiFake;

    public static synchronized ToolsUtil getInstance() {
        if (instance == null) {
            instance = new ToolsUtil();
        }
        return instance;
    }

    /**
     * Null until Splash or Login sets a user.
     */
    public UserBean getUerBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getMembertoken() {
        return userBean == null ? null : userBean.getMembertoken();
    }

    public Address getLocalAddress() {
        return localAddress;
    }

    /**
     * Keeps the address and takes city, district and district code from it.
     */
    public void setLocalAddress(Address address) {
        this.localAddress = address;
        this.cityName = address.getLocality();
        this.districtName = address.getSubLocality();
        this.districtCode = address.getPostalCode();
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    // The location getters feed HTTP headers only. OkHttp refuses non-ASCII header values, so
    // they come URL-encoded (UTF-8); null stays null and the header is left out.
    public String getProvinceName() {
        return encode(provinceName);
    }

    public String getCityName() {
        return encode(cityName);
    }

    public String getDistrictName() {
        return encode(districtName);
    }

    public String getDistrictCode() {
        return encode(districtCode);
    }

    private static String encode(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void setInitialFace(boolean initialFace) {
        this.initialFace = initialFace;
    }

    /**
     * 0 when a location provider is available, -1 otherwise.
     */
    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    /**
     * The server's iscaptcha flag; showAntiFake() reads it back.
     */
    public void setVisibleAntiFake(int iscaptcha) {
        this.visibleAntiFake = iscaptcha;
    }

    public boolean showAntiFake() {
        return visibleAntiFake == 1;
    }
}
