package org.cocos2dx.javascript.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

public class CameraActivityTest extends JobTest {
    @Test
    public void aGalleryPictureIsUploadedAndItsUrlGoesToJs() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppActivity cocos = cocos().get();
        AppActivity.startCamera();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(cocos).getNextStartedActivityForResult();
        assertEquals(1001, camera.requestCode);
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        tap(cam.findViewById(R.id.select_image_btn));
        Intent pick = Shadows.shadowOf(cam).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] picture = {1, 2, 3, 4};
        File f = new File(cam.getFilesDir(), "pic.png");
        Files.write(f.toPath(), picture);
        Shadows.shadowOf(cam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        await("upload", cam::isFinishing);
        assertEquals(1001, Shadows.shadowOf(cam).getResultCode());
        String url = Shadows.shadowOf(cam).getResultIntent().getStringExtra("url");
        assertArrayEquals(picture, StandIn.object("math-thinking", url.substring(url.lastIndexOf('/') + 1)));
        Shadows.shadowOf(cocos).receiveResult(camera.intent, 1001, Shadows.shadowOf(cam).getResultIntent());
        await("url to JS", () -> Cocos2dxJavascriptJavaBridge.evaluated.contains("getCameraImageURLFromAndroid(" + JSONObject.quote(url) + ")"));
    }
}
