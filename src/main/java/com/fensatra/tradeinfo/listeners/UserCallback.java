/*
 * Delivers a loaded user with its name, or an error string.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.UserResponseEntity;

public interface UserCallback {
    void onError(String error);

    void onUserLoaded(String userName, UserResponseEntity user);
}
