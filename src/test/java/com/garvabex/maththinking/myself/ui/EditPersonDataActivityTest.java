/*
 * Walks a new account through the forced profile screen that opens with its Me tab. It picks an
 * avatar through the gallery and crop intents, checks the commit button's refusals, saves, then
 * reads the saved profile back. Robolectric runs neither the gallery nor the crop app, so the test
 * takes their intents from the activity shadow and answers them with PNG files it writes itself.
 * The last part checks that the Me tab and a second edit screen show what StandIn stored.
 */
package com.garvabex.maththinking.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.standin.StandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class EditPersonDataActivityTest extends JobTest {

    /** A new account lands in the forced profile screen; what it saves comes back from the stand-in on the Me tab. */
    @Test
    public void forcedProfileIsSavedAndLoadedBack() throws IOException {
        // StandIn.newUser returns the new account's id, which the Me tab is opened with and the
        // save request path contains.
        long id = StandIn.newUser("13900000011");
        MainActivity main = meTab(id);
        EditPersonDataActivity edit = opened(EditPersonDataActivity.class);
        // On the forced screen back is swallowed: the activity keeps running and its back view is
        // gone.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        assertEquals(View.GONE, edit.findViewById(R.id.v_back).getVisibility());

        // Avatar: the gallery hands a picture, the crop app writes its output, the app uploads it.
        shadowOf(edit.getApplication()).grantPermissions(EditPersonDataPermissionsDispatcherPermissions());
        // The avatar tap opens a chooser dialog whose choose-image button starts the gallery pick.
        tap(edit.findViewById(R.id.iv_user_avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.myself_avatar_choose_image_btn));
        ShadowActivity screen = shadowOf(edit);
        // The first started-for-result intent with ACTION_PICK is the gallery request; its result
        // carries a file URI to a real PNG.
        Intent pick = forResult(screen, Intent.ACTION_PICK);
        File photo = picture(new File(edit.getCacheDir(), "gallery.png"));
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop request names its output file in EXTRA_OUTPUT; a PNG is written there before
        // the crop result comes back, as a crop app would.
        Intent crop = forResult(screen, "com.android.camera.action.CROP");
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Size of StandIn's stored-object list before the crop result, so the first name after it
        // is the uploaded avatar.
        int before = StandIn.objectNames().size();
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        await("avatar upload", () -> StandIn.objectNames().size() > before && !ShadowDialog.getLatestDialog().isShowing());
        // Drops the math-thinking/ prefix so the key can be matched inside the avatar URL later.
        String key = StandIn.objectNames().get(before).substring("math-thinking/".length());

        EditText nick = edit.findViewById(R.id.et_nickname), real = edit.findViewById(R.id.et_realname);
        nick.setText("豆豆");
        real.setText("Tom1");
        // With no sex chosen, commit only shows the sex toast.
        tap(edit.findViewById(R.id.btn_commit));
        assertEquals(edit.getString(R.string.complete_info_sex_toast), toast());
        tap(edit.findViewById(R.id.ll_girl));
        tap(edit.findViewById(R.id.btn_commit));
        // With a sex chosen but the real name Tom1, commit shows the real-name mismatch toast
        // instead.
        assertEquals(edit.getString(R.string.complete_info_realname_nomatch_toast), toast());
        real.setText("王芳");
        tap(edit.findViewById(R.id.tv_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the date picker without changing it; its default shows as 2010年01月01日.
        tap(texts(picker.getWindow().getDecorView(), "确定"));
        assertEquals("2010年01月01日", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());
        // No profile POST for this id has gone out yet, because every earlier commit was refused.
        assertFalse(StandIn.requests().contains("POST api.learning-platform.example md-market/v1/user/" + id));
        tap(edit.findViewById(R.id.btn_commit));
        // The screen finishes once the save has gone through.
        await("save", edit::isFinishing);

        // The Me tab reloads the profile from the stand-in after the save; the edit screen shows it.
        TextView header = main.findViewById(R.id.myself_nick_name);
        // The Me tab header shows the new nickname once it has reloaded the profile.
        await("reload", () -> header.getText().toString().equals("豆豆"));
        // The session's avatar URL contains the key of the object uploaded above.
        assertTrue(UserSessionManager.getInstance().getUserInfo().getChildAvatar().contains("/" + key));
        tap(main.findViewById(R.id.edit_person_data_btn));
        EditPersonDataActivity again = opened(EditPersonDataActivity.class);
        assertEquals("王芳", ((EditText) again.findViewById(R.id.et_realname)).getText().toString());
        assertEquals("2010年01月01日", ((TextView) again.findViewById(R.id.tv_birthday)).getText().toString());
        assertTrue(again.findViewById(R.id.ll_girl).isSelected());
        // Opened from the Me tab, the screen shows its back view.
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_back).getVisibility());
    }

    /**
     * Camera plus both storage permissions, granted before the avatar tap.
     */
    private static String[] EditPersonDataPermissionsDispatcherPermissions() {
        return new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * Drains the activity's started-for-result queue until an intent with the given action turns
     * up. Intents skipped on the way are consumed, so a later call cannot find them. Fails the
     * test when none matches.
     */
    private static Intent forResult(ShadowActivity screen, String action) {
        for (ShadowActivity.IntentForResult i; (i = screen.getNextStartedActivityForResult()) != null; ) {
            if (action.equals(i.intent.getAction())) return i.intent;
        }
        throw new AssertionError("no " + action);
    }

    /**
     * Creates the parent folders, writes a blank 64x64 PNG at full quality to f, and returns f.
     */
    private static File picture(File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Depth-first search, the view itself first, for the first TextView whose text equals text;
     * null if there is none.
     */
    private static View texts(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = texts(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
