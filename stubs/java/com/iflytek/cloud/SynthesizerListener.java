// Stand-in for iFlytek MSC SynthesizerListener: told when speaking ends.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onCompleted(SpeechError error);
}
