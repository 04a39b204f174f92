/*
 * Loads the two emoji sets from JSON assets with Gson on first request and caches each in a static
 * field, so later calls return the same list without parsing again.
 */
package org.cocos2dx.javascript.impanel;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

public class Emoji {

    public static final byte EMOJI_NATURE = 0;
    public static final byte EMOJI_PEOPLE = 1;

    /**
     * Each set is parsed once per process and then shared by all callers.
     */
    static EmojiInfo natureInfo;
    static EmojiInfo peopleInfo;

    public static List<EmojiInfoItem> getEmoji(Context context, byte type) {
        if (type == EMOJI_NATURE) {
            if (natureInfo == null) {
                natureInfo = new Gson().fromJson(Util.getJson(context, "nature.json"), EmojiInfo.class);
            }
            return natureInfo.emojis;
        } else if (type == EMOJI_PEOPLE) {
            if (peopleInfo == null) {
                peopleInfo = new Gson().fromJson(Util.getJson(context, "people.json"), EmojiInfo.class);
            }
            return peopleInfo.emojis;
        }
        // Any type other than the two constants gives null.
        return null;
    }

    public static class EmojiInfo {
        String name;
        List<EmojiInfoItem> emojis;
    }

    public static class EmojiInfoItem {
        int no;
        String code;
        String name;
        String emoji;
    }
}
