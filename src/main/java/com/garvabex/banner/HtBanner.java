/*
 * Shows a looping image banner: a ViewPager whose adapter reports a large page count and maps each
 * page to a list item by modulo, plus a row of dot ImageViews that mirror the current item.
 * setImageResources must be called before anything shows, since it builds the dots, installs the
 * adapter and starts auto-play. Auto-play is a Handler runnable that advances one page at a time.
 * Touching the pager cancels it, and lifting the finger or the pager settling idle schedules it
 * again. Page views come from the caller's AutoBannerViewListener, and the adapter recycles them.
 */
package com.garvabex.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvabex.maththinking.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义banner：图片＋指示器
 */
public class HtBanner<T, P extends View> extends FrameLayout {
    private Context mContext;
    private ViewPager mAdvPager = null;
    private AutoBannerAdapter mBannerAdapter;
    private ImageView[] mImageViews = null;
    private ImageView mImageView = null;
    private LinearLayout mGroup;

    private int indicatorType = 0;
    private int indicatorGravity = 1;
    private boolean autoPlay = true;
    private int delayTime = 3000;

    private int indicatorWidthSize = 8;
    private int indicatorHeightSize = 8;
    private int indicatorMargin = 4;

    private int numIndicatorTextSize = 15;
    private int numIndicatorTextColor;

    private int indicatorSelectedResId = R.drawable.indicator_selected;
    private int indicatorUnSelectedResId = R.drawable.indicator_unselected;
    private int indicatorLayoutBackground;

    /**
     * Number of items in the last list passed to setImageResources; at one or less both timer
     * start and stop return at once.
     */
    private int imageCount;
    /**
     * Page count reported by the adapter for two or more items, so swiping seems endless;
     * setImageResources sets it to 1 for a single item.
     */
    private int MaxValue = 1000;
    /**
     * Distance before the end of the page range at which the timer jumps back to the middle.
     */
    private int DefaultValue = 100;
    private float mBannerRadius = 0;
    private Handler mHandler = new Handler();
    /**
     * Set by stopImageTimerTask and never cleared in this class; the runnable reposts itself only
     * while it is false.
     */
    private boolean isStop;
    /**
     * Advances the pager by one page. With 3 items and MaxValue 1000, once the next page would
     * reach 900 it jumps to 500 - 500 % 3 = 498, a page that maps to item 0, so the position never
     * nears either end. A start has always set isStop by the time this runs, so the next tick
     * comes from the idle scroll-state callback once this smooth scroll settles.
     */
    private Runnable mImageTimerTask = new Runnable() {
        public void run() {
            if (mImageViews != null) {
                int max = HtBanner.this.mAdvPager.getCurrentItem() + 1;
                if (max >= HtBanner.this.MaxValue - DefaultValue) {
                    max = MaxValue / 2 - MaxValue / 2 % mImageViews.length;
                }

                HtBanner.this.mAdvPager.setCurrentItem(max, true);
                if (!isStop) {
                    HtBanner.this.mHandler.postDelayed(HtBanner.this.mImageTimerTask, delayTime);
                }

            }
        }
    };
    private boolean isHavaMoveAction = false;

    public HtBanner(Context context) {
        this(context, null);
    }

    public HtBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init because showImgIndicator, called from init, applies the
     * indicator background and gravity.
     */
    public HtBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without XML attributes the field initial values stay, so the dot size and margin are
        // then the plain pixel values 8 and 4.
        if (attrs == null) {
            return;
        } else {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoBanner);
            indicatorGravity = a.getInt(R.styleable.AutoBanner_indicator_gravity, 1);
            delayTime = a.getInt(R.styleable.AutoBanner_delay_time, 3000);
            mBannerRadius = a.getDimensionPixelSize(R.styleable.AutoBanner_radius, 0);
            autoPlay = a.getBoolean(R.styleable.AutoBanner_auto_play, true);
            indicatorWidthSize = a.getDimensionPixelSize(R.styleable.AutoBanner_indicator_width_size, dp2px(8));
            indicatorHeightSize = a.getDimensionPixelSize(R.styleable.AutoBanner_indicator_height_size, dp2px(8));
            indicatorMargin = a.getDimensionPixelSize(R.styleable.AutoBanner_indicator_margin, dp2px(4));
            indicatorSelectedResId = a.getResourceId(R.styleable.AutoBanner_indicator_drawable_selected, R.drawable.indicator_selected);
            indicatorUnSelectedResId = a.getResourceId(R.styleable.AutoBanner_indicator_drawable_unselected, R.drawable.indicator_unselected);

