/*
 * Implements the in-game chat panel that lets the student exchange text, image and audio messages
 * with one teacher. bindTeacher must run first: it stores teacherId, builds the MsgListAdapter and
 * requests the first history page, and until then the send paths return early. Outgoing sends go
 * through IMPresenter, which calls back fillMsg, updateMsgSuccess or updateMsgFailed. History
 * pages come from IMMsgHistoryPresenter into onGetMsgHistory. Incoming messages enter through
 * rongIMReceiver and heartbeat broadcasts through receiver, and both can flip the online/offline
 * layout via updateOnLinestatus. clear() detaches the presenters, unregisters the receiver and
 * releases the player.
 */
package org.cocos2dx.javascript.impanel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.garvabex.maththinking.reporter.bean.DataReportReqBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hetaomath.cocos.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.rong.message.TextMessage

import java.io.IOException

import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.CocosManager
import org.cocos2dx.javascript.base.mediaplayer.MediaPlayerManager
import org.cocos2dx.javascript.camera.ToastUtils
import org.cocos2dx.javascript.impanel.contract.IMContract
import org.cocos2dx.javascript.impanel.messagelist.ImageLoader
import org.cocos2dx.javascript.impanel.messagelist.LargeImageActivity
import org.cocos2dx.javascript.impanel.messagelist.MessageList
import org.cocos2dx.javascript.impanel.messagelist.MsgListAdapter
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBeanList
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryRequest
import org.cocos2dx.javascript.impanel.messagelist.bean.IMTeacherStatusBean
import org.cocos2dx.javascript.impanel.messagelist.bean.LearningInfo
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody
import org.cocos2dx.javascript.impanel.messagelist.bean.RongIMMessageBean
import org.cocos2dx.javascript.impanel.messagelist.contract.IMMsgHistoryContract
import org.cocos2dx.javascript.impanel.messagelist.presenter.IMMsgHistoryPresenter
import org.cocos2dx.javascript.impanel.presenter.IMPresenter
import org.cocos2dx.javascript.impanel.rx.RxTimer
import org.cocos2dx.javascript.impanel.util.Base64Utils
import org.cocos2dx.javascript.net.bean.response.OnlineStatusResponse
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * FrameLayout that acts as the view for two presenters and as the click, refresh and load-more
 * listener for its own child views; presenters are attached both in init and again on every attach
 * to a window.
 */
class IMPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener,
    IMContract.View, IMMsgHistoryContract.View {

    val TAG:String = IMPanel::class.java.simpleName

    /**
     * Next history page to request; starts at 1 and goes up by one after each non-empty page, so
     * each pull-to-refresh fetches the next older page.
     */
    private var mCurPage = 1
    /**
     * Plays the raw teacher_offline sound, only from the offline branch of updateOnLinestatus.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Int.MIN_VALUE means no teacher bound yet; every send and resend path returns without sending
     * while it holds this value.
     */
    var teacherId: Int = Int.MIN_VALUE
    var teacherHead: String = ""
    /**
     * Last status applied by updateOnLinestatus; the heartbeat receiver compares against it, and
     * send calls pass it on to the presenter.
     */
    private var isOnline = false
    val mTimer = RxTimer()
    private val gson = Gson()
    /**
     * Set true just before a resend so that fillMsg updates the existing row instead of appending
     * a copy; updateMsgSuccess and updateMsgFailed set it back to false.
     */
    var isReSended = false
    /**
     * Only the resend paths pass this learning context to the presenter; new messages from
     * msgSendListener pass null.
     */
    private var mLearningInfo: LearningInfo? = null

    fun setLearingInfo(qaId: Int, qaAnswerId: Int, qaStartTime: Int, qaQuestionId: Int, qRecId: Int, qaShow: Int, qaUsedTime: Int) {
        mLearningInfo = LearningInfo(qaId, qaAnswerId, qaStartTime, qaQuestionId, qRecId, qaShow, qaUsedTime)
    }

    fun getLearingInfo(): LearningInfo? {
        return mLearningInfo
    }

    var drawerLayout: DrawerLayout? = null

    /**
     * Handed to IMInput in bindTeacher; new messages pass null learning info and false as the last
     * flag, while the resend paths in initMsgMoudle pass true.
     */
    var msgSendListener: IMMsgSendListener = object :
        IMMsgSendListener {
        override fun onImgMsgSend(filePath: String) {
            if (teacherId == Int.MIN_VALUE) return
            imPresenter?.sendImgMsg(
                context,
                Uri.parse(filePath),
                teacherId,
                null,
                isOnline,
                false
            )
        }

        override fun onTxtMsgSend(msg: String) {
            if (teacherId == Int.MIN_VALUE) return
            imPresenter?.sendTextMsg(
                msg,
                teacherId,
                null,
                isOnline,
                false
            )
            // Text and audio sends also report an analytics event with the current course, class
            // and unit ids from CocosManager; image sends report nothing.
            val bigDataReportReqBean = DataReportReqBean("math_learning_im_sendmsg",
                "IM",
                CocosManager.getInstance().courseUnionId,
                CocosManager.getInstance().classId,
                CocosManager.getInstance().unitId,"IM发出消息")

            AppActivity.bigDataTrack(
                "",
                Gson().toJson(bigDataReportReqBean)
            )
        }

        override fun onAudioMsgSend(audioUri: Uri, durationMs: Long) {
            if (teacherId == Int.MIN_VALUE) return
            imPresenter?.sendAudioMsg(
                context,
                audioUri,
                teacherId,
                durationMs,
                null,
                isOnline,
                false
            )
            val bigDataReportReqBean = DataReportReqBean("math_learning_im_sendmsg",
                "IM",
                CocosManager.getInstance().courseUnionId,
                CocosManager.getInstance().classId,
                CocosManager.getInstance().unitId,"IM发出消息")

            AppActivity.bigDataTrack(
                "",
                Gson().toJson(bigDataReportReqBean)
            )
        }
    }

    // 心跳广播：老师在线状态变化时刷新面板
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The intent's "extra" must be an OnlineStatusResponse; any other payload is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("HitHeartAction")) {
                val intent_str = intent.getSerializableExtra("extra")
                if(intent_str!=null && intent_str is OnlineStatusResponse){
                    val statusInfo = intent_str as OnlineStatusResponse
                    // Only the first statusInfo entry is read, and an imStatus.status of 1 counts
                    // as online while any other value counts as offline.
                    val status = statusInfo.statusInfo[0].imStatus.status == 1
                    // Skips redundant updates, so the offline sound and the view toggling run only
                    // on an actual change of state.
                    if(status != isOnline){
                        updateOnLinestatus(status)
                    }
                }
            }
        }
    }

    var imPresenter: IMPresenter? = null
    private var mIMMsgHistoryPresenter: IMMsgHistoryPresenter? = null

    var mImInput:IMInput? = null
    var editText:AppCompatEditText? = null
    var mMsgListAdapter: MsgListAdapter? = null

    /**
     * Inflates the layout before any findViewById call, then wires the header, spacer, "got it"
     * button and pull-to-refresh to this view.
     */
    init {
        View.inflate(context, R.layout.im_panel_view, this)
        isClickable = true
        imPresenter = IMPresenter()
        imPresenter?.attachView(this)
        mIMMsgHistoryPresenter = IMMsgHistoryPresenter()
        mIMMsgHistoryPresenter!!.attachView(this)

        findViewById<ImageView>(R.id.panelHander)?.let {
            it.setOnClickListener(this)
        }
        findViewById<View>(R.id.vSpace)?.let {
            it.setOnClickListener(this)
        }

        findViewById<IMOffline>(R.id.imOffline)?.let {
            it.btnGotit?.let{btnGotit->
                btnGotit.setOnClickListener(this)
            }

        }
        findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout)?.let {
            it.setOnRefreshListener(this)
        }

        // Registered here and unregistered only in clear(), so clear() must run before the panel
        // is discarded.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("HitHeartAction"))
        mediaPlayer = MediaPlayer.create(context, R.raw.teacher_offline)
        try {
            mediaPlayer!!.prepare()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mImInput = findViewById(R.id.imInput)
        editText = findViewById<IMInput>(R.id.imInput).imInput
    }

    /**
     * Presenter callback for a message the student just sent or resent; the list change is posted
     * to the UI thread.
     */
    override fun fillMsg(imMsgHistoryBean: IMMsgHistoryBean?) {
        var contentType = imMsgHistoryBean?.msgBody?.contentType ?: ""
        // Image messages are not shown while AppActivity.sCmdScreenShot is true; that flag is set
        // when a CMD message arrives in rongIMReceiver.
        if (contentType == "IMG" && AppActivity.sCmdScreenShot) return
        post {
            // A resend replaces the state of the existing row; otherwise the message is appended
            // as a new last row.
            if (!isReSended) {
                mMsgListAdapter!!.addDataToEnd(imMsgHistoryBean)
            } else {
                mMsgListAdapter!!.setSendState(imMsgHistoryBean)
            }
            mMsgListAdapter!!.layoutManager.scrollToPosition(mMsgListAdapter!!.itemCount - 1)
        }
        // This runs right away rather than inside post, so the empty placeholder gives way to the
        // list as soon as the first message is sent.
        val imEmptyView = findViewById<IMEmpty>(R.id.imEmpty)
        if(imEmptyView.visibility == View.VISIBLE){
            findViewById<IMEmpty>(R.id.imEmpty).visibility = View.GONE
            findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Marks the row as sent (sendState 0) and ends resend mode; updateMsgFailed does the same with
     * -1, which shows the retry status view.
     */
    override fun updateMsgSuccess(imMsgHistoryBean: IMMsgHistoryBean?) {
        post {
            imMsgHistoryBean?.sendState = 0
            mMsgListAdapter!!.setSendState(imMsgHistoryBean)
            isReSended = false
        }
    }

    override fun updateMsgFailed(imMsgHistoryBean: IMMsgHistoryBean?) {
        post {
            imMsgHistoryBean?.sendState = -1
            mMsgListAdapter!!.setSendState(imMsgHistoryBean)
            isReSended = false
        }
    }

    /**
     * Presenters are attached again because clear() detaches them; a drawer listener is added only
     * when the direct parent is a DrawerLayout.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imPresenter?.attachView(this)
        mIMMsgHistoryPresenter?.attachView(this)

        val parent = parent
        if (parent is DrawerLayout) {
            drawerLayout = parent
            drawerLayout!!.addDrawerListener(object : DrawerLayout.DrawerListener{
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerOpened(drawerView: View) {
                    SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
                }

                // When the drawer closes, the input is reset, and if the teacher is offline any
                // audio still playing is stopped, with the completion listener told it ended so
                // its UI can reset.
                override fun onDrawerClosed(drawerView: View) {
                    var imInput:IMInput = findViewById<IMInput>(R.id.imInput)
                    imInput.reset()
                    if (!isOnline) {
                        if (MediaPlayerManager.instance.isPlaying()) {
                            MediaPlayerManager.instance.stopPlay()
                            if (MediaPlayerManager.instance
                                    .getPlayEvnetListener() != null
                            ) MediaPlayerManager.instance.getPlayEvnetListener()!!.onCompletion(
                                MediaPlayerManager.instance.getDataSource()
                            )
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
                }

                override fun onDrawerStateChanged(newState: Int) {
                }

            })
        }

        // The listener is set on every attach and removed in clear().
        findViewById<IMInput>(R.id.imInput).setOnVoiceBtnTouchListener(onVoiceBtnTouchListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        println("hideIMpanel onDetachedFromWindow")

    }

    /**
     * Teardown order: presenter callbacks stop first, then the heartbeat receiver, voice listener,
     * pending fail-view timer and offline sound player are released.
     */
    fun clear() {
        imPresenter?.detachView()
        mIMMsgHistoryPresenter?.detachView()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
            receiver
        )
        findViewById<IMInput>(R.id.imInput).setOnVoiceBtnTouchListener(null)
        mTimer.cancel()
        mediaPlayer?.reset()
        mediaPlayer?.release()
    }

    /**
     * Switches the panel between the chat layout and the offline notice, then updates the title
     * and finally stores the new state in isOnline.
     */
    fun updateOnLinestatus(online: Boolean) {
        if (online) {
            // The empty placeholder is shown only if the adapter exists and holds no rows, for
            // example before history arrives on a fresh bind.
            if(mMsgListAdapter != null && mMsgListAdapter!!.itemCount <= 0){
                findViewById<IMOffline>(R.id.imOffline).visibility = View.GONE
                findViewById<IMInput>(R.id.imInput).visibility = View.VISIBLE
                findViewById<IMEmpty>(R.id.imEmpty).visibility = View.VISIBLE
            }else {
                findViewById<IMOffline>(R.id.imOffline).visibility = View.GONE
                findViewById<IMInput>(R.id.imInput).visibility = View.VISIBLE
                findViewById<IMEmpty>(R.id.imEmpty).visibility = View.GONE
            }
            findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).visibility = View.VISIBLE
            if (mMsgListAdapter != null)
                mMsgListAdapter!!.layoutManager.scrollToPosition(mMsgListAdapter!!.itemCount - 1)
        } else {
            Log.e("devuser impanel", "CocosManager.getInstance().imVisible : "+CocosManager.getInstance().imVisible+" mediaPlayer : "+mediaPlayer+" sPanelVisiable : "+IMHelper.sPanelVisiable)
            // The offline sound plays only when CocosManager reports the IM as visible (imVisible
            // == 1), the panel is showing and the sound is not already playing.
            if (CocosManager.getInstance().imVisible == 1 && mediaPlayer != null && IMHelper.sPanelVisiable) {
                Log.e("devuser impanel", "mediaPlayer.isPlaying : "+mediaPlayer!!.isPlaying)
                if (!mediaPlayer!!.isPlaying) {
                    Log.e("devuser impanel", "mediaPlayer.start()")
                    mediaPlayer!!.start()
                }
            }
            findViewById<IMOffline>(R.id.imOffline).visibility = View.VISIBLE
            findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).visibility = View.GONE
            findViewById<IMInput>(R.id.imInput).visibility = View.GONE
            findViewById<IMEmpty>(R.id.imEmpty).visibility = View.GONE
        }
        findViewById<IMTitle>(R.id.imTitle).updateOnLinestatus(online)
        // Assigned last, so while the views are being switched isOnline still holds the previous
        // state.
        isOnline = online
    }

    /**
     * teacherId,老师Id
     * tName老师名字
     * tHead老师头像地址
     * imOnline当前老师是在线还是离线
     */
    fun bindTeacher(teacherId: Int, tName: String?, tHead: String?, imOnline: Boolean, imCaptureListener: IMCaptureListener) {
        // teacherId is set first because the adapter built in initMsgMoudle and all send paths
        // read it.
        this.teacherId = teacherId
        findViewById<IMInput>(R.id.imInput).setImMsgSendListener(msgSendListener)
        println("avatarUrl = "+tHead)
        // The title avatar and teacherHead change only for a non-blank URL; a null or blank tHead
        // keeps the earlier values.
        if(!tHead.isNullOrEmpty() && !TextUtils.isEmpty(tHead.trim())) {
            findViewById<IMTitle>(R.id.imTitle)!!.teacherHead?.setImageURI(Uri.parse(tHead))
            teacherHead = tHead
        }
        findViewById<IMTitle>(R.id.imTitle)!!.teacherName.text = tName
        findViewById<IMInput>(R.id.imInput).setImCaptureListener(imCaptureListener)
        // The adapter has to exist before updateOnLinestatus checks its item count and before
        // history results arrive.
        initMsgMoudle()
        updateOnLinestatus(imOnline)
        // Always asks for page 1 with page size 15, using "ms:<userId>" as the student id and
        // "teacher:<teacherId>" as the single peer.
        mIMMsgHistoryPresenter!!.getFirstMsgHistoryList(
            IMMsgHistoryRequest(
                "ms:"+ CocosManager.getInstance().userId,
                1,
                15,
                arrayOf("teacher:$teacherId")
            )
        )
    }

    /**
     * The header and the spacer both close the panel; btnGotit only dismisses the offline notice.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.panelHander || v.id == R.id.vSpace) {
            // Same audio stop as on drawer close: playback stops and the listener's onCompletion
            // gets the current data source.
            if (!isOnline) {
                if (MediaPlayerManager.instance.isPlaying()) {
                    MediaPlayerManager.instance.stopPlay()
                    if (MediaPlayerManager.instance
                            .getPlayEvnetListener() != null
                    ) MediaPlayerManager.instance.getPlayEvnetListener()!!.onCompletion(
                        MediaPlayerManager.instance.getDataSource()
                    )
                }
            }
            AppActivity.sImHelper.hideIMpanel()
        } else if (v.id == R.id.btnGotit) {
            // Restores the chat layout as the online branch does but leaves isOnline unchanged, so
            // the student can browse and type while the teacher is offline.
            findViewById<IMOffline>(R.id.imOffline).visibility = View.GONE
            findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).visibility = View.VISIBLE
            if(mMsgListAdapter != null && mMsgListAdapter!!.itemCount <= 0)
                findViewById<IMEmpty>(R.id.imEmpty).visibility = View.VISIBLE
            else
                findViewById<IMEmpty>(R.id.imEmpty).visibility = View.GONE

            findViewById<IMInput>(R.id.imInput).visibility = View.VISIBLE
            if(mMsgListAdapter != null && mMsgListAdapter!!.layoutManager != null)
                mMsgListAdapter!!.layoutManager.scrollToPosition(mMsgListAdapter!!.itemCount - 1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Uses mCurPage rather than 1, so after the first load (mCurPage 2) a pull fetches page 2,
     * which onGetMsgHistory puts before the existing rows.
     */
    override fun onRefresh() {
        if(mIMMsgHistoryPresenter == null) return

        mIMMsgHistoryPresenter!!.getFirstMsgHistoryList(
            IMMsgHistoryRequest(
                "ms:"+CocosManager.getInstance().userId,
                mCurPage,
                15,
                arrayOf("teacher:$teacherId")
            )
        )
    }

    override fun onLoadMore() {
    }

    /**
     * Builds a new adapter with the student as "ms:<userId>" and the bound teacherId; userId must
     * parse as an Int because of the toInt() call.
     */
    fun initMsgMoudle() {
        val imgLoader = object : ImageLoader() {
            // The student's avatar comes from CocosManager; the teacher's avatar is set only when
            // bindTeacher stored a non-blank teacherHead.
            override fun loadAvatarImage(avatarImageView: SimpleDraweeView, isSelf:Boolean) {
                if (isSelf)
                    avatarImageView.setImageURI(Uri.parse(CocosManager.getInstance().userAvatarUrl))
                else if (!TextUtils.isEmpty(teacherHead))
                    avatarImageView.setImageURI(Uri.parse(teacherHead))
            }

            override fun loadImage(imageView: ImageView, url: String) {}
        }
        mMsgListAdapter = MsgListAdapter(
            "ms:"+CocosManager.getInstance().userId,
            MsgListAdapter.HoldersConfig(), imgLoader, context, teacherId, CocosManager.getInstance().userId.toInt()
        )
        findViewById<MessageList>(R.id.swipe_target)?.let{
            it.setAdapter(mMsgListAdapter)
        }
        mMsgListAdapter!!.layoutManager.scrollToPosition(mMsgListAdapter!!.itemCount - 1)
        //点击消息事件
        mMsgListAdapter!!.setOnMsgClickListener(object : MsgListAdapter.OnMsgClickListener {
            // Only image messages with a non-empty URL react to a tap, opening the full-size
            // viewer.
            override fun onMessageClick(msgBean: MsgBody?) {
                var type = msgBean?.contentType
                val img_msg = msgBean?.imgMsg
                if (type == "IMG" && img_msg != null) {
                    val imageUrl = img_msg.url
                    println("66666 imageUrl = "+imageUrl)
                    if (!TextUtils.isEmpty(imageUrl))
                        LargeImageActivity.launch(context, imageUrl)
                }
            }
        })
        //点击发送状态重发消息
        mMsgListAdapter!!.setMsgStatusViewClickListener(object : MsgListAdapter.OnMsgStatusViewClickListener {
            // Resends the failed message using its stored body, passing mLearningInfo and true as
            // the last flag; fillMsg then takes the setSendState branch.
            override fun onStatusViewClick(msgBody: MsgBody?) {
                isReSended = true
                if (msgBody!!.contentType == "TXT") {
                    if (teacherId == Int.MIN_VALUE) return
                    imPresenter?.sendTextMsg(
                        msgBody.txtMsg!!.txt.toString(),
                        teacherId,
                        mLearningInfo,
                        isOnline,
                        true
                    )
                } else if (msgBody.contentType == "IMG") {
                    if (teacherId == Int.MIN_VALUE) return
                    imPresenter?.sendImgMsg(
                        context,
                        Uri.parse(msgBody.imgMsg?.url),
                        teacherId,
                        mLearningInfo,
                        isOnline,
                        true
                    )
                } else if (msgBody.contentType == "AUDIO") {
                    if (teacherId == Int.MIN_VALUE) return
                    println("66666 msgBody = $msgBody")
                    val extra = msgBody.extra
                    println("66666 extra = $extra")
                    println("66666 audioLen = " + msgBody.extra?.voiceLength)
                    // voiceLength is a string that is multiplied by 1000, so "12" becomes 12000; a
                    // missing or empty value gives 0.
                    var duration = 0L
                    if (!TextUtils.isEmpty(extra?.voiceLength))
                        duration = extra?.voiceLength?.toLong() ?: 0L
                    imPresenter?.sendAudioMsg(
                        context,
                        Uri.parse(msgBody.audioMsg?.url),
                        teacherId,
                        duration * 1000,
                        mLearningInfo,
                        isOnline,
                        true
                    )
                }
            }
        })
    }

    /**
     * Called both for the first page from bindTeacher and for later pages from onRefresh; the
     * refresh spinner is stopped in either case.
     */
    override fun onGetMsgHistory(msgBeans: IMMsgHistoryBeanList?) {
        findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout)!!.isRefreshing = false
        // When online, updateOnLinestatus is applied again so the chat layout is visible; the
        // empty placeholder it may show is hidden again below.
        if (msgBeans != null && msgBeans.msgList != null && msgBeans.msgList.size > 0) {
            if(isOnline)
                updateOnLinestatus(isOnline)

            // Older messages are put before the current rows; the flag tells the adapter whether
            // this is a page after the first.
            mMsgListAdapter!!.addDataToStart(msgBeans.msgList,mCurPage > 1)

            // On the first page the list scrolls to the second-to-last row, for example to
            // position 13 when 15 rows were loaded.
            if(mCurPage == 1){
                mMsgListAdapter!!.layoutManager.scrollToPosition(mMsgListAdapter!!.itemCount - 2)
            }

            // Only a non-empty page advances the page number, so an empty reply lets the next pull
            // try the same page again.
            mCurPage++
            findViewById<IMEmpty>(R.id.imEmpty)?.let{
                it.visibility = View.GONE
            }

        } else {
            // An empty first page stays quiet; on later pages the toast tells the student there
            // are no older messages.
            if (mCurPage > 1) {
                ToastUtils.show("没有更多消息")
            }
        }
        mMsgListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Any history load failure stops the spinner and shows the failure text for a short time.
     */
    override fun onNetError(errorCode: Int, erMsg: String, responseCode: Int, response: String) {
        findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout)!!.isRefreshing = false
        findViewById<TextView>(R.id.loadHistoryFailView).visibility = View.VISIBLE
        // The mTimer callback hides the text again; clear() cancels a pending timer.
        mTimer.timer(2000, object : RxTimer.RxAction {
            override fun action(number: Long) {
                findViewById<TextView>(R.id.loadHistoryFailView).visibility = View.GONE
            }
        })
    }

    // 按住语音按钮时隐藏消息列表，松开或取消后延时恢复
    var onVoiceBtnTouchListener: View.OnTouchListener = object : View.OnTouchListener {

        // Returns false in every case, so IMInput's own touch handling for recording still runs.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let { event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).run {
                            visibility = View.INVISIBLE
                        }
                    }

                    MotionEvent.ACTION_CANCEL  -> {
                        postDelayed({
                            findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).run {
                                visibility = View.VISIBLE
                            }
                        }, 500)
                    }
                    MotionEvent.ACTION_UP -> {
                        postDelayed({
                            findViewById<SwipeToLoadLayout>(R.id.mImSwipeLoadLayout).run {
                                visibility = View.VISIBLE
                            }
                        }, 500)
                    }
                }

            }

            return false
        }
    }

    /**
     * A fun interface, so rongIMReceiver can be written as a lambda; it returns true to mark the
     * message as handled.
     */
    public fun interface OnHetaoReceiveMessageListener {
        fun onReceived(message: TextMessage, left: Int, offline: Boolean, hasPackage: Boolean, objectName: String): Boolean
    }

    /**
     * Handles only "RC:TxtMsg" objects. Their content is a JSON RongIMMessageBean whose sender and
     * msgBody are decoded with Base64Utils.decodeToString before use.
     */
    var rongIMReceiver: OnHetaoReceiveMessageListener = OnHetaoReceiveMessageListener { message, nLeft, bOffline, bHasPackage, szMsgId ->
        if(szMsgId == "RC:TxtMsg"){
            //取出消息内容和extra
            var extra = message.extra
            // An empty content string skips all handling, and the lambda still returns true.
            var msgContent = message.content
            if(!TextUtils.isEmpty(msgContent)) {
                var rongIMMessageBean: RongIMMessageBean =
                    gson.fromJson(msgContent, RongIMMessageBean::class.java)
                var from_id: String? = rongIMMessageBean.sender
                // An empty sender becomes null, which is then stored as the sender id of the list
                // row.
                if (!TextUtils.isEmpty(from_id)) {
                    from_id = Base64Utils.decodeToString(from_id)
                } else {
                    from_id = null
                }
                // A missing msgBody is decoded from an empty string, so the later checks on
                // msgBodyContent skip list handling.
                var msgBodyContent =
                    Base64Utils.decodeToString(rongIMMessageBean?.msgBody ?: "")
                Log.e("devuser","IMPanel msgBodyContent= "+msgBodyContent)
                //老师在线状态同步、面板关闭时的新消息提示
                if (!TextUtils.isEmpty(extra)) {
                    // The extra JSON is read as a map; only its "business" value decides between a
                    // status sync and a chat message.
                    var extraMap: HashMap<String, Any> =
                        gson.fromJson(extra, object : TypeToken<HashMap<String, Any>>() {}.type)
                    val businessStr = extraMap.get("business") as String?
                    if (!TextUtils.isEmpty(businessStr) && businessStr == "imStatusSync") {
                        if (!TextUtils.isEmpty(msgContent)) {
                            var imTeacherStatusBean: IMTeacherStatusBean =
                                gson.fromJson(msgContent, IMTeacherStatusBean::class.java)
                            if (imTeacherStatusBean.statusInfo != null && imTeacherStatusBean.statusInfo.size > 0) {
                                if (imTeacherStatusBean.statusInfo[0].imStatus != null) {
                                    var imStatus = imTeacherStatusBean.statusInfo[0].imStatus
                                    // Status 0 means offline and any other value online; the
                                    // change goes to the panel held by AppActivity.sImHelper and
                                    // is also stored in IMHelper.sIsOnline.
                                    if (imStatus.status == 0) {
                                        AppActivity.sImHelper.getmIMPanel().updateOnLinestatus(false)
                                        IMHelper.sIsOnline = false
                                    }else{
                                        AppActivity.sImHelper.getmIMPanel().updateOnLinestatus(true)
                                        IMHelper.sIsOnline = true
                                    }
                                }
                            }
                        }
                    }else{
                        // For chat types (TXT, IMG or AUDIO), the new-message tip is shown only
                        // while the panel is hidden.
                        if (!TextUtils.isEmpty(msgBodyContent)) {
                            var msgBodyBean =
                                gson.fromJson(msgBodyContent, MsgBody::class.java)
                            if (!TextUtils.isEmpty(msgBodyBean?.contentType)) {
                                if (TextUtils.equals(msgBodyBean?.contentType, "TXT") || TextUtils.equals(msgBodyBean?.contentType, "IMG") || TextUtils.equals(msgBodyBean?.contentType, "AUDIO")) {
                                    if(!IMHelper.sPanelVisiable) {
                                        AppActivity.sImHelper.newMsgTip(true, true)
                                    }
                                }
                            }
                        }
                    }
                }
                //聊天消息加入列表，截屏指令和表扬转给cocos
                if (!TextUtils.isEmpty(msgBodyContent)) {
                    // Runs whether or not extra was present, so chat messages reach the list even
                    // when the panel is hidden or extra is empty.
                    var msgBodyBean = gson.fromJson(msgBodyContent, MsgBody::class.java)
                    if (!TextUtils.isEmpty(msgBodyBean?.contentType)) {
                        if (TextUtils.equals(msgBodyBean?.contentType, "TXT")
                            || TextUtils.equals(msgBodyBean?.contentType, "IMG")
                            || TextUtils.equals(msgBodyBean?.contentType, "AUDIO")
                        )  {
                            // Builds a history row from the decoded sender, the body, and the
                            // server message id and time, leaving the fields the incoming path
                            // does not use null or 0.
                            var imMsgHistoryBean = IMMsgHistoryBean(
                                rongIMMessageBean.msgId,
                                from_id,
                                null,
                                0,
                                msgBodyBean,
                                rongIMMessageBean.msgTime,
                                0
                            )
                            // Posted because this callback may not run on the UI thread; sendState
                            // 0 shows the row as delivered.
                            post {
                                imMsgHistoryBean.sendState = 0
                                mMsgListAdapter!!.addDataToEnd(imMsgHistoryBean)
                            }
                            if (TextUtils.equals(
                                    msgBodyBean?.contentType,
                                    "TXT"
                                ) || TextUtils.equals(msgBodyBean?.contentType, "IMG")
                            ) {
                            } else if (TextUtils.equals(msgBodyBean?.contentType, "AUDIO")) {
                            }
                        }else if (TextUtils.equals(msgBodyBean?.contentType, "CMD")){
                            //截屏指令
                            AppActivity.sCmdScreenShot = true

                            // The screenshot call runs on the cocos GL thread, where the
                            // JavaScript bridge has to be called, and any exception from
                            // evalString is swallowed.
                            Cocos2dxHelper.runOnGLThread {
                                try {
                                    Cocos2dxJavascriptJavaBridge.evalString(
                                        "window.takeScreenshot_New();"
                                    )
                                    Log.i("CocosNativeLog", "takeScreenshot_New end")
                                } catch (e: Exception) {
                                }
                            }
                        }else if(TextUtils.equals(msgBodyBean?.contentType, "PRAISE")){
                            var praiseMsgBean = msgBodyBean?.praiseMsg
                            // Praise is forwarded only when its class and unit match the ones
                            // currently open in CocosManager and the message id is not empty.
                            if(praiseMsgBean!=null && praiseMsgBean.classId == CocosManager.getInstance().classId
                                && praiseMsgBean.unitId == CocosManager.getInstance().unitId){
                                if(!TextUtils.isEmpty(rongIMMessageBean.msgId)){
                                    praiseMsgBean.messageId = rongIMMessageBean.msgId;
                                    // The message id is added to the praise before it is converted
                                    // to JSON, so the script receives it as messageId.
                                    val templateJson = Gson().toJson(praiseMsgBean)
                                    Log.i("CocosNativeLog", "sendPraiseMsg result" + templateJson)
                                    Cocos2dxHelper.runOnGLThread {
                                        try {
                                            // Backslashes are escaped first and single quotes
                                            // second, so the JSON stays one valid single-quoted
                                            // JavaScript string literal.
                                            Cocos2dxJavascriptJavaBridge.evalString(
                                                "window.sendPraiseMsg('${templateJson.replace("\\", "\\\\").replace("'", "\\'")}');"
                                            )
                                            Log.i("CocosNativeLog", "sendPraiseMsg end")
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Returned on every path, including for other object names and parse skips.
        true
    }
}
