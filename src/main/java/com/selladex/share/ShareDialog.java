/*
 * Bottom-anchored, full-width dialog with one tappable item per channel and a cancel button.
 * Tapping an item hands the channel to Share.share(ShareChannel) and then dismisses. Cancel calls
 * Share.cancel, which notifies the callback and clears the Registrar. The items are built in
 * onCreate from the channel list that Share passes in.
 */
package com.selladex.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.foundation_share.R;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Share mShare;
    private List<ShareChannel> mChannels;

    ShareDialog(@NonNull Context context, Share share, List<ShareChannel> channels) {
        super(context);
        mShare = share;
        mChannels = channels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Stretches the window to the full screen width in pixels, and the gravity keeps it at
            // the bottom.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
            // A transparent window background lets the inflated layout supply its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Tapping outside does not close the dialog, so the callback is not bypassed that way.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = findViewById(R.id.shareContainer);
        // Adds views in list order, so duplicate entries in the Share's list produce duplicate
        // items.
        for (ShareChannel channel : mChannels) {
            layout.addView(itemView(channel));
        }
        findViewById(R.id.shareCancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shareCancelBtn) {
            mShare.cancel();
            dismiss();
        }
    }

    @Override
    public void show() {
        // Any exception from showing, such as one from a host activity that is finishing, is
        // dropped, and no dialog appears.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Any exception raised while dismissing is likewise dropped.
        try {
            super.dismiss();
        } catch (Exception e) {
        }

    }

    private View itemView(ShareChannel channel) {
        ShareItemView view = new ShareItemView(getContext(), channel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 15 dp to pixels. For example, a density of 2.0 gives a 30-pixel left margin.
        params.leftMargin = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);
        view.setOnClickListener(new ItemClick(channel));
        return view;
    }

    /**
     * One channel item: an inflated item_share layout showing the channel's icon and name.
     */
    class ShareItemView extends LinearLayout {

        public ShareItemView(Context context, ShareChannel channel) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_share, this);
            ImageView img = findViewById(R.id.itemImg);
            TextView name = findViewById(R.id.itemText);
            img.setImageResource(channel.drawable());
            name.setText(channel.getName());
        }
    }

    class ItemClick implements View.OnClickListener {
        private ShareChannel mChannel;

        public ItemClick(ShareChannel channel) {
            mChannel = channel;
        }

        @Override
        public void onClick(View v) {
            // The share starts before the dialog closes. The ShareAction is created with the
            // Share's context, not the dialog's.
            mShare.share(mChannel);
            dismiss();
        }
    }
}
