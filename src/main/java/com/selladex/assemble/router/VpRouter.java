/*
 * Maps route paths to activity class names, read from an XML asset into the singleton by load. A
 * caller gives the source screen with activity and then calls jump. jump takes that activity,
 * clears it, and starts the mapped class by name. So each jump needs its own activity call first.
 */
package com.selladex.assemble.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import com.selladex.assemble.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by route path. The routes come from an asset, one
 * {@code <route path="tools://x" activity="full.class.Name"/>} each.
 */
public class VpRouter {

    private static final VpRouter sInst = new VpRouter();

    private final Map<String, String> mRoutes = new HashMap<>();
    private Activity mActivity;

    private VpRouter() {
    }

    public static VpRouter getInst() {
        return sInst;
    }

    /**
     * Reads the route table from the asset fileName. A file that cannot be read is logged and
     * leaves the routes read so far.
     */
    public static void load(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "route".equals(parser.getName())) {
                    // A later route with the same path overwrites the earlier one; a missing
                    // attribute is stored as null.
                    sInst.mRoutes.put(parser.getAttributeValue(null, "path"),
                            parser.getAttributeValue(null, "activity"));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public VpRouter activity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * Starts the activity of path from the activity given last. An unknown path is logged.
     */
    public void jump(String path) {
        Activity activity = mActivity;
        // Cleared before the lookup, so the activity is not held after the jump and a second jump
        // without a new activity call fails.
        mActivity = null;
        String className = mRoutes.get(path);
        if (activity == null || className == null) {
            LogUtil.e("no route for " + path);
            return;
        }
        // setClassName with a context uses this app's package, so the route must name a class in
        // it; an unknown class makes startActivity throw.
        activity.startActivity(new Intent().setClassName(activity, className));
    }
}
