// Stand-in for Tencent IM SDK v2 V2TIMMessageReceipt: a peer's read receipt (the relay sends none).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
