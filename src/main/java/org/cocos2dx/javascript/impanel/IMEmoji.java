/*
 * A keyboard-like emoji panel. Two tab buttons choose which emoji list fills one grid, tapping a
 * cell appends that emoji to the attached EditText, and pressing the delete area sends a delete
 * key to it. Every size is set once in the constructor as a fraction of screen height. Lists come
 * lazily from Emoji and are swapped into a single adapter by updateEmojiMode. That method also
 * runs each time the panel becomes visible, so the panel reopens on the default tab. Taps change
 * no text until setEditText has been called.
 */
package org.cocos2dx.javascript.impanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hetaomath.cocos.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IMEmoji extends LinearLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Caches the item's TextView; the inflated item root is itself that TextView.
     */
    private class EmojiAdapterHolder {
        TextView emoji;
    }

    private class EmojiAdapter extends BaseAdapter {

        List<Emoji.EmojiInfoItem> data;

        /**
         * Swaps in a new list and redraws the grid; a null list shows no cells because getCount
         * then returns 0.
         */
        public void setData(List<Emoji.EmojiInfoItem> data) {
            this.data = data;
            EmojiAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Emoji.EmojiInfoItem emojiInfoItem = (Emoji.EmojiInfoItem) getItem(position);

            EmojiAdapterHolder emojiAdapterHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.im_emoji_default_item, null);
                emojiAdapterHolder = new EmojiAdapterHolder();
                emojiAdapterHolder.emoji = (TextView) convertView;
                // Text size is set only when a view is inflated; recycled views keep it, so only
                // the text changes per position.
                emojiAdapterHolder.emoji.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiSize);
                convertView.setTag(emojiAdapterHolder);
            } else {
                emojiAdapterHolder = (EmojiAdapterHolder) convertView.getTag();
            }
            emojiAdapterHolder.emoji.setText(emojiInfoItem.emoji);

            return convertView;
        }
    }

    public IMEmoji(Context context) {
        this(context, null);
    }

    public IMEmoji(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * dm and emojiSize are assigned before initViews and initSize, because initSize reads dm and
     * getView reads emojiSize.
     */
    public IMEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dm = getResources().getDisplayMetrics();
        // Emoji text is 6.13% of screen height in pixels, e.g. 1920 * 613 / 10000 = 117 px.
        emojiSize = getResources().getDisplayMetrics().heightPixels * 613 / 10000;
        initViews(context);
        initSize();
    }

    private void initViews(Context context) {
        View layout = View.inflate(context, R.layout.im_panel_emoji, this);
        gridView = layout.findViewById(R.id.emoji_grid);
        adapter = new EmojiAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        emojiTabLyt = layout.findViewById(R.id.emoji_tab_lyt);
        emojiDefault = layout.findViewById(R.id.emoji_default);
        emojiCommon = layout.findViewById(R.id.emoji_common);
        delBtn = layout.findViewById(R.id.ic_emoji_del);
        delBtnLyt = layout.findViewById(R.id.ic_emoji_del_lyt);
        emojiDefault.setOnClickListener(this);
        emojiCommon.setOnClickListener(this);
        delBtnLyt.setOnTouchListener(this);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Each show returns to the default tab; if that tab is already selected, updateEmojiMode
        // leaves the list as it is.
        if (visibility == VISIBLE) {
            updateEmojiMode(EMOJI_MODE_DEFAULT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With no EditText attached, the tap is only tracked.
        if (editText != null) {
            Emoji.EmojiInfoItem emojiInfoItem = (Emoji.EmojiInfoItem) parent.getItemAtPosition(position);
            editText.append(emojiInfoItem.emoji);
        }
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);

    }

    /**
     * All sizes are integer fractions of screen height, written into the existing params before
     * the first layout. For a 1920 px screen the grid is 593 high, the tab bar 281, and the tab
     * buttons 153 high and 306 wide with 76 px text, while the delete icon is 62 high and 98 wide.
     */
    private void initSize() {
        // gridView
        LayoutParams gridLp = (LayoutParams) gridView.getLayoutParams();
        gridLp.height = dm.heightPixels * 3093 / 10000;

        // tab
        LayoutParams tabLp = (LayoutParams) emojiTabLyt.getLayoutParams();
        tabLp.height = dm.heightPixels * 1467 / 10000;

        // default
        ConstraintLayout.LayoutParams defLp = (ConstraintLayout.LayoutParams) emojiDefault.getLayoutParams();
        defLp.height = dm.heightPixels * 8 / 100;
        defLp.width = defLp.height * 2;
        int defSize = dm.heightPixels * 4 / 100;
        emojiDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, defSize);

        // common
        ConstraintLayout.LayoutParams commonLp = (ConstraintLayout.LayoutParams) emojiCommon.getLayoutParams();
        // The common tab copies the default tab's size so both buttons match.
        commonLp.height = defLp.height;
        commonLp.width = defLp.width;
        emojiCommon.setTextSize(TypedValue.COMPLEX_UNIT_PX, defSize);

        // del
        FrameLayout.LayoutParams delLp = (FrameLayout.LayoutParams) delBtn.getLayoutParams();
        delLp.height = dm.heightPixels * 324 / 10000;
        delLp.width = delLp.height * 1585 / 1000;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emoji_default) {
            updateEmojiMode(EMOJI_MODE_DEFAULT);
        } else if (id == R.id.emoji_common) {
            updateEmojiMode(EMOJI_MODE_COMMON);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Does nothing when the mode is unchanged; emojiMode starts at -1, so the first call always
     * loads a list. The default tab shows the people set and the common tab the nature set, and
     * the selected tab gets the tab background.
     */
    private void updateEmojiMode(int mode) {
        if (emojiMode == mode) {
            return;
        }

        if (mode == EMOJI_MODE_DEFAULT) {
            emojiDefault.setBackgroundResource(R.drawable.im_tab_bg);
            emojiCommon.setBackground(null);
            adapter.setData(Emoji.getEmoji(getContext(), Emoji.EMOJI_PEOPLE));
        } else if (mode == EMOJI_MODE_COMMON) {
            emojiCommon.setBackgroundResource(R.drawable.im_tab_bg);
            emojiDefault.setBackground(null);
            adapter.setData(Emoji.getEmoji(getContext(), Emoji.EMOJI_NATURE));
        }
        emojiMode = mode;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ic_emoji_del_lyt && editText != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            return true;
        }

        // Without an EditText the touch is left unconsumed.
        return false;
    }

    AppCompatTextView emojiDefault;
    AppCompatTextView emojiCommon;
    AppCompatImageView delBtn;
    FrameLayout delBtnLyt;
    ConstraintLayout emojiTabLyt;
    GridView gridView;
    EmojiAdapter adapter;

    final int EMOJI_MODE_DEFAULT = 0;
    final int EMOJI_MODE_COMMON = 1;
    int emojiMode = -1;

    /**
     * Target for emoji text and delete keys; null until setEditText.
     */
    EditText editText;
    DisplayMetrics dm;
    int emojiSize;
}
