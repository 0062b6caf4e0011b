/*
 * Receives the single outcome of a share: success, a failure message, or cancellation.
 */
package com.selladex.share;

public interface ShareCallback {

    void onSuccess();

    void onFailure(String msg);

    void onCanceled();

    /**
     * Does nothing for any event, so a subclass overrides only the events it handles.
     */
    class DefaultShareCallback implements ShareCallback {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onCanceled() {

        }

    }

}
