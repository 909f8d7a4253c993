package com.tencent.tauth;

/**
 * Stand-in for the QQ share SDK's listener of a share's outcome.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(Object error);

    void onCancel();
}
