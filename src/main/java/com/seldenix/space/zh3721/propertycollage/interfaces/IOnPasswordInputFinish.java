package com.seldenix.space.zh3721.propertycollage.interfaces;

/** Called when all digits of the payment password are typed. */
public interface IOnPasswordInputFinish {
    void inputFinish(String password);
}
