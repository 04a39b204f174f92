/*
 * Supplies a list widget with one AnswerItem per choice string, marking an item as right when its
 * text appears in the right-answer list. initData should run before the list is shown, because the
 * choice list starts empty and getCount then returns 0. getView tags each item with its text and
 * position. onClick reads that tag back, passes both to the registered ItemEventListener, then
 * reports the click to the Sensors Data tracking helper.
 */
package com.garvabex.videoplayer.choice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvabex.videoplayer.choice.ItemEventListener;
import com.garvabex.videoplayer.choice.view.AnswerItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuAdapter extends BaseAdapter implements
        View.OnClickListener
{
    private List<String> choicesStr = new ArrayList<>();
    private List<String> rightAnswer = new ArrayList<>();
    private ItemEventListener listener;
    /**
     * Holds only the flag computed for the most recent getView call.
     */
    private boolean isRightChoice;

    public void initData(List<String> data, List<String> rightAnswer) {
        this.rightAnswer = rightAnswer;
        if (data != null && data.size() != 0) {
            this.choicesStr = data;
        } else {
            // With null or empty data, four letter choices are used. For example, data null and
            // rightAnswer ["B"] give items A, B, C, D with only B marked right.
            this.choicesStr = new ArrayList<>(Arrays.asList("A", "B", "C", "D"));
        }

    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (choicesStr == null ? 0 : choicesStr.size());
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so each call builds and inflates a fresh item.
        AnswerItem answerItem = new AnswerItem(viewGroup.getContext());
        answerItem.setOnClickListener(this);
        // The tag lets onClick recover text and position from the clicked view alone.
        answerItem.setTag(new DataBean(choicesStr.get(position), position));
        // Matching is by string equality, so every choice whose text is in rightAnswer is marked
        // right.
        isRightChoice = rightAnswer.contains(choicesStr.get(position));
        answerItem.initData(choicesStr.get(position), isRightChoice);
        return answerItem;
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            listener.onEventNotify(v, ((DataBean) v.getTag()).getPosition(), ((DataBean) v.getTag()).getData());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Immutable pair of choice text and list position, stored as a view tag.
     */
    static class DataBean {
        private String data;
        private int position;

        public DataBean(String data, int position) {
            this.data = data;
            this.position = position;
        }

        public String getData() {
            return data;
        }

        public int getPosition() {
            return position;
        }

    }
}
