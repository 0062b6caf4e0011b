/*
 * Sends WeChat session and timeline shares straight through the IWXAPI built in the constructor,
 * without an Activity of its own. share picks the image or the webpage message by the entity. Both
 * build a WXMediaMessage with a thumbnail and a scene chosen by the channel before sendReq. Only
 * the empty-link case reports back here, through the Share listener fetched at share time.
 */
package com.selladex.share.action;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selladex.share.Config;
import com.selladex.share.Share;
import com.selladex.share.ShareChannel;
import com.selladex.share.ShareEntity;
import com.selladex.share.Utils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WeixinAction implements ShareAction {

    private final Context mContext;
    private final IWXAPI api;

    private Share mShare;

    public WeixinAction(Context context) {
        mContext = context;
        api = WXAPIFactory.createWXAPI(context, Config.WX_APP_ID, true);
        // Registration runs once per instance, before isAppInstalled or share can use the api.
        api.registerApp(Config.WX_APP_ID);
    }

    @Override
    public boolean isAppInstalled() {
        // First check asks the SDK for an installed client whose supported API level is at least
        // the SDK's own Build.SDK_INT.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.SDK_INT) {
            return true;
        }
        //再次检查
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        // Fallback scans the installed packages for the client's package name, ignoring case, so
        // an installed client that failed the API level check still returns true.
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo info = packages.get(i);
                if (info.packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void share(ShareEntity entity, ShareChannel channel) {
        // Fetched on each share so a failure goes to the listener registered now; a null entity
        // sends nothing and reports nothing.
        mShare = Share.Registrar.getInstance().getShare();
        if (entity != null) {
            if (entity.isImageShare()) {//图片分享
                shareImage(entity, channel);
            } else {//webpage分享
                shareWebPage(entity, channel);
            }
        }
    }

    void shareWebPage(ShareEntity entity, ShareChannel channel) {
        WXWebpageObject object = new WXWebpageObject();
        if (!TextUtils.isEmpty(entity.url)) {
            object.webpageUrl = entity.url;
        } else {
            if (mShare != null) {
                mShare.failure("WebPage分享链接不得为空");
            }
            return;
        }

        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = TextUtils.isEmpty(entity.title) ? "" : entity.title;
        msg.description = TextUtils.isEmpty(entity.content) ? "" : entity.content;
        // The thumbnail is compressed from the local image with a limit of 32 * 1024 = 32768
        // bytes.
        msg.thumbData = Utils.compressImage(entity.imagePath, 32 * 1024);//不能超过32K

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, tags the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // SESSION goes to a chat; any other channel, which from the factory means TIMELINE, goes
        // to the timeline.
        req.scene = ShareChannel.SESSION == channel ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    void shareImage(ShareEntity entity, ShareChannel channel) {
        // The full image is decoded into a Bitmap for the image object, while the thumbnail is
        // compressed separately from the same file.
        Bitmap bitmap = BitmapFactory.decodeFile(entity.imagePath);
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = Utils.compressImage(entity.imagePath, 32 * 1024);//不能超过32K

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = ShareChannel.SESSION == channel ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }
}
