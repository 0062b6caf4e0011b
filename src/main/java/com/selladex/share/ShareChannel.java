/*
 * Lists the five share targets. Each has a numeric code, the label shown in the dialog and an icon
 * resource. The codes match those parsed by Share.setChannels.
 */
package com.selladex.share;

import com.example.foundation_share.R;

public enum ShareChannel {

    TIMELINE(1, "朋友圈"), SESSION(2, "微信好友"), WEIBO(3, "微博"), QQ(4, "QQ"), QZONE(5, "Q空间");

    private final String name;
    private final int type;
    /**
     * Enum constants are single instances, so an entity set here applies to every later share
     * through this channel until it is changed.
     */
    public ShareEntity entry;

    ShareChannel(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Unknown codes fall back to TIMELINE, so from(9) returns TIMELINE rather than null.
     */
    public static ShareChannel from(int type) {
        for (ShareChannel channel : values()) {
            if (channel.type == type) {
                return channel;
            }
        }
        return TIMELINE;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps the numeric code to an icon. Each of the five declared codes has a case, and 0 is
     * returned only for a code outside 1 to 5.
     */
    public int drawable() {
        switch (type) {
            case 1:
                return R.drawable.icon_share_timeline;
            case 2:
                return R.drawable.icon_share_session;
            case 3:
                return R.drawable.icon_share_weibo;
            case 4:
                return R.drawable.icon_share_qq;
            case 5:
                return R.drawable.icon_share_qzone;
            default:
                return 0;
        }
    }
}
