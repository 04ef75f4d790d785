/*
 * Plain holder of two ints with getters and setters; a new item has itemType 0 and num 0 until
 * they are set, and 0 lies outside the 1..10 range.
 */
package com.rallefen.ihdoctor.chat.bean;

/**
 * One entry of the chat input's "more" panel: itemType 1..10 picks icon and action, num is the badge.
 */
public class ChatInputMoreItem {
    private int itemType;
    private int num;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
