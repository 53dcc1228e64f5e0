/*
 * LitePal-persisted history entry holding message text and type, a question flag, a timestamp, a
 * remote image URL, two local image paths, a four-float rectangle, a like status, a camera flag
 * and a session string. As a LitePalSupport subclass, each instance maps to one table row and is
 * written through the inherited save and update calls. The class itself validates nothing, so any
 * value, including null strings, is stored as given.
 */
package com.garvevel.ai.homework.helper.math.db;

import org.litepal.crud.LitePalSupport;

public class History extends LitePalSupport {
    /**
     * LitePal treats the long field named id as the row's primary key and fills it in when the row
     * is first saved.
     */
    private long  id;
    private String msg;
    private String type;
    private boolean isQuestion;
    private long ts;
    private String imgUrl;
    private String localSrcPath;
    private String localCropPath;
    /**
     * Four floats describing a rectangle; nothing here checks that left is below right or top
     * below bottom.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    private int like_status;
    private int fromCamera;
    private String session;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getFromCamera() {
        return fromCamera;
    }

    public void setFromCamera(int fromCamera) {
        this.fromCamera = fromCamera;
    }

    public int getLike_status() {
        return like_status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Through LitePal's update calls, a field left at its Java default, such as 0 here, is not
     * written; setToDefault is needed to store that value.
     */
    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public String getLocalCropPath() {
        return localCropPath;
    }

    public void setLocalCropPath(String localCropPath) {
        this.localCropPath = localCropPath;
    }

    public String getLocalSrcPath() {
        return localSrcPath;
    }

    public void setLocalSrcPath(String localSrcPath) {
        this.localSrcPath = localSrcPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public boolean isQuestion() {
        return isQuestion;
    }

    public void setQuestion(boolean question) {
        isQuestion = question;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
