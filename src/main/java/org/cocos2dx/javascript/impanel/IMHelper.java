/*
 * Process-wide controller for one chat panel laid over the game activity. showIMPanel builds the
 * panel on first use from teacher data in CocosManager, attaches it full-screen, pauses the game
 * and clears the unread marker. hideIMpanel detaches the panel or closes its drawer and resumes
 * the game. The panel and status fields are static, so every IMHelper instance works on the same
 * state. Captured images go through sendImgMsg, which may flip and recompress them before the
 * panel's presenter sends them.
 */
package org.cocos2dx.javascript.impanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.hetaomath.cocos.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.cocos2dx.javascript.luban.Luban;
import org.cocos2dx.javascript.luban.OnCompressListener;
import org.cocos2dx.lib.Cocos2dxActivity;

public class IMHelper {

    /**
     * Single panel shared by all instances; null until initIMPanel runs, then reused so later
     * shows reattach the same view.
     */
    private static IMPanel mIMPanel;

    public static int sTeacherId;

    public static String  sTeacherName = "老师";

    public static Boolean sIsOnline = false;

    public static String sAvatarUrl = "";

    /**
     * Set true by showIMPanel and false by hideIMpanel; while true, newMsgTip never asks for a new
     * red heart.
     */
    public static boolean sPanelVisiable = false;

    public static boolean sPanelNewMessage = false;
    // 老师是否离线
    public static boolean sTeacherOffline = true;

    public static boolean isInit = false;

    public IMPanel getmIMPanel() {
        return mIMPanel;
    }

