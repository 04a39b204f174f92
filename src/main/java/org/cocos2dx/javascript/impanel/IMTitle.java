/*
 * A header view that inflates a title layout with a head image, a name text and a status badge,
 * and switches the badge between two looks. updateOnLinestatus sets the badge's background, text
 * and color together, then stores the flag that isOnline returns. Until the first call the flag is
 * false, while the badge keeps its layout defaults.
 */
package org.cocos2dx.javascript.impanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hetaomath.cocos.R;

public class IMTitle extends ConstraintLayout {

    SimpleDraweeView teacherHead;
    AppCompatTextView onlineStatus;
    TextView teacherName;

    /**
     * Mirrors the last value given to updateOnLinestatus and starts as false.
     */
    boolean online = false;

    public IMTitle(Context context) {
        this(context, null);
    }

    public IMTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.im_panel_title, IMTitle.this);
        onlineStatus = view.findViewById(R.id.online_status);
        teacherHead = view.findViewById(R.id.ic_head);
        teacherName = view.findViewById(R.id.txt_teacher_name);

        initSize();
    }

    private void initSize() {
        getResources().getDisplayMetrics();
    }

    /**
     * Both branches set all three badge properties, so the badge never mixes the two looks.
     */
    public void updateOnLinestatus(boolean online) {
        if (online) {
            onlineStatus.setBackgroundResource(R.mipmap.ic_im_online_bg);
            onlineStatus.setText(R.string.imOnline);
            onlineStatus.setTextColor(getResources().getColor(R.color.onlineColor));
        } else {
            onlineStatus.setBackgroundResource(R.mipmap.ic_im_offline_bg);
            onlineStatus.setText(R.string.imOffline);
            onlineStatus.setTextColor(getResources().getColor(R.color.offlineColor));
        }
        // Stored only after the view has been updated.
        this.online=online;
    }

    public boolean isOnline(){
        return this.online;
    }
}
