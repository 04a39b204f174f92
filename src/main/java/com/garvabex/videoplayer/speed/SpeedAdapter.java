/*
 * List adapter that offers four fixed playback speeds, shown as labels such as "1.5X". The row at
 * selectedIndex, initially 2 (the 1.0 speed), is drawn orange and the others white. Clicking a row
 * reads its position from the view tag, updates the selection, passes the chosen speed to the
 * listener, redraws the list and reports the click to Sensors Data tracking.
 */
package com.garvabex.videoplayer.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvabex.videoplayer.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SpeedAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Ordered from fastest to slowest; the array index is both the row position and the value of
     * selectedIndex.
     */
    private static final float[] SPEEDS        = new float[]{1.5f, 1.25f, 1.0f, 0.75f};
    //选中的position
    private              int     selectedIndex = 2;
    private              LayoutInflater  inflater;
    private              SpeedSelectListener listener;

    public SpeedAdapter(Context context,SpeedSelectListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    // 重写方法
    public int getCount() {
        return SPEEDS.length;
    }

    public Object getItem(int item) {
        return SPEEDS[item];
    }

    public long getItemId(int id) {
        return id;
    }

    // 创建View方法
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; the cast assumes the layout root is a TextView.
            convertView = (TextView) inflater.inflate(R.layout.play_speed_list_item, null);
        }
        // The click listener and position tag are set on every bind because a recycled view may
        // have shown another row.
        convertView.setOnClickListener(this);
        convertView.setTag(position);
        TextView textView = (TextView) convertView;
        // Float to string, for example 1.25f gives "1.25X" and 1.0f gives "1.0X".
        textView.setText(SPEEDS[position] + "X");
        int color;
        if (position == selectedIndex) {
            color = Color.parseColor("#FF8134");
        } else {
            color = Color.parseColor("#FFFFFF");
        }
        textView.setTextColor(color);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the selection stays unchanged, but the list is still refreshed and
        // the click is still tracked.
        if(listener != null) {
            selectedIndex = (Integer) v.getTag();
            listener.onSpeedSelected(v,selectedIndex,SPEEDS[selectedIndex]);
        }
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface SpeedSelectListener{
        void onSpeedSelected(View view, int position, float value);
    }
}