            // The default 15 here is taken as pixels and is not passed through dp2px.
            numIndicatorTextSize = a.getDimensionPixelSize(R.styleable.AutoBanner_num_indicator_textsize, 15);
            numIndicatorTextColor = a.getColor(R.styleable.AutoBanner_num_indicator_textcolor, ContextCompat.getColor(context, android.R.color.white));
            indicatorLayoutBackground = a.getColor(R.styleable.AutoBanner_indicator_layout_background, ContextCompat.getColor(context, android.R.color.transparent));

            a.recycle();
        }
    }

    private void init(Context context) {
        View.inflate(context, R.layout.ad_banner_view, this);
        mAdvPager = findViewById(R.id.adv_pager);
        mAdvPager.addOnPageChangeListener(new HtBanner.GuidePageChangeListener());
        // Any action except ACTION_UP cancels the pending tick, and UP schedules a fresh one;
        // returning false leaves the event to the ViewPager so swiping still works.
        mAdvPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    HtBanner.this.stopImageTimerTask();
                } else {

                    HtBanner.this.startImageTimerTask();
                }
                return false;
            }
        });

        mGroup = findViewById(R.id.ly_img_indicator);
        showImgIndicator();
    }


    public void setImageResources(List<T> imageResources, AutoBannerViewListener autoBannerViewListener) {
        // A null or empty list hides the whole banner and keeps whatever adapter was set before.
        if (imageResources != null && imageResources.size() > 0) {
            setVisibility(VISIBLE);
            // A single item gets a page count of 1, so there is nothing to swipe to.
            if (imageResources.size() == 1) {
                MaxValue = 1;
            } else {
                MaxValue = 1000;
            }

            // The dot row stays hidden while it is rebuilt and is shown at the end only for two or
            // more items.
            mGroup.removeAllViews();
            mGroup.setVisibility(GONE);
            this.imageCount = imageResources.size();
            this.mImageViews = new ImageView[this.imageCount];

            for (int i = 0; i < this.imageCount; ++i) {

                mImageView = new ImageView(this.mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(indicatorWidthSize, indicatorHeightSize);
                params.leftMargin = indicatorMargin;
                mImageView.setLayoutParams(params);
                this.mImageViews[i] = mImageView;


                // The first dot starts selected to match the starting page, which always maps to
                // item 0.
                if (i == 0) {
                    this.mImageViews[i].setBackgroundResource(R.drawable.indicator_selected);
                } else {
                    this.mImageViews[i].setBackgroundResource(R.drawable.indicator_unselected);
                }
                this.mGroup.addView(this.mImageViews[i]);
            }
            mBannerAdapter = new AutoBannerAdapter(this.mContext, imageResources, autoBannerViewListener);
            this.mAdvPager.setAdapter(this.mBannerAdapter);
            // Starts in the middle of the range at a multiple of the item count, so item 0 shows
            // with pages to swipe in both directions; 3 items give 500 - 2 = 498, one item gives 0
            // - 0 = 0.
            this.mAdvPager.setCurrentItem(MaxValue / 2 - MaxValue / 2 % this.mImageViews.length);
            if (imageCount > 1) {
                mGroup.setVisibility(VISIBLE);
            }

            startImageTimerTask();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // When a radius is set, children are clipped to a rounded rectangle the size of the view
        // before they draw.
        if (mBannerRadius > 0) {
            Path clipPath = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.addRoundRect(rect, mBannerRadius, mBannerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }

        super.dispatchDraw(canvas);
    }


    public void start() {
        startImageTimerTask();
    }

    public void stop() {
        stopImageTimerTask();
    }

    /**
     * Drops every pending callback on the handler, including a queued timer tick.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // Reaching idle after a swipe or an auto-scroll schedules the next tick, which is
                // what keeps auto-play running.
                case ViewPager.SCROLL_STATE_IDLE:
                    HtBanner.this.startImageTimerTask();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the virtual page back to an item index, e.g. page 499 with 3 items is item 1,
            // and highlights only that dot.
            int currentItem = position % HtBanner.this.mImageViews.length;
            for (int i = 0; i < HtBanner.this.mImageViews.length; ++i) {
                if (currentItem == i) {
                    HtBanner.this.mImageViews[i].setBackgroundResource(indicatorSelectedResId);
                } else {
                    HtBanner.this.mImageViews[i].setBackgroundResource(indicatorUnSelectedResId);
                }

            }
        }
    }

    public interface AutoBannerViewListener<T, P> {
        P createView(Context context);

        void displayImage(T data, P view);

        void onImageClick(int position, View view);
    }

    /**
     * 没有设置自动播放或者banner数量只有一个时，不开启自动播放
     */
    private void startImageTimerTask() {
        if (autoPlay) {
            if (imageCount <= 1) {
                return;
            }

            // Clearing first keeps at most one tick queued even when start is called repeatedly;
            // it also sets isStop.
            stopImageTimerTask();
            if (mImageViews != null && mImageViews.length > 1) {
                mHandler.postDelayed(mImageTimerTask, delayTime);
            }
        }
    }

    private void stopImageTimerTask() {
        // Single-item banners return here, so isStop stays as it was.
        if (imageCount <= 1) {
            return;
        }
        isStop = true;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public void setAutoPlay(boolean autoPlay) {
        // Checked only when a tick is scheduled, so a tick already queued still runs.
        this.autoPlay = autoPlay;
    }

    private void showImgIndicator() {
        mGroup.setVisibility(VISIBLE);

        // The cast requires the indicator row to sit inside a RelativeLayout in ad_banner_view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGroup.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mGroup.setLayoutParams(params);
        mGroup.setBackgroundColor(indicatorLayoutBackground);

        // 0 aligns the dots left, 1 centers them, and any other value aligns them right.
        if (indicatorGravity == 0) {
            mGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (indicatorGravity == 1) {
            mGroup.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            mGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    public void setDelayTime(int delayTime) {
        // Read on each post, so the new delay applies from the next scheduled tick.
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        // Only stored here; the gravity is applied in showImgIndicator, which runs from init.
        this.indicatorGravity = indicatorGravity;
    }

    private int dp2px(float dpVal) {
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 8 dp at density 2.75
        // gives 22.0 + 0.5, which truncates to 22.
        return (int) (dpVal * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Recycles page views through mViewCacheList: destroyItem parks a removed view there, and
     * instantiateItem takes from it before asking the listener to create a new one.
     */
    private class AutoBannerAdapter extends PagerAdapter {
        private Context mContext;
        private List<T> mAdList = new ArrayList();
        private List<P> mViewCacheList;
        private AutoBannerViewListener mAutoBannerViewListener;

        public AutoBannerAdapter(Context context, List<T> adList, AutoBannerViewListener autoBannerViewListener) {
            this.mContext = context;
            this.mAdList = adList;
            this.mAutoBannerViewListener = autoBannerViewListener;
            this.mViewCacheList = new ArrayList();
        }

        @Override
        public int getCount() {
            // Virtual page count; positions are reduced modulo the list size when binding and on
            // click.
            return HtBanner.this.imageCount == 1 ? HtBanner.this.imageCount : HtBanner.this.MaxValue;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            int currentPosition = position % this.mAdList.size();

            T itemData = this.mAdList.get(currentPosition);
            P itemView;
            if (this.mViewCacheList.isEmpty()) {
                itemView = (P) this.mAutoBannerViewListener.createView(this.mContext);
                // Only newly created views get match-parent params; recycled ones keep the params
                // they already have.
                itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                itemView = (P) this.mViewCacheList.remove(0);
            }

            // The click listener is replaced on each bind, so a click reports the item index for
            // the page this view now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AutoBannerAdapter.this.mAutoBannerViewListener != null) {
                        int currentPosition = position % AutoBannerAdapter.this.mAdList.size();
                        AutoBannerAdapter.this.mAutoBannerViewListener.onImageClick(currentPosition, v);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container.addView(itemView);
            // Binding happens after the view is added, whether it is new or recycled, so stale
            // content from a recycled view is replaced.
            this.mAutoBannerViewListener.displayImage(itemData, itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            P itemView = (P) object;
            HtBanner.this.mAdvPager.removeView(itemView);
            // The removed view is cached for the next instantiateItem instead of being dropped.
            this.mViewCacheList.add(itemView);
        }
    }
}
