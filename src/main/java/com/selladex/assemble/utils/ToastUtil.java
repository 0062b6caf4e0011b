/*
 * Shows toasts from any thread. Each static call forwards to one lazily built ToastProvider, which
 * posts creation and display of the toast to the main looper using the application Context. The
 * bottom and center variants differ only in gravity. The String forms use Toast.LENGTH_SHORT, the
 * resource-id forms use Toast.LENGTH_LONG, and show(String, int) takes its duration from the
 * caller.
 */
package com.selladex.assemble.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.selladex.assemble.global.ApplicationGlobal;

public class ToastUtil {

	//底部
    public static void show(String str){
    	ToastProvider.get().show(str, Toast.LENGTH_SHORT);
    }
    public static void show(int strid){
    	ToastProvider.get().show(strid, Toast.LENGTH_LONG);
    }
    //中间
    public static void showCenter(String str){
    	ToastProvider.get().showCenter(str, Toast.LENGTH_SHORT);
    }
    public static void showCenter(int strid){
    	ToastProvider.get().showCenter(strid, Toast.LENGTH_LONG);
    }
    
    
    public static void show(String str,int time){
    	ToastProvider.get().show(str, time);
    }
    
    
    static class ToastProvider {
        private final Handler handler;
        private static ToastProvider instance;

        private ToastProvider() {
            // Bound to the main looper, so every runnable posted here runs on the UI thread,
            // whichever thread called show.
            handler = new Handler(Looper.getMainLooper());
        }

        public static ToastProvider get() {
            if (instance == null) {
                synchronized (ToastProvider.class) {
                    // This second check, made inside the lock, stops two threads that both saw
                    // null from each building a provider.
                    if (instance == null) {
                        instance = new ToastProvider();
                    }
                }
            }
            return instance;
        }

        /**
         * The parameters are final so that the anonymous Runnable can capture them.
         */
        public void show(final String text, final int duration) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(ApplicationGlobal.getApplication(), text, duration);
                    toast.show();
                }
            });
        }

        public void showCenter(final String text, final int duration) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(ApplicationGlobal.getApplication(), text, duration);
                    toast.setGravity(Gravity.CENTER, 0, 0);//中间
                    toast.show();
                }
            });
        }

        public void show(final int resid, final int duration) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // makeText looks up resid in the app resources only when the runnable runs. A
                    // bad id therefore throws Resources.NotFoundException on the main thread, not
                    // in the caller.
                    Toast toast = Toast.makeText(ApplicationGlobal.getApplication(),resid, duration);
                    toast.show();
                }
            });
        }
        public void showCenter(final int resid, final int duration) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(ApplicationGlobal.getApplication(),resid, duration);
                    toast.setGravity(Gravity.CENTER, 0, 0);//中间
                    toast.show();
                }
            });
        }
    }
}
