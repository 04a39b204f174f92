/*
 * Renders one lesson row whose look depends on a locked, a retired and a live state. Icon resource
 * ids and action texts come from XML attributes in the two-argument constructor, or later from
 * setResourceIds, and updateState picks the backgrounds, icon, action style and text from them.
 * setData stores the ChapterBean that the click handlers from setActionListener pass, with the
 * bound position, to the adapter's OnChapterClickListener. Each click is also reported to
 * SensorsData. The three backgrounds are static and shared by every instance.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.bean.ChapterBean;
import com.garvabex.maththinking.course.ui.CourseChapterAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 课程结果列表项的自定义View，包含图标、标题、提示和操作按钮
 */
public class LectureDetailItemView extends RelativeLayout {
    /**
     * Loaded once in the static block from the application context, and every instance gets these
     * same Drawable objects as its background.
     */
    private static final Drawable itemBackground;
    private static final Drawable lightBackground;
    private static final Drawable selectedBackground;


    /**
     * Action text colors for the locked and unlocked non-live states; the live state sets its own
     * color inline in updateState.
     */
    private static final int lockedTextColor = Color.parseColor("#F1F1F1");
    private static final int unlockedTextColor = Color.parseColor("#FFAF7E");

    private TextView actionView;
    private ImageView actionIconView;
    private LinearLayout containerView;

    private String defaultActionText;
    private String alternateActionText;

    /**
     * Drawable resource ids that updateState turns into res-scheme icon URIs; each is -1 when the
     * XML attribute is absent.
     */
    private int lockedIconRes;
    private int unlockedIconRes;
    private int lightIconRes;

    /**
     * Last locked flag, from XML or from updateState, which also decides whether the action is
     * clickable.
     */
    private boolean locked;

    /**
     * Chapter handed to the click listener; it is read at click time, so setData may come before
     * or after setActionListener.
     */
    private ChapterBean chapter;

    static {
        // Runs when the class loads, so HTMathThinkingApp.getContext() must already return a
        // context before the first instance is created.
        itemBackground = ContextCompat.getDrawable(HTMathThinkingApp.getContext(), R.drawable.bg_lecture_item);
        lightBackground = ContextCompat.getDrawable(HTMathThinkingApp.getContext(), R.mipmap.bg_lecture_light_item);
        selectedBackground = ContextCompat.getDrawable(HTMathThinkingApp.getContext(), R.drawable.bg_lecture_item_selected);
    }
    /**
     * Only calls super: no layout is inflated and the child view fields stay null, so the
     * null-checking setters do nothing here.
     */
    public LectureDetailItemView(Context context) {
        super(context);
    }

    public LectureDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The numeric indexes are positions inside R.styleable.lecuture_detail_attrs and must
        // match the attribute order there; resource ids default to -1 when missing.
        TypedArray attrArr = context.obtainStyledAttributes(attrs, R.styleable.lecuture_detail_attrs);
        unlockedIconRes = attrArr.getResourceId(6, -1);
        lockedIconRes = attrArr.getResourceId(3, -1);

        String title = attrArr.getString(4);
        String tips = attrArr.getString(5);
        defaultActionText = attrArr.getString(0);
        alternateActionText = attrArr.getString(1);
        locked = attrArr.getBoolean(2, false);

        attrArr.recycle();

