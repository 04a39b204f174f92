// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview.view.TimePickerView): a bottom dialog with a
// title bar (取消 / 确定) over one WheelView per field the type shows (year, month, day, hour, minute, second, each
// with its label). 确定 reports the chosen time, kept within the range, to the time listener; closing the dialog
// reports to the dismiss listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Dialog dialog;
    private final Calendar time, start, end;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private OnDismissListener dismissListener;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date, Calendar start,
                          Calendar end, String[] labels, int titleBgColor, int submitColor, int cancelColor) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        this.start = start;
        this.end = end;
        time = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = button("取消", cancelColor);
        TextView submit = button("确定", submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LayoutParams(0, 1, 1));
        bar.addView(submit);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type.length > i && type[i]) {
                wheels[i] = new WheelView(context);
                wheels[i].setCyclic(false);
                int field = i;
                wheels[i].setAdapter(new WheelAdapter<String>() {
                    @Override
                    public int getItemsCount() {
                        return max(field) - min(field) + 1;
                    }

                    @Override
                    public String getItem(int index) {
                        int value = min(field) + index;
                        return (FIELDS[field] == Calendar.MONTH ? value + 1 : value) + labels[field];
                    }
                });
                wheels[i].setOnItemSelectedListener(index -> {
                    boolean dayField = FIELDS[field] == Calendar.DAY_OF_MONTH;
                    int day = dayField ? 1 + index : time.get(Calendar.DAY_OF_MONTH);
                    time.set(Calendar.DAY_OF_MONTH, 1);
                    if (!dayField) {
                        time.set(FIELDS[field], min(field) + index);
                    }
                    time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    showTime();
                });
                row.addView(wheels[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showTime();
        // The picker is always shown in a Dialog here. The library, by default, adds the picker to
        // the activity's decor view and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (start != null && time.before(start)) {
                time.setTimeInMillis(start.getTimeInMillis());
            } else if (end != null && time.after(end)) {
                time.setTimeInMillis(end.getTimeInMillis());
            }
            listener.onTimeSelect(time.getTime(), v);
            dialog.dismiss();
        });
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /**
     * Only the year wheel is narrowed by the range here. Month, day and smaller wheels always show
     * their full span, and an out-of-range choice is moved to the nearer bound on 确定. The library
     * also narrows those wheels at the range's ends.
     */
    private int min(int field) {
        return FIELDS[field] == Calendar.YEAR ? (start != null ? start.get(Calendar.YEAR) : 1900)
                : time.getActualMinimum(FIELDS[field]);
    }

    private int max(int field) {
        return FIELDS[field] == Calendar.YEAR ? (end != null ? end.get(Calendar.YEAR) : 2100)
                : time.getActualMaximum(FIELDS[field]);
    }

    private void showTime() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(time.get(FIELDS[i]) - min(i));
            }
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
