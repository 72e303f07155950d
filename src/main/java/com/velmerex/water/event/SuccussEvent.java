/*
 * EventBus message that WXEntryActivity posts after fetching a WeChat profile. It carries the open
 * id, nickname and avatar URL from that reply.
 */
package com.velmerex.water.event;

public class SuccussEvent {

    private String openId;
    private String name;
    private String headImg;

    public SuccussEvent(String openId, String name, String headImg) {
        this.openId = openId;
        this.name = name;
        this.headImg = headImg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
