/*
 * Read-only holder filled from JSON, where each HowWordBean pairs a chip's text with its type. The
 * list stays null when the JSON lacks the key.
 */
package com.garvabex.hetaolive.bean;

import java.util.ArrayList;

/**
 * Hot-word list, JSON {"howWord":[{"text":"666","type":1}, ...]}; type 1 marks an emoji-like chip.
 */
public class HotWordBean {
    private ArrayList<HowWordBean> howWord;

    public ArrayList<HowWordBean> getHowWord() {
        return howWord;
    }

    public static class HowWordBean {
        private String text;
        private int type;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }
}
