/*
 * Adapts a chat history into a scrolling list of sent and received text, image and voice rows.
 * Each position's row type comes from the message's sender string and content type. The type picks
 * a layout and a holder class from HoldersConfig, and the holder is built by reflection. A
 * parallel list of 0/1 flags, kept in step with the message list by calVisibleDateIndex, tells
 * each bound row whether to show its date. The adapter needs setLayoutManager and attachment to a
 * RecyclerView before data is added, because adding scrolls the layout manager and updating the
 * send state looks holders up through the view.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hetaomath.cocos.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody;

public class MsgListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; each code
     * pairs with one layout and holder class from HoldersConfig.
     */
    private final int TYPE_RECEIVE_TXT = 0;
    private final int TYPE_SEND_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_VOICE = 4;
    private final int TYPE_RECEIVER_VOICE = 5;

    /**
     * Listeners are handed to every holder on each bind, so one set after binding reaches a row
     * only when it is next rebound.
     */
    private OnMsgClickListener mMsgClickListener;
    private OnMsgStatusViewClickListener mMsgStatusViewClickListener;

    /**
     * Public and replaced by addDataToStart on API 24 and later, so an outside reference kept to
     * the old list stops tracking the adapter.
     */
    public List<IMMsgHistoryBean> mMsgHistoryBeanList;
    private Context mContext;
    private boolean mScroll;
    private LinearLayoutManager mLayoutManager;
    private String mSenderId;
    private int mTeacherId;
    private int mStudentId;
    private HoldersConfig mHolders;
    private ImageLoader mImageLoader;
    /**
     * One player shared by every holder bound by this adapter.
     */
    private MediaPlayer mMediaPlayer;
    private RecyclerView mRecyclerView;
    /**
     * Holds one flag per message index, read in onBindViewHolder as the isShowDate argument.
     */
    private List<Integer> visibleItemIndexList = new ArrayList<>(); // 1代表可见；0代表不可见

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader, Context context, int teacherId, int studentId) {
        mMediaPlayer = new MediaPlayer();
        this.mSenderId = senderId;
        this.mHolders = holders;
        this.mImageLoader = imageLoader;
        this.mMsgHistoryBeanList = new ArrayList<>();
        this.mContext = context;
        this.mTeacherId = teacherId;
        this.mStudentId = studentId;
    }

    public void setScrolling(boolean scroll) {
        mScroll = scroll;
    }

    public boolean getScrolling() {
        return mScroll;
    }

    /**
     * For developer, you can write your own ViewHolder extends ViewHolder,
     * then create your ViewHolder here.
     *
     * @param parent parentView
     * @param type   itemType
     * @return CustomViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // An unknown type leaves this null; getItemViewType only returns the six known codes.
        ViewHolder holder = null;
        switch (type) {
            case TYPE_RECEIVE_TXT:
                holder = getHolder(parent, mHolders.mReceiveTxtLayout, mHolders.mReceiveTxtHolder, false);
                break;
            case TYPE_SEND_TXT:
                holder = getHolder(parent, mHolders.mSendTxtLayout, mHolders.mSendTxtHolder, true);
                break;
            case TYPE_SEND_IMAGE:
                holder = getHolder(parent, mHolders.mSendPhotoLayout, mHolders.mSendPhotoHolder, true);
                break;
            case TYPE_RECEIVER_IMAGE:
                holder = getHolder(parent, mHolders.mReceivePhotoLayout, mHolders.mReceivePhotoHolder, false);
                break;
            case TYPE_SEND_VOICE:
                holder = getHolder(parent, mHolders.mSendVoiceLayout, mHolders.mSendVoiceHolder, true);
                break;
            case TYPE_RECEIVER_VOICE:
                holder = getHolder(parent, mHolders.mReceiveVoiceLayout, mHolders.mReceiveVoiceHolder, false);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Let adapter know what type the item in each position should be treated as.
     * For example: the received text message should be treated as TYPE_RECEIVE_TXT,
     * and when sending is TYPE_SEND_TXT.
     *
     * @param position position to query
     * @return ItemType which the viewType of the item in position will be treated as.
     */
    @Override
    public int getItemViewType(int position) {
        // A missing list or an out-of-range position falls back to the send-text type.
        if (mMsgHistoryBeanList == null || mMsgHistoryBeanList.size() <= position) {
            return TYPE_SEND_TXT;
        }
        IMMsgHistoryBean beans = mMsgHistoryBeanList.get(position);

        // The sender must equal "ms:" plus the student id or "teacher:" plus the teacher id. The
        // content type must be one of TXT, IMG or AUDIO, compared case-sensitively.
        if (beans.getSender().equals("ms:" + mStudentId) && beans.getMsgBody().getContentType().equals("TXT")) {
            return TYPE_SEND_TXT;
        } else if (beans.getSender().equals("teacher:" + mTeacherId) && beans.getMsgBody().getContentType().equals("TXT")) {
            return TYPE_RECEIVE_TXT;
        } else if (beans.getSender().equals("ms:" + mStudentId) && beans.getMsgBody().getContentType().equals("IMG")) {
            return TYPE_SEND_IMAGE;
        } else if (beans.getSender().equals("teacher:" + mTeacherId) && beans.getMsgBody().getContentType().equals("IMG")) {
            return TYPE_RECEIVER_IMAGE;
        } else if (beans.getSender().equals("ms:" + mStudentId) && beans.getMsgBody().getContentType().equals("AUDIO")) {
            return TYPE_SEND_VOICE;
        } else if (beans.getSender().equals("teacher:" + mTeacherId) && beans.getMsgBody().getContentType().equals("AUDIO")) {
            return TYPE_RECEIVER_VOICE;
        }

        // Any other sender or content type, for example a teacher message with another content
        // type, is shown as a sent text row.
        return TYPE_SEND_TXT;
    }

    private <HOLDER extends ViewHolder> ViewHolder getHolder(ViewGroup parent, int layoutId,
                                                             Class<HOLDER> holderClass, boolean isSend) {
        // The view is inflated against the parent for layout params but not attached to it, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            // Boolean.TYPE is the primitive boolean, so a holder class must declare exactly a
            // (View, boolean) constructor; a (View, Boolean) one is not found.
            Constructor<HOLDER> constructor = holderClass.getDeclaredConstructor(View.class, Boolean.TYPE);
            // Lifts Java access checks on the constructor, because holder classes may be private
            // nested classes like the defaults below.
            constructor.setAccessible(true);
            return constructor.newInstance(view, isSend);
        } catch (Exception e) {
            // Any reflection failure is printed and null is returned to onCreateViewHolder.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every item has a onBind method that used for setting
     * views on the ViewHolder.
     *
     * @param holder viewHolder
     * @param position itemPosition
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mMsgHistoryBeanList != null && mMsgHistoryBeanList.size() > position) {
            IMMsgHistoryBean mMsg = mMsgHistoryBeanList.get(position);
            // Holders are recycled, so every bind copies the adapter's current shared state into
            // the holder instead of setting it once at creation. The cast needs every configured
            // holder to extend BaseMessageViewHolder.
            BaseMessageViewHolder messageholder = (BaseMessageViewHolder) holder;

            messageholder.mPosition = position;
            messageholder.mContext = mContext;
            messageholder.mDensity = mContext.getResources().getDisplayMetrics().density;
            messageholder.mImageLoader = mImageLoader;
            messageholder.mMsgClickListener = mMsgClickListener;
            messageholder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
            messageholder.mMediaPlayer = mMediaPlayer;
            messageholder.mScroll = mScroll;
            // The holder gets the live list itself, so later adds or clears are visible through
            // it.
            messageholder.mData = mMsgHistoryBeanList;

            // When the flag list is shorter than the message list, the holder's fields are
            // refreshed but onBind is skipped, leaving the old content on screen.
            if (visibleItemIndexList != null && visibleItemIndexList.size() > position) {
                holder.onBind(mMsg, visibleItemIndexList.get(position) == 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor and replaced only by a stream result, so it is
        // never null here.
        return mMsgHistoryBeanList.size();
    }

    public void addDataToStart(List<IMMsgHistoryBean> msgBeans, boolean needScrollTop) {
        // Older messages go in front of the current ones. For duplicate ids, the TreeSet below
        // keeps the first one it meets, which is the newly added copy.
        mMsgHistoryBeanList.addAll(0, msgBeans);
        // Below API 24 the list is neither deduplicated nor sorted, so duplicates and the given
        // order remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 按消息id去重并排序
            mMsgHistoryBeanList = mMsgHistoryBeanList.stream().collect(
                    Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(IMMsgHistoryBean::getMsgId))), ArrayList::new));
        }
        // After head insertion the two list lengths differ, so calVisibleDateIndex rebuilds every
        // flag.
        calVisibleDateIndex(false);
        notifyDataSetChanged();
        System.out.println("needScrollTop = " + needScrollTop);
        // A false needScrollTop jumps to the newest message. True jumps to index 0, where the
        // inserted older messages now begin.
        if (!needScrollTop) {
            mLayoutManager.scrollToPosition(getItemCount() - 1);
        } else {
            mLayoutManager.scrollToPosition(0);
        }
    }

    public void addDataToEnd(IMMsgHistoryBean msgBean) {
        mMsgHistoryBeanList.add(msgBean);
        // The message list is now one longer than the flag list, so every flag is recomputed
        // rather than only the new one.
        calVisibleDateIndex(true);
        notifyDataSetChanged();
        // A state of 0 is pushed straight to the visible last holder, right after the full
        // refresh.
        if (msgBean.getSendState() == 0) {
            setSendState(msgBean);
        }
        mLayoutManager.scrollToPosition(mMsgHistoryBeanList.size() - 1);
    }


    public void setSendState(IMMsgHistoryBean msgBean) {
        // This only reaches the last position, and only when its holder is currently laid out.
        // Otherwise it returns null and nothing changes. mRecyclerView is set only in
        // onAttachedToRecyclerView.
        BaseMessageViewHolder holder = (BaseMessageViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mMsgHistoryBeanList.size() - 1);
        if (holder != null) {
            holder.setSendState(msgBean);
        }
    }

    public void setSending() {
        // Rebinds just the last row, so its holder redraws from the message's current send state.
        notifyItemChanged(mMsgHistoryBeanList.size() - 1);
    }

    public void clear() {
        mMsgHistoryBeanList.clear();
        // Both lists are emptied together, keeping their lengths equal for the next
        // calVisibleDateIndex.
        visibleItemIndexList.clear();
        notifyDataSetChanged();
    }

    public void setOnMsgClickListener(OnMsgClickListener listener) {
        mMsgClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener listener) {
        mMsgStatusViewClickListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.mLayoutManager;
    }

    public interface OnMsgClickListener {
        void onMessageClick(MsgBody message);
    }

    public interface OnMsgStatusViewClickListener {
        void onStatusViewClick(MsgBody message);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This reference is what setSendState uses to find a bound holder.
        mRecyclerView = recyclerView;
    }

    /**
     * A flag of 1 at index p means message p+1 is more than 60 * 3 = 180 msgTime units after
     * message p. The last index always gets 1.
     */
    private void calVisibleDateIndex(boolean isAdd) {
        if (mMsgHistoryBeanList == null || mMsgHistoryBeanList.size() == 0) {
            return;
        }

        // Any length mismatch rebuilds the list from scratch. The loop walks pairs from the newest
        // down, and the reverse puts the flags in message order. Example with times 0, 100, 400:
        // the list starts as [1]. Pair (1,2) has a gap of 300 and adds 1; pair (0,1) has a gap of
        // 100 and adds 0. That gives [1,1,0], reversed to [0,1,1].
        if (mMsgHistoryBeanList.size() != visibleItemIndexList.size()) {
            visibleItemIndexList.clear();
            visibleItemIndexList.add(1);

            // 计算时间差
            for (int i = mMsgHistoryBeanList.size() - 2; i >= 0; i--) {
                if ((mMsgHistoryBeanList.get(i + 1).getMsgTime() - mMsgHistoryBeanList.get(i).getMsgTime()) > 60 * 3) {
                    visibleItemIndexList.add(1);
                } else {
                    visibleItemIndexList.add(0);
                }
            }
            Collections.reverse(visibleItemIndexList);
            return;
        }

        // The branches below run only when both lists already have the same length.
        if (isAdd) { // 添加到尾部
            if (!visibleItemIndexList.isEmpty()) {
                // Starts from the last flag's value (0 or 1) used as an index, then is replaced by
                // the highest index whose flag is 1.
                int startIndex = visibleItemIndexList.get(visibleItemIndexList.size() - 1);
                // 找到最后一个显示时间的位置
                for (int j = visibleItemIndexList.size() - 1; j >= 0; j--) {
                    if (visibleItemIndexList.get(j) == 1) {
                        startIndex = j;
                        break;
                    }
                }
                // The newest message is compared with the last date-showing message, not with its
                // neighbour. Its flag is appended after the existing ones.
                if ((mMsgHistoryBeanList.get(mMsgHistoryBeanList.size() - 1).getMsgTime() - mMsgHistoryBeanList.get(startIndex).getMsgTime()) > 60 * 3) {
                    visibleItemIndexList.add(1);
                } else {
                    visibleItemIndexList.add(0);
                }
            } else {
                visibleItemIndexList.add(1);
            }

        } else { // 从头部插入
            if (visibleItemIndexList.isEmpty()) {
                // 计算时间差
                visibleItemIndexList.add(1);
                for (int i = mMsgHistoryBeanList.size() - 2; i >= 0; i--) {
                    if ((mMsgHistoryBeanList.get(i + 1).getMsgTime() - mMsgHistoryBeanList.get(i).getMsgTime()) > 60 * 3) {
                        visibleItemIndexList.add(1);
                    } else {
                        visibleItemIndexList.add(0);
                    }
                }
                Collections.reverse(visibleItemIndexList);
            } else {
                Collections.reverse(visibleItemIndexList);
                // With equal lengths this loop starts at -1 and runs zero times, so the two
                // reverses leave the flags as they were.
                for (int i = mMsgHistoryBeanList.size() - visibleItemIndexList.size() - 1; i >= 0; i--) {
                    if ((mMsgHistoryBeanList.get(i + 1).getMsgTime() - mMsgHistoryBeanList.get(i).getMsgTime()) > 60 * 3) {
                        visibleItemIndexList.add(1);
                    } else {
                        visibleItemIndexList.add(0);
                    }
                }
                Collections.reverse(visibleItemIndexList);
            }
        }

    }


    /**
     * Pairs each view type with a holder class and a layout, using the defaults below until a
     * setter replaces them. Any replacement class also needs the (View, boolean) constructor that
     * getHolder looks up.
     */
    public static class HoldersConfig {

        private Class<? extends BaseMessageViewHolder> mSendTxtHolder = DefaultTxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveTxtHolder = DefaultTxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendVoiceHolder = DefaultVoiceViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveVoiceHolder = DefaultVoiceViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendPhotoHolder = DefaultPhotoViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceivePhotoHolder = DefaultPhotoViewHolder.class;
        private int mSendTxtLayout = R.layout.item_send_text;
        private int mReceiveTxtLayout = R.layout.item_receive_txt;
        private int mSendVoiceLayout = R.layout.item_send_voice;
        private int mReceiveVoiceLayout = R.layout.item_receive_voice;
        private int mSendPhotoLayout = R.layout.item_send_photo;
        private int mReceivePhotoLayout = R.layout.item_receive_photo;

        /**
         * Config your own here to show different ui style
         * The Viewholder you custom should extends ViewHolder
         * like {@link DefaultVoiceViewHolder} does
         *
         * @param holder extends ViewHolder you defined
         * @param layout layout Res
         */
        public void setSenderTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            mSendTxtHolder = holder;
            mSendTxtLayout = layout;
        }

        public void setReceiverTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            mReceiveTxtHolder = holder;
            mReceiveTxtLayout = layout;
        }

        /**
         * The layout-only setters keep the holder class already configured for that type.
         */
        public void setSenderLayout(int layoutId) {
            mSendTxtLayout = layoutId;
        }

        public void setReceiverLayout(int layoutId) {
            mReceiveTxtLayout = layoutId;
        }

        public void setSenderVoiceMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            mSendVoiceHolder = holder;
            mSendVoiceLayout = layout;
        }

        public void setSendVoiceLayout(int layoutId) {
            mSendVoiceLayout = layoutId;
        }

        public void setReceiverVoiceMsg(Class<? extends BaseMessageViewHolder> holder, int layoutId) {
            mReceiveVoiceHolder = holder;
            mReceiveVoiceLayout = layoutId;
        }

        public void setReceiveVoiceLayout(int layoutId) {
            mReceiveVoiceLayout = layoutId;
        }

        public void setSendPhotoMsg(Class<? extends BaseMessageViewHolder> holder, int layoutId) {
            mSendPhotoHolder = holder;
            mSendPhotoLayout = layoutId;
        }

        public void setSendPhotoLayout(int layoutId) {
            mSendPhotoLayout = layoutId;
        }

        public void setReceivePhotoMsg(Class<? extends BaseMessageViewHolder> holder, int layoutId) {
            mReceivePhotoHolder = holder;
            mReceivePhotoLayout = layoutId;
        }

        public void setReceivePhotoLayout(int layoutId) {
            mReceivePhotoLayout = layoutId;
        }
    }

    /**
     * The three defaults are empty subclasses, giving getHolder concrete classes with the required
     * (View, boolean) constructor.
     */
    private static class DefaultTxtViewHolder extends org.cocos2dx.javascript.impanel.messagelist.TxtViewHolder {
        public DefaultTxtViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }

    }

    private static class DefaultVoiceViewHolder extends org.cocos2dx.javascript.impanel.messagelist.VoiceViewHolder {
        public DefaultVoiceViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }

    }

    private static class DefaultPhotoViewHolder extends org.cocos2dx.javascript.impanel.messagelist.PhotoViewHolder {
        public DefaultPhotoViewHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }

    }
}
