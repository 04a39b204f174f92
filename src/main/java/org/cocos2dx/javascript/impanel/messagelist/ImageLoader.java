/*
 * Declares the two loading hooks: avatars go to a Fresco SimpleDraweeView, and message images go
 * to a plain ImageView by url.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads the avatars and images of the chat rows; the panel supplies one to MsgListAdapter.
 */
public abstract class ImageLoader {

    /**
     * isSelf tells the student's own avatar from the teacher's.
     */
    public abstract void loadAvatarImage(SimpleDraweeView avatarImageView, boolean isSelf);

    public abstract void loadImage(ImageView imageView, String url);
}
