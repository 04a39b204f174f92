/*
 * Shows a live-broadcast badge made of a looping Lottie animation started at construction, a text
 * label and a banner image loaded by Fresco. Only the Context constructor exists, so the view is
 * created in code rather than inflated from XML, and setClickable(true) makes it consume taps
 * itself.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;

public class LiveStatusView extends LinearLayout {
    private final TextView liveTextView;
    private final LinearLayout liveBroadcastView;
    private final SimpleDraweeView liveImageView;
    private final LottieAnimationView lottieView;

    public LiveStatusView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_live_status_view, this);

        setClickable(true);

        lottieView = findViewById(R.id.live_boradcast_view_json);
        liveTextView = findViewById(R.id.online_classroom_view);
        liveBroadcastView = findViewById(R.id.live_boradcast_view);
        liveImageView = findViewById(R.id.live_status_simple_deawee_view);
        // The animation is loaded from the asset file name, looped forever and started at once,
        // before the view is attached.
        lottieView.setAnimation("live_broadcast.json");
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    public void setLiveText(String text) {
        // Null or empty text is ignored and the previous label stays.
        if (liveTextView != null && !TextUtils.isEmpty(text)) {
            liveTextView.setText(text);
        }
    }

    public void setLiveImageView(String bannerUrl) {
        if (liveImageView != null) {
            // An empty URL leaves the current image untouched. Otherwise the default banner
            // background sits behind the image while Fresco loads it, cropped to fill.
            if (!TextUtils.isEmpty(bannerUrl)) {
                liveImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                liveImageView.setBackgroundResource(R.drawable.banner_default_bg);
                liveImageView.setImageURI(bannerUrl);
            }
        }
    }
}
