/*
 * A RecyclerView whose adapter setter also installs a vertical LinearLayoutManager.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat list: a vertical list whose layout manager is shared with its MsgListAdapter, which
 * scrolls through it.
 */
public class MessageList extends RecyclerView {

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is an overload, not an override. A call made through a RecyclerView-typed reference
     * reaches super.setAdapter directly, and no layout manager is set.
     */
    public void setAdapter(MsgListAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        // The adapter gets the same manager, so it can scroll the list itself.
        adapter.setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }
}
