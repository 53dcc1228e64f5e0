/*
 * Pairs a Message list with one Metadata block as a single upload object.
 */
package com.garvevel.ai.homework.helper.math.db;

import com.garvevel.ai.homework.helper.math.net.bean.Message;

import java.util.List;

/**
 * 需要上传到服务器的聊天埋点结构
 * */
public class HistoryTsUpload {
    public List<Message> messages;
    public Metadata metadata;
}
