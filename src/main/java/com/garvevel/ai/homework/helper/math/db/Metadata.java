/*
 * Nullable counterpart of HistoryTs's fields: every value starts as null, so an unset stage stays
 * distinguishable from a recorded zero.
 */
package com.garvevel.ai.homework.helper.math.db;

public class Metadata {

    public Long crop_image_upload_start_ts=null;
    public Long crop_image_upload_end_ts=null;
    public Long chat_commit_start_ts=null;
    public Long chat_commit_end_ts=null;
    public Long chat_finish_ts=null;
    public Long chat_query_show_start_ts=null;
    public Long chat_query_1char_ts=null;
    public String subject=null;
    public Integer code=null;
    public String msg=null;

}
