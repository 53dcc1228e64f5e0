/*
 * LitePal-stored record pairing an auto-filled id with one userInfo string, whose content this
 * class neither parses nor checks.
 */
package com.garvevel.ai.homework.helper.math.db;

import org.litepal.crud.LitePalSupport;

public class User extends LitePalSupport {
    private long id;
    private String userInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
