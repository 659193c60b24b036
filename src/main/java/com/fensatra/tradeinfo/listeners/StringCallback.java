/*
 * Delivers one text, a pair of texts, or a failure message.
 */
package com.fensatra.tradeinfo.listeners;

public interface StringCallback {
    void onText(String text);

    void onTextPair(String text1, String text2);

    void onFailure(String msg);
}
