// Stand-in for the QQ SDK, which no registry serves.
package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener (the QQ SDK is not served by any registry).
 */
public interface IUiListener {

    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
