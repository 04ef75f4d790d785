// Stand-in for Tencent IM SDK v2 V2TIMCustomElem: the custom payload of a message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data;
    String description;
    byte[] extension;

    public byte[] getData() {
        return data;
    }
}
