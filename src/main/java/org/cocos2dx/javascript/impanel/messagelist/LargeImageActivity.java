/*
 * launch passes the url as the "url" extra. onCreate builds a black, full-screen Fresco view that
 * fits the image inside the screen, keeping its aspect ratio.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a chat image over the whole screen; a tap closes it. A url not starting with "http" is a
 * local file, as in PhotoViewHolder.
 */
public class LargeImageActivity extends Activity {

    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, LargeImageActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        SimpleDraweeView imageView = new SimpleDraweeView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setImageURI(Uri.parse(url != null && !url.startsWith("http") ? "file://" + url : url));
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
    }
}