    /**
     * Replaces any existing panel with a new one that has a fixed view id. It copies the teacher
     * id, name, avatar and online flag from CocosManager into the static fields and binds them,
     * with the capture listener, to the panel.
     */
    public static void initIMPanel(Activity activity, final IMCaptureListener captureListener) {
        Log.e("imdev","initIMPanel activity = " + activity);
        mIMPanel = new IMPanel(activity, null);
        mIMPanel.setId(R.id.impanel_layout_id);
        isInit =true;

        // 绑定参数
        sTeacherId = CocosManager.getInstance().getTeacherId();
        sTeacherName = CocosManager.getInstance().getTeacherName();
        sAvatarUrl = CocosManager.getInstance().getAvatarUrl();
        sIsOnline = CocosManager.getInstance().getOnline();
        mIMPanel.bindTeacher(sTeacherId, sTeacherName, sAvatarUrl, sIsOnline, captureListener);
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when the platform has no status_bar_height dimension; otherwise it is the
        // height in pixels.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The panel must exist and be detached before it is added, and the layout listener needs the
     * parent that adding creates. A call while the panel is still attached only sets
     * sPanelVisiable.
     */
    public void showIMPanel(final Activity activity, final IMCaptureListener captureListener) {
        Log.e("imdev","showIMPanel activity = " + activity);

        sPanelVisiable = true;

        if (IMHelper.mIMPanel == null) {
            isInit = true;
            initIMPanel(activity, captureListener);
        }

        // Already on screen; a view cannot be added to a second parent.
        if (IMHelper.mIMPanel != null && IMHelper.mIMPanel.getParent() != null) {
            return;
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;

        activity.addContentView(IMHelper.mIMPanel, params);
        IMHelper.mIMPanel.setVisibility(View.VISIBLE);
        IMHelper.mIMPanel.updateOnLinestatus(sIsOnline);
        // newMsgTip below sees sPanelVisiable already true, so clearing the marker here never
        // creates a red heart.
        AppActivity.pauseGame();
        AppActivity.chatMessageRedHeartShowFlag(false, true);
        newMsgTip(false, false);
        CocosManager.getInstance().setShowNewMessage(false);

        // 软键盘弹出时滚动父布局，避免遮挡面板
        if (isInit) {
            ViewGroup parent = (ViewGroup) IMHelper.mIMPanel.getParent();

            if (parent != null) {
                final ViewGroup finalParent = parent;
                // Runs on each layout pass of the parent and scrolls the parent so the panel's
                // bottom stays above the soft keyboard.
                finalParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Panel removed by hideIMpanel, so the scroll is left alone.
                        if ((ViewGroup) mIMPanel.getParent() == null) {
                            return;
                        }

                        Rect rect = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                        // Holds the decor view height, H in the example below.
                        int statusBarHeight = activity.getWindow().getDecorView().getHeight();

                        int screenHeight;
                        screenHeight = statusBarHeight - rect.bottom;
                        int impanelInScreenHeight = statusBarHeight - mIMPanel.getBottom();

                        // Overlap = (H - visible bottom) - (H - panel bottom). Example: H 2000,
                        // the keyboard leaves a visible bottom of 1200, and the panel bottom is
                        // 2000, so 800 - 0 = 800 and the parent scrolls up by 800. With the
                        // keyboard gone the result is 0 and the scroll resets.
                        screenHeight = screenHeight - impanelInScreenHeight;
                        if (screenHeight > 0) {
                            ((ViewGroup) mIMPanel.getParent()).scrollTo(0, screenHeight);
                        } else {
                            ((ViewGroup) mIMPanel.getParent()).scrollTo(0, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides the keyboard and resets the parent scroll set by the layout listener. It then removes
     * the panel from its parent or, when the panel sits in a drawer layout, closes the drawer,
     * resuming the game either way.
     */
    public void hideIMpanel() {
        if (mIMPanel == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) Cocos2dxActivity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mIMPanel.getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if ((ViewGroup) mIMPanel.getParent() != null) {
            ((ViewGroup) mIMPanel.getParent()).scrollTo(0, 0);
        }
        Log.i("CocosNativeLog", "hideIMpanel parent " + mIMPanel.getParent() + " drawableLayout " + mIMPanel.getDrawerLayout());
        if (mIMPanel.getDrawerLayout() == null) {
            if (mIMPanel.getParent() != null && mIMPanel.getParent() instanceof ViewGroup) {
                ((ViewGroup) mIMPanel.getParent()).removeView(mIMPanel);
                AppActivity.resumeGame();
            }
        } else {
            mIMPanel.getDrawerLayout().closeDrawer(mIMPanel);
            AppActivity.resumeGame();
        }

        sPanelVisiable = false;
    }

    /**
     * Updates the unread marker in the native menu. Does nothing until the menu is built, or when
     * getImVisible() is 0 (set through configIMIcon). Otherwise it stores the flag and forwards
     * it, with red-heart creation forced off while the panel is showing.
     */
    public void newMsgTip(boolean hasNewMessage, boolean createRedHeart) {
        if (!AppActivity.menuViewInitializeFinished) {
            return;
        }

        int imType = CocosManager.getInstance().getImVisible();
        if (imType == 0) {
            return;
        }

        if (sPanelVisiable) {
            createRedHeart = false;
        }

        sPanelNewMessage = hasNewMessage;
        Log.i("CocosNativeLog", "newMsgTip " + hasNewMessage);
        AppActivity.chatMessageRedHeartShowFlag(hasNewMessage, createRedHeart);
    }

    public void configIMIcon(int config) {
        CocosManager.getInstance().setImVisible(config);
    }

    /**
     * Posts to the main looper so the button and loading-indicator changes run on the UI thread,
     * whichever thread calls this.
     */
    public  void hideCaptureBtnLoading(){
        if(mIMPanel!= null && mIMPanel.getMImInput() != null){
            new Handler(Looper.getMainLooper()).post(()->{
                mIMPanel.getMImInput().captureBtn.setVisibility(View.VISIBLE);
                mIMPanel.getMImInput().captureLoading.setVisibility(View.GONE);
            });
        }
    }

    /**
     * The loading state is cleared even when nothing is sent; a missing panel, a missing presenter
     * or an empty path ends the call. When isRotate is exactly "true", the path is parsed as a URI
     * and sent unchanged. Any other value, null included, takes the flip-and-compress path.
     */
    public void sendImgMsg(String imgPath, String isRotate) {
        System.out.println("666666 sendImgMsg path = "+imgPath+" type = "+isRotate);
        hideCaptureBtnLoading();
        if (mIMPanel != null) {
            if (mIMPanel.getImPresenter() == null) {
                return;
            }
            if (!TextUtils.isEmpty(imgPath)) {
                if (TextUtils.equals(isRotate,"true")) {
                    System.out.println("666666 sendImgMsg true path = "+imgPath+" type = "+isRotate);
                    mIMPanel.getImPresenter().sendImgMsg(mIMPanel.getContext(), Uri.parse(imgPath), IMHelper.sTeacherId, null, IMHelper.sIsOnline, false);
                }else {
                    System.out.println("666666 start  ~~~~ ");
                    // 获取图片 并 旋转一测
                    File file = new File(imgPath);
                    System.out.println("666666 file  ~~~~  = "+file);
                    // Decodes, flips and then overwrites the file in place as JPEG. If decoding
                    // fails the bitmap is null, saveImage does nothing, and the unflipped file is
                    // compressed as is.
                    Bitmap bitmap = rotateBitmap(getImage(file));
                    System.out.println("666666 bitmap = "+bitmap);
                    //保存处理好的图片
                    saveImage(bitmap, file);
                    System.out.println("666666 resFile = "+file);
                    // 压缩后发送
                    Luban.with(Cocos2dxActivity.getContext())
                            .load(file)
                            .ignoreBy(200)

                            .setTargetDir(AppActivity.getContext().getFilesDir() + "/capture/")
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                // A null result from the compressor sends nothing.
                                @Override
                                public void onSuccess(File file) {
                                    if (file == null) {
                                        System.out.println("666666 e = file null");
                                        return;
                                    }
                                    System.out.println("666666 file = "+file);
                                    mIMPanel.getImPresenter().sendImgMsg(mIMPanel.getContext(), Uri.fromFile(file), IMHelper.sTeacherId, null, IMHelper.sIsOnline, false);
                                }

                                // On compression failure the flipped, uncompressed file is passed
                                // to the presenter instead.
                                @Override
                                public void onError(Throwable e) {
                                    System.out.println("666666 e = "+e.getMessage());
                                    mIMPanel.getImPresenter().sendImgMsg(mIMPanel.getContext(), Uri.fromFile(file), IMHelper.sTeacherId, null, IMHelper.sIsOnline, false);
                                }

                            }).launch();
                }

            }
        }
    }

    /**
     * Returns null when the file does not exist, cannot be opened, or cannot be decoded by
     * BitmapFactory.
     */
    public Bitmap getImage(File file){
        String srcPath = file.getAbsolutePath();
        if ( !new File(srcPath).exists()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(srcPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Overwrites the file with a JPEG at quality 100. A null bitmap leaves the file untouched, and
     * I/O errors are only printed.
     */
    public void saveImage(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            System.out.println("666666 saveImage file = "+file.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    //获取旋转一遍的图片
    public  Bitmap rotateBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Rotating 180 degrees and then mirroring horizontally gives a vertical flip: (x, y)
        // becomes (-x, -y) and then (x, -y). createBitmap places the result back at the origin.
        matrix.setRotate(180);

        // 围绕原地进行旋转
        //以原来的中心进行水平翻转
        matrix.postScale(-1, 1);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source is recycled, so callers may use only the returned bitmap afterwards.
        origin.recycle();
        return newBM;
    }



}
