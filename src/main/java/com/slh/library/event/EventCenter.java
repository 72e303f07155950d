/*
 * Event with a fixed int code and a payload of any type, posted on EventBus and handed to
 * onReceiverEvent.
 */
package com.slh.library.event;

public class EventCenter<T> {

    private int eventCode;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getEventData() {
        return data;
    }
}
