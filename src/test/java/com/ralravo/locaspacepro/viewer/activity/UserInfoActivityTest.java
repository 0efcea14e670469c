/*
 * Each test builds UserInfoActivity the way the main screen does. MainActivity.userInfo is set and
 * passed under currentUserInfo in the userData bundle, after a user is added to UserCenter and
 * logged in to the cloud, so that profile edits and uploads reach CloudServer. The first test
 * edits the email, copies the invitation code, and replaces the head image through a pick intent
 * answered with a content URI that Gallery resolves. Back then returns result code 2 with the head
 * path and URL. The second test checks that logout finishes with result code 1.
 */
package com.ralravo.locaspacepro.viewer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.ScreenWait;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stub.server.CloudServer;
import stub.server.StubServer;
import stub.server.UserCenter;

/** The user page as the main screen opens it for a logged-in user (request 2). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /** The gallery's media store: every picked image is the one file. */
    public static class Gallery extends ContentProvider {
        /**
         * The absolute path returned for every query. It is set before the provider is registered.
         */
        String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row in the single DATA column, whatever URI, projection or selection is asked
            // for. This column is what the page reads to turn the picked URI into a file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private UserInfoActivity page;

    @Before
    public void openForTheLoggedInUser() throws Exception {
        // The servers are started and reset before each test so that users and uploaded images
        // from other tests do not remain.
        StubServer.start();
        UserCenter.reset();
        CloudServer.reset();
        UserCenter.addUser("13812345678", "abc123");
        // the main screen's cloud login after the account login
        CouldServlet.loginCould("13812345678", "abc123");
        // Gson parses leniently, so the unquoted keys and single-quoted values are accepted.
        // totalSpace is 1073741824 bytes, which is 1024^3.
        MainActivity.userInfo = new Gson().fromJson("{username:'13812345678',phone:'13812345678',email:'',company:'',"
                + "industry:'',invitationCode:'K7Q2ZP',totalSpace:'1073741824',headImage:''}", UserInfo.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentUserInfo", MainActivity.userInfo);
        page = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userData", bundle)).setup().get();
    }

    @Test
    public void profileHeadImageAndInvitationCode() throws Exception {
        // 1073741824 bytes (1024^3) is shown as "1G".
        assertEquals("1G", ((TextView) page.findViewById(R.id.userinfo_space)).getText().toString());
        page.findViewById(R.id.userinfo_email).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenWait.find(dialog, EditText.class, null).setText("me@example.com");
        ScreenWait.button(dialog, "确定").performClick();
        TextView email = page.findViewById(R.id.userinfo_email_text);
        // The email change is sent to the server and shown once the answer is handed back to the
        // main thread. until keeps idling the looper until the text box shows it.
        ScreenWait.until("the edit", () -> "me@example.com".contentEquals(email.getText()));
        // The new email must be both in the server's profile and in the static
        // MainActivity.userInfo.
        assertEquals("me@example.com", CloudServer.USERS.get("13812345678").profile.get("email"));
        assertEquals("me@example.com", MainActivity.userInfo.getEmail());

        page.findViewById(R.id.userinfo_copyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7Q2ZP", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // The bytes are arbitrary. The last assertion checks that the upload carries exactly these
        // bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Gallery gallery = new Gallery();
        gallery.path = photo.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        page.findViewById(R.id.userinfo_headImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is delivered by hand. The id in the URI does not matter, since
        // Gallery answers every query alike.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // headUpdated is a private field of the page, read by reflection. The wait ends once it is
        // true after the upload.
        ScreenWait.until("the upload", () -> ReflectionHelpers.getField(page, "headUpdated"));

        page.findViewById(R.id.back).performClick();
        assertEquals(2, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("headPath"));
        // The URL is the user's server guid under headimage/ with a .png suffix, and the server
        // stores the uploaded bytes under that key.
        assertEquals("headimage/" + CloudServer.USERS.get("13812345678").guid + ".png", result.getStringExtra("headUrl"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), CloudServer.HEAD_IMAGES.get(result.getStringExtra("headUrl")));
    }

    @Test
    public void logoutAsksTheMainScreenToLogOut() {
        page.findViewById(R.id.userinf_cancelLogin).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());
    }
}