        // Inflates into this RelativeLayout, so the findViewById calls below search the new
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_lecture_detail_result_item, this);

        TextView titleView = findViewById(R.id.course_lecturer_detail_result_title);
        if (null != titleView) {
            titleView.setText(title);
        }

        TextView tipsView = findViewById(R.id.course_lecturer_detail_result_tips);
        if (null != tipsView) {
            tipsView.setText(tips);
        }

        actionView = findViewById(R.id.course_lecturer_detail_result_action);
        actionIconView = findViewById(R.id.icon_course_lecturer_detail_result_action);
        containerView=findViewById(R.id.live_boradcast_view);
    }

    /**
     * Overrides the XML-supplied values. Strings are resolved now through the application context,
     * and nothing is redrawn until the next updateState. The unlocked id comes before the locked
     * id.
     */
    public void setResourceIds(int unlockIconId, int lockIconId, int defaultActionTextId, int alternateActionTextId, int lightIconId) {
        lockedIconRes = lockIconId;
        unlockedIconRes = unlockIconId;
        defaultActionText = HTMathThinkingApp.getContext().getString(defaultActionTextId);
        alternateActionText = HTMathThinkingApp.getContext().getString(alternateActionTextId);
        lightIconRes = lightIconId;
    }

    /**
     * Live takes priority over locked. With isLive true, the row uses the light background, a
     * white title, the light icon and the light action style, and the action always shows
     * defaultActionText. Otherwise locked chooses the icon, background and colors, and
     * arrivedRetired picks alternateActionText. Example: locked=true, arrivedRetired=false and
     * isLive=false give itemBackground and the locked icon. The default text is colored
     * lockedTextColor but hidden, the action icon is visible, and the action is not clickable.
     */
    public void updateState(boolean locked, boolean arrivedRetired, boolean isLive) {
        this.locked = locked;
        TextView titleView = findViewById(R.id.course_lecturer_detail_result_title);
        if (isLive) {
            setBackground(lightBackground);
            titleView.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            setBackground(locked ? itemBackground : selectedBackground);
        }
        SimpleDraweeView iconView = findViewById(R.id.course_lecturer_detail_result_icon);
        if (!isLive) {
            if (null != iconView) {
                // Fresco's SimpleDraweeView loads a res-scheme URI whose path is a resource id as
                // a local resource.
                iconView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(locked ? lockedIconRes : unlockedIconRes)).build());
            }
        } else {
            if (null != iconView) {
                iconView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(lightIconRes)).build());
            }
        }

        if (null != actionView) {
            if (!isLive) {
                actionView.setBackgroundResource(locked ? R.drawable.bg_lecture_result_item_action_locked : R.drawable.bg_lecture_result_item_action_unlocked);
                actionView.setTextColor(locked ? lockedTextColor : unlockedTextColor);
                actionView.setText(arrivedRetired?alternateActionText:defaultActionText);
                // Locked rows show only the action icon and unlocked rows show only the text
                // button; the live branch leaves both visibilities as they were.
                if (locked) {
                    actionIconView.setVisibility(VISIBLE);
                    actionView.setVisibility(GONE);
                } else {
                    actionIconView.setVisibility(GONE);
                    actionView.setVisibility(VISIBLE);
                }
            } else {
                actionView.setBackgroundResource(R.drawable.bg_lecture_result_item_action_light);
                actionView.setTextColor(Color.parseColor("#B96722"));
                actionView.setText(defaultActionText);
            }
            // Applied in every branch. View.setOnClickListener makes a view clickable again, so if
            // setActionListener runs after this it undoes it; call updateState after binding
            // listeners.
            actionView.setClickable(!locked);
        }
        requestLayout();
    }

    public TextView getActionView() {
        return actionView;
    }

    public void setTips(String tips) {
        TextView tipsView = findViewById(R.id.course_lecturer_detail_result_tips);
        if (null != tipsView) {
        tipsView.setText(tips);
    }
    }


    public void setName(String title) {
        TextView titleView = findViewById(R.id.course_lecturer_detail_result_title);
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public LectureDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置 Item View 数据 | Set the data of item View
     *
     * @param data 课时数据 | Course Chapter Item
     */
    public void setData(ChapterBean data) {
        this.chapter = data;
    }

    /**
     * 设置Item ActionView Listener
     * @param clickListener 点击回调
     * @param position 列表位置
     */

    public void setActionListener(CourseChapterAdapter.OnChapterClickListener clickListener, int position) {
        if (null != actionView) {
            // The position is captured now, while the chapter is read from the field when the
            // click happens.
            actionView.setOnClickListener(v -> onActionClicked(clickListener, position, v));
        }
        if (null != containerView) {
            // Tapping the container reports the same position and chapter as the action button.
            containerView.setOnClickListener(v -> onContainerClicked(clickListener, position, v));
        }
    }

    /**
     * 事件回调方法 Click Callback
     */
    private void onActionClicked(CourseChapterAdapter.OnChapterClickListener clickListener, int position, View view) {
        // The listener is notified first, and the click is then reported to SensorsData even when
        // there is no listener.
        if (null != clickListener) {
            clickListener.onChapterClick(position, chapter);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void onContainerClicked(CourseChapterAdapter.OnChapterClickListener clickListener, int position, View view) {
        if (null != clickListener) {
            clickListener.onChapterClick(position, chapter);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
