/*
 * Tests the camera screen that AppActivity.startCamera opens for result with request code 1001.
 * camera() grants camera and storage, starts AppActivity and builds CameraActivity from the
 * captured intent. It keeps the AppActivity and that request in fields, so a test can hand the
 * camera's result back. gallery() taps the gallery button and answers the ACTION_PICK with a
 * four-byte file. On success the screen finishes with code 1001 and a url extra naming the stored
 * object; on a failed upload it finishes with RESULT_CANCELED and no new object.
 */
package org.cocos2dx.javascript.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.garvabex.maththinking.JobTest;
import com.garvabex.standin.StandIn;
import com.hetaomath.cocos.R;
import java.io.File;
import java.nio.file.Files;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The camera screen the Cocos screen opens (AppActivity.startCamera); its picture goes up to the object store. */
public class CameraActivityTest extends JobTest {
    /**
     * Four known bytes, so the stored object can be compared byte for byte.
     */
    private static final byte[] PICTURE = {1, 2, 3, 4};
    private AppActivity cocos;
    /**
     * Set by camera(); its intent identifies the request when the result is delivered back to the
     * same AppActivity.
     */
    private ShadowActivity.IntentForResult camera;

    private CameraActivity camera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        cocos = cocos().get();
        AppActivity.startCamera();
        camera = Shadows.shadowOf(cocos).getNextStartedActivityForResult();
        assertEquals(1001, camera.requestCode);
        return Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
    }

    /** The gallery button tapped and the gallery's answer: a picked picture file, or none. */
    private static void gallery(CameraActivity cam, int result) throws Exception {
        tap(cam.findViewById(R.id.select_image_btn));
        Intent pick = Shadows.shadowOf(cam).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = new File(cam.getFilesDir(), "pic.png");
        Files.write(f.toPath(), PICTURE);
        // The file Uri goes with a cancel too; the screen must still stay open then.
        Shadows.shadowOf(cam).receiveResult(pick, result, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void aGalleryPictureIsUploadedAndItsUrlGoesToJs() throws Exception {
        CameraActivity cam = camera();
        gallery(cam, Activity.RESULT_OK);
        await("upload", cam::isFinishing);
        // Success finishes with 1001, the same number as the request code, rather than RESULT_OK.
        assertEquals(1001, Shadows.shadowOf(cam).getResultCode());
        String url = Shadows.shadowOf(cam).getResultIntent().getStringExtra("url");
        // The object name is the url's last path segment, e.g. a url ending in /abc.png gives
        // abc.png.
        assertArrayEquals(PICTURE, StandIn.object("math-thinking", url.substring(url.lastIndexOf('/') + 1)));
        // The camera's result is passed to the AppActivity by hand, under the original request's
        // intent.
        Shadows.shadowOf(cocos).receiveResult(camera.intent, 1001, Shadows.shadowOf(cam).getResultIntent());
        await("url to JS", () -> Cocos2dxJavascriptJavaBridge.evaluated.contains("getCameraImageURLFromAndroid(" + JSONObject.quote(url) + ")"));
    }

    @Test
    public void aCancelledPickStaysAndAFailedUploadIsToldWithNoUrl() throws Exception {
        CameraActivity cam = camera();
        // Object count before, so the end can check that the failed attempt stored nothing.
        int objects = StandIn.objectNames().size();
        gallery(cam, Activity.RESULT_CANCELED);
        assertFalse(cam.isFinishing());
        StandIn.outage("math-thinking.oss-cn-beijing.aliyuncs.com", true);
        try {
            gallery(cam, Activity.RESULT_OK);
            // A failed upload also finishes the screen, with RESULT_CANCELED as asserted below.
            await("failed upload", cam::isFinishing);
        } finally {
            StandIn.outage("math-thinking.oss-cn-beijing.aliyuncs.com", false);
        }
        await("told", () -> "上传失败，请重试".equals(toast()));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cam).getResultCode());
        assertEquals(objects, StandIn.objectNames().size());
    }
}
