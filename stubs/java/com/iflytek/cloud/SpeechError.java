// Stand-in for iFlytek MSC SpeechError: the error a listener is given (never raised here).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
