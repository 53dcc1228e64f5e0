package com.garvevel.ai.homework.helper.math.db;

import org.litepal.crud.LitePalSupport;

/**
 * One analytics event waiting for upload: event is the JSON of an EventBean. AnalyticsTracker
 * stores the rows and EventSyncScheduler deletes them once they are sent.
 */
public class EventDb extends LitePalSupport {
    private long id;
    private String event;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
