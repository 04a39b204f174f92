/*
 * Shows a web page full screen, taking the address and title from the launching intent, and
 * answers the page's file-chooser requests with a photo. When the page asks for a file and storage
 * and camera permissions are held, the chooser callback is kept and a dialog offers the camera or
 * the gallery. onActivityResult then resolves the result by request code and hands a Uri, an empty
 * value or null back to the kept callback. Camera shots are downsampled to roughly screen size,
 * turned upright by their EXIF angle and rewritten in place as JPEG. Gallery picks are compressed
 * into a cache file.
 */
package com.garvabex.maththinking.sobot;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.sobot.permission.PermissionRequest2;
import com.garvabex.maththinking.util.SoftKeyboardResizer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SobotMainActivity extends Activity {

    /**
     * Static field that each onCreate overwrites with the new layout's view; the lifecycle
     * callbacks below use it.
     */
    private static WebView webView;
    private ValueCallback<Uri> filePathCallback; // file upload callback
    //Android 5.0以上的
    private ValueCallback<Uri[]> filePathCallbackArray;

    /**
     * The Uri openCamera gives the camera as EXTRA_OUTPUT; it is returned to the page after a
     * successful request 1.
     */
    Uri imageUri;
    String lastImagePath;//最后一次拍照的图片路径

    /**
     * Target for the compressed gallery image; the dialog handler sets it to compress.jpg in the
     * image cache dir.
     */
    String imageSavePath = "";//上传图片缓存地址



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SoftKeyboardResizer.attach(this);
        hideSystemUi();

        setContentView(R.layout.activity_sobot_main);
        Intent intent = getIntent();
        String url = intent.getStringExtra("address");
        String titel = intent.getStringExtra("title");


        webView = (WebView) findViewById(R.id.sobot_view);

        //actionBar
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)findViewById(R.id.action_bar_title)).setText(titel);

        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Together with the wide viewport below, this fits a wide page to the screen width when it
        // loads.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The on-screen zoom buttons are hidden while pinch zoom from the built-in controls stays
        // available.
        if (Build.VERSION.SDK_INT > 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        // Remote debugging of the page is turned on only for debuggable builds on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The chrome client supplies the file chooser; the view client only calls through to the
        // default.
        webView.setWebChromeClient(new SobotChromeClient());
        webView.setWebViewClient(new SobotWebViewClient());
        webView.loadUrl(url);
    }

    public void hideSystemUi() {
        // Set the IMMERSIVE flag.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // These flags are set through the window attributes first; the decor view calls below then
        // apply flags per API level.
        params.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().setAttributes(params);
        // API 12 to 18 passes View.GONE as the flag value. From API 19, sticky immersive full
        // screen shows the bars only briefly after a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) // lower api
        {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] resultsArray = null;
        // Request code 1 comes from openCamera and code 2 from openGallery.
        switch (requestCode) {
            case 1:
                // Reads the path openCamera saved before it started the camera; if no file exists
                // at that path, the toast branch runs.
                SharedPreferences hetaoSP = getSharedPreferences("hetaoConfig", Context.MODE_PRIVATE);
                String imagePaths = hetaoSP.getString("hetao_imagePaths", "");
                File proFile = new File(imagePaths);
                if (proFile.exists()) {
                    Bitmap bmp = null;
                    try {
                        // The shot is downsampled and turned upright, then written back over the
                        // same file as JPEG at quality 100, so the page receives the corrected
                        // image at imageUri. A null bitmap or a write error lands in the catch,
                        // which answers the page as cancelled.
                        bmp = decodeSampledBitmap(proFile.getAbsolutePath(), getApplicationContext());
                        FileOutputStream fos = new FileOutputStream(proFile.getAbsolutePath());
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(imageUri);
                        }
                        if (filePathCallbackArray != null) {
                            filePathCallbackArray.onReceiveValue(new Uri[]{imageUri});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyChooserCancelled();
                    }
                } else {
                    Toast toast = Toast.makeText(SobotMainActivity.this, "请重新选择或拍摄", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
                    toast.show();
                    notifyChooserCancelled();
                }
                break;
            case 2:
                // No intent, as when the picker returns no data, is reported as a cancel.
                if (intent != null) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(getImageUriFromIntent(intent));
                    }
                    if (filePathCallbackArray != null) {
                        // The page receives the Uri of the compressed copy in imageSavePath, not
                        // the picked content Uri.
                        filePathCallbackArray.onReceiveValue(new Uri[]{getImageUriFromIntent(intent)});
                    }
                    filePathCallbackArray = null;
                } else {
                    notifyChooserCancelled();
                }
                break;
            case 3: {
                //Android 5.0以上的
                if (filePathCallbackArray == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }


                // Only RESULT_OK can yield a Uri; any other code, or RESULT_OK without usable
                // data, sends null to the callback.
                if (resultCode == RESULT_OK) {
                    if (null == intent) {
                        //Android 5.0拍照
                        if (null != lastImagePath) {
                            resultsArray = new Uri[]{Uri.parse(lastImagePath)};
                        }
                    } else {
                        //Android 5.0相册
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            resultsArray = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                } else {
                    resultsArray = null;
                }

                // The callback is answered once and then dropped, so a later result cannot reach
                // it.
                filePathCallbackArray.onReceiveValue(resultsArray);
                filePathCallbackArray = null;
            }
            break;
        }
    }

    /**
     * Answers a pending chooser with an empty result, Uri.EMPTY for the single callback and an
     * empty array for the array one, because WebView expects each chooser callback to be answered
     * before it opens another.
     */
    private void notifyChooserCancelled() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(Uri.EMPTY);
        }
        if (filePathCallbackArray != null) {
            filePathCallbackArray.onReceiveValue(new Uri[]{});
        }
        filePathCallbackArray = null;
    }

    class SobotWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    public class SobotChromeClient extends WebChromeClient {

        //Android 5.0以上的
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Without permissions this only requests them and returns false, so no chooser is
            // shown and the user has to tap the file input again.
            if (checkPermissions()) {
                // Returning true commits the activity to calling this callback later, which
                // onActivityResult or the cancel paths do.
                filePathCallbackArray = filePathCallback;
                showImageSourceDialog();
                return true;
            }
            return false;
        }

    }

    protected final void showImageSourceDialog() {

        if (!SobotFileUtils.isExternalStorageAvailable()) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setItems(new String[]{"拍照", "相册"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                openGallery();
                                break;
                        }
                        // The path is in place before the picker returns, and that is when
                        // getImageUriFromIntent compresses into it.
                        imageSavePath = SobotConstants.imageCacheDir;
                        new File(imageSavePath).mkdirs();
                        // Every gallery pick overwrites this same compress.jpg.
                        imageSavePath = imageSavePath + "compress.jpg";
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        // A back-press cancel and the negative button both answer the chooser as cancelled.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancelled();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDialogCancelled();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        AlertDialog dialog = alertDialog.create();
        // Outside touches are ignored, so the back key and the dialog's buttons are the only
        // exits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Works like notifyChooserCancelled, except that any exception from the callbacks is printed
     * and swallowed.
     */
    private void onDialogCancelled() {
        try {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(Uri.EMPTY);
            }
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(new Uri[]{});
            }
            filePathCallbackArray = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 摄像头拍照
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamped name keeps each shot in its own file under temp/.
        String imagePath = SobotConstants.rootDir + "temp/" + System.currentTimeMillis() + ".jpg";
        SharedPreferences hetaoSP = getSharedPreferences("hetaoConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = hetaoSP.edit();
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the read in onActivityResult sees this path.
        editor.putString("hetao_imagePaths", imagePath).apply();

        File imageFile = new File(imagePath);
        // The camera writes straight to this path, so its folder has to exist first.
        imageFile.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.garvabex.maththinking", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }


    // 选择本地资源
    private void openGallery() {
        SobotFileUtils.prepareDirectory(imageSavePath);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }


    // Get URI from Intent;
    private Uri getImageUriFromIntent(Intent intent) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries the MediaStore DATA column for the picked item's file path; calling
        // loadInBackground directly runs the query on the current thread.
        CursorLoader loader = new CursorLoader(getApplicationContext(), intent.getData(), proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            String imagePath = cursor.getString(column_index);

            if (imagePath != null) {
                // The picked file is compressed into imageSavePath and that file's Uri is
                // returned; any exception, such as a missing column, yields null instead.
                File compressedFile = SobotFileUtils.compressImageFile(imagePath, imageSavePath);
                return Uri.fromFile(compressedFile);
            } else {
                Toast.makeText(SobotMainActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every exit, including the exception path.
            cursor.close();
        }
    }

    // 从本地读取图片
    private Bitmap decodeSampledBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int screenHeight = wm.getDefaultDisplay().getHeight();
            // Screen width serves as the side limit and screen area as the pixel budget. For a
            // 4000x3000 photo on a 1080x1920 screen, the lower bound is
            // ceil(sqrt(12000000/2073600)) = 3 and the upper bound is min(3, 2) = 2. The lower
            // bound 3 wins and rounds up to a sample size of 4, which decodes to 1000x750.
            options.inSampleSize = calculateInSampleSize(options, screenWidth, screenWidth * screenHeight);
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            // The EXIF angle is applied by hand because BitmapFactory ignores it when decoding.
            int orientation = readExifRotation(path);
            bmp = rotateBitmap(bmp, orientation);
            return bmp;
        } else {
            // Returns null when there is no window manager; the caller's compress then throws, and
            // the chooser is answered as cancelled.
            return null;
        }
    }

    /**
     * 读取图片属性：旋转的角度
     */
    public int readExifRotation(String path) {

        // Any other orientation value, including the mirrored ones, or a read failure gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * 旋转图片
     *
     * @param bitmap  原图
     * @param degrees 原图需要旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap outBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            outBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // A failed rotation, such as one that runs out of memory, falls back to the unrotated
        // input.
        if (outBitmap == null) {
            outBitmap = bitmap;
        }
        // createBitmap may return the same object when nothing changes, so the input is recycled
        // only when a new bitmap has replaced it.
        if (bitmap != outBitmap) {
            bitmap.recycle();
        }
        return outBitmap;
    }

    /**
     * Compute the sample size as a function of minimumthe image size and the current Bitmap size
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        // Sizes up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger sizes round
        // up to a multiple of 8 (9 becomes 16).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 获取变为原来几分之一
     */
    private int computeSampleSize(BitmapFactory.Options options,
                                  int minSideLength, int maxNumOfPixels) {
        // 原始图片的宽
        double w = options.outWidth;
        // 原始图片的高
        double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the pixel count at or under maxNumOfPixels;
        // -1 turns this limit off.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest factor that still keeps both sides at least minSideLength; -1
        // makes it 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the bounds conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With the side limit set and no conflict, upperBound is chosen, shrinking the image as
        // far as the side limit allows.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to the WebView; onPause below does the same for pausing.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public boolean checkPermissions() {
        // If read storage, write storage or camera is missing, all three are requested and false
        // is returned at once. The result callback is empty, so nothing reopens the chooser after
        // a grant.
        if (!PermissionRequest2.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            PermissionRequest2.from(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .request(new PermissionRequest2.Callback2() {
                        @Override
                        public void onPermissionResult(int request) {
                        }
                    });
            return false;
        } else {
            return true;
        }
    }

}
