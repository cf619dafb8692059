package com.seldenix.space.zh3721.propertycollage.interfaces;

/** Called when the payment is confirmed in the password popup. */
public interface IOnPasswordSurePay {
    void surePay(String money);
}
