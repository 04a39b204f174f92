/*
 * Drives the chat screen reached from the home screen's catalogue tab under Robolectric. chat()
 * signs a user in, builds MainActivity and taps the purchase-consultation entry. Each test then
 * plays the page's file input by calling the WebChromeClient's onShowFileChooser directly. For a
 * picture, the dialog's gallery item starts an ACTION_PICK whose result Uri points into
 * MediaStore, whose authority is served by Gallery, so Gallery.photo must be written before that
 * result is delivered. The second test covers the request-permissions-first path and the dialog's
 * negative button.
 */
package com.garvabex.maththinking.sobot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.UrlConfig;
import com.garvabex.maththinking.main.ui.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class SobotMainActivityTest extends JobTest {

    /** Catalogue tab → purchase consult: the chat page under its title; its file input is answered with a gallery picture. */
    @Test
    public void purchaseConsultOpensTheChatAndItsFileInputTakesAGalleryPicture() throws IOException {
        SobotMainActivity chat = chat();
        WebView web = chat.findViewById(R.id.sobot_view);
        assertEquals(UrlConfig.chatUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals("选课咨询", ((TextView) chat.findViewById(R.id.action_bar_title)).getText().toString());

        // Permissions are granted before the chooser opens; without them onShowFileChooser returns
        // false and only requests them, as the second test shows.
        shadowOf(chat.getApplication()).grantPermissions(PERMISSIONS);
        // A one-slot array lets the lambda, which may only capture effectively final locals, keep
        // the Uri array the screen passes to the page's callback.
        Uri[][] chosen = new Uri[1][];
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, u -> chosen[0] = u, null));
        // Item 1 of the dialog is the one that starts the gallery pick, which the ACTION_PICK
        // check below confirms; another index would start a different intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity screen = shadowOf(chat);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Gallery.photo is static because Robolectric creates the provider instance itself; a real
        // 64×48 PNG is written so the file handed to the page is non-empty.
        Gallery.photo = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gallery ignores the Uri it is queried with, so the id appended below only has to form a
        // media-store image Uri.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        assertEquals(1, chosen[0].length);
        // The chosen Uri's path is read as a plain file path and must name a file with content.
        assertTrue(new File(chosen[0][0].getPath()).length() > 0);
    }

    /** Without storage and camera permissions the file input only asks for them; a cancelled choice answers the page empty. */
    @Test
    public void fileInputAsksForPermissionsAndACancelAnswersEmpty() {
        SobotMainActivity chat = chat();
        WebView web = chat.findViewById(R.id.sobot_view);
        WebChromeClient page = shadowOf(web).getWebChromeClient();
        // With no permission granted the chooser answers false and must never call the page back,
        // so its callback fails the test if reached.
        assertFalse(page.onShowFileChooser(web, u -> fail(), null));
        assertArrayEquals(PERMISSIONS, shadowOf(chat).getLastRequestedPermission().requestedPermissions);
        shadowOf(chat.getApplication()).grantPermissions(PERMISSIONS);
        Uri[][] chosen = new Uri[1][];
        assertTrue(page.onShowFileChooser(web, u -> chosen[0] = u, null));
        // The negative button cancels, and the page is still answered, with an empty array rather
        // than null, so length 0 is checked.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, chosen[0].length);
    }

    /**
     * Storage read, storage write and camera; assertArrayEquals makes this order part of the check
     * on the requested permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /** Catalogue tab (the first) of the home screen, "purchase consult" tapped: the chat screen. */
    private static SobotMainActivity chat() {
        // The session is set before the activity is built so MainActivity starts as user 10001.
        signedIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is looked up only once it exists after setup; tapping earlier would find null.
        await("catalogue header", () -> main.findViewById(R.id.rel_purchase_consultation) != null);
        tap(main.findViewById(R.id.rel_purchase_consultation));
        return opened(SobotMainActivity.class);
    }

    /** The device's media store (none under Robolectric): the gallery's picture and its file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the pick result is delivered; query reads it on every call, so it
         * must not be null by then.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the Uri, projection or selection, one row is returned with only the DATA
            // column, holding photo's path.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {photo.getPath()});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports PNG, matching the file the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing: the tests only read from this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
