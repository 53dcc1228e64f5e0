/*
 * Plain public-field holder for an event code, two long timestamps and an extra string.
 */
package com.garvevel.ai.homework.helper.math.db;

public class EventBean {
    public String event_code;
    public long ts;
    public long ets;
    public String extra;
}
