/*
 * LitePal-persisted timing record for one session string. It holds seven long timestamps for the
 * image-upload, chat-commit, chat-finish and query-display stages, plus a subject, an integer code
 * and a message. Metadata carries the same ten values in nullable boxed form. No method here
 * checks ordering between the timestamps or validates any field, so each setter stores exactly
 * what it is given.
 */
package com.garvevel.ai.homework.helper.math.db;

import org.litepal.crud.LitePalSupport;

public class HistoryTs extends LitePalSupport {
   /**
    * Primary key, filled in by LitePal on the first save, as in History.
    */
   private  long id;
   private String session;
   /**
    * Every timestamp is a primitive long, so 0 serves both as the unset value and as a possible
    * stored value; nothing here tells the two apart, unlike Metadata's nullable Long fields.
    */
   private long crop_image_upload_start_ts;
   private long crop_image_upload_end_ts;
   private long chat_commit_start_ts;
   private long chat_commit_end_ts;
   private long chat_finish_ts;
   private long chat_query_show_start_ts;
   private long chat_query_1char_ts;
   private String subject;
   /**
    * code and msg are stored as given; no range or set of allowed values is enforced here.
    */
   private int code;
   private String msg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCrop_image_upload_start_ts() {
        return crop_image_upload_start_ts;
    }

    public void setCrop_image_upload_start_ts(long crop_image_upload_start_ts) {
        this.crop_image_upload_start_ts = crop_image_upload_start_ts;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public long getCrop_image_upload_end_ts() {
        return crop_image_upload_end_ts;
    }

    public void setCrop_image_upload_end_ts(long crop_image_upload_end_ts) {
        this.crop_image_upload_end_ts = crop_image_upload_end_ts;
    }

    public long getChat_commit_start_ts() {
        return chat_commit_start_ts;
    }

    public void setChat_commit_start_ts(long chat_commit_start_ts) {
        this.chat_commit_start_ts = chat_commit_start_ts;
    }

    public long getChat_commit_end_ts() {
        return chat_commit_end_ts;
    }

    public void setChat_commit_end_ts(long chat_commit_end_ts) {
        this.chat_commit_end_ts = chat_commit_end_ts;
    }

    public long getChat_finish_ts() {
        return chat_finish_ts;
    }

    public void setChat_finish_ts(long chat_finish_ts) {
        this.chat_finish_ts = chat_finish_ts;
    }

    public long getChat_query_show_start_ts() {
        return chat_query_show_start_ts;
    }

    public void setChat_query_show_start_ts(long chat_query_show_start_ts) {
        this.chat_query_show_start_ts = chat_query_show_start_ts;
    }

    public long getChat_query_1char_ts() {
        return chat_query_1char_ts;
    }

    public void setChat_query_1char_ts(long chat_query_1char_ts) {
        this.chat_query_1char_ts = chat_query_1char_ts;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
