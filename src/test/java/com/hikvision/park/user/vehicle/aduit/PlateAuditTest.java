/*
 * Robolectric tests for the plate audit screen. They run against a local ParkingServer on the port
 * of the app's server_url, started before and stopped after every test. Each launch builds a fresh
 * activity from a VehicleInfo and the two flag fields, passed in a "bundle" extra, then takes the
 * fragment from ui_container. Requests run on BasePresenter's background pool, so the tests poll
 * with waitFor, which idles the main looper between checks so that posted results get delivered.
 */
package com.hikvision.park.user.vehicle.aduit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.util.WebUrlUtil;
import com.hikvision.park.daishan.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import parking.server.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class PlateAuditTest {

    /**
     * Read once from the app's resources; the server binds to its port, and every uploaded picture
     * URL starts with it.
     */
    private static final String SERVER = RuntimeEnvironment.getApplication().getString(R.string.server_url);

    private ParkingServer server;
    private ActivityController<PlateAuditActivity> controller;
    private PlateAuditActivity activity;
    private PlateAuditFragment fragment;
    /**
     * Both flags are copied into the launch bundle; tests change them before calling launch.
     */
    private boolean isShowSkip;
    private boolean isFromAuditInfo;

    @Before
    public void startServer() throws Exception {
        // true makes the server answer every accepted audit with balance deduction state 1.
        server = new ParkingServer(SERVER, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showScreen() throws Exception {
        // The plate, name and phone can be set through system properties so the screenshot shows
        // chosen data; name and phone default to null.
        launch(new VehicleInfo(1L, System.getProperty("plate", "A12345"), 1, System.getProperty("name"), System.getProperty("phone")));
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode is needed so that drawing produces real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist or
        // FileOutputStream throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/plate-audit.png"));
    }

    @Test
    public void opensEmptySlotsOrTheVehicle() {
        launch();
        assertEquals(activity.getString(R.string.audit_info), activity.getTitle());
        // Each row holds the expected hint string, placeholder drawable and horizontal gravity,
        // for slot 0 and then slot 1.
        int[][] slots = {{R.string.driving_license_front, R.drawable.ic_driving_license_front, Gravity.START},
                {R.string.driving_license_back, R.drawable.ic_driving_license_back, Gravity.END}};
        for (int i = 0; i < 2; i++) {
            LinearLayout item = (LinearLayout) fragment.mPicGridRv.getChildAt(i);
            assertEquals(activity.getString(slots[i][0]), item.<TextView>findViewById(R.id.explain_tv).getText());
            assertEquals(slots[i][1], shadowOf(item.<ImageView>findViewById(R.id.iv_pic).getDrawable()).getCreatedFromResId());
            // Masks out the vertical bits so only start or end alignment is compared.
            assertEquals(slots[i][2], item.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        }
        // The second launch checks that an existing vehicle fills in the name, the phone and the
        // back picture URL.
        launch("138", "a", "b");
        assertEquals("Li", fragment.mNameEt.getText().toString());
        assertEquals("138", fragment.mPhoneEt.getText().toString());
        assertEquals("b", slot(1).getPictureUrl());
    }

    @Test
    public void skipOnlyWithIsShowSkipClosesWithoutAsking() {
        // Launching without any bundle extra must also leave the skip item out of the menu.
        activity = Robolectric.setupActivity(PlateAuditActivity.class);
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.skip));
        launch();
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.skip));
        isShowSkip = true;
        launch();
        // performIdentifierAction returns true when the item handled the click.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.skip, 0));
        assertTrue(activity.isFinishing());
        assertTrue(closeSent());
        // Skip must close without a confirm dialog, unlike back, which asks first.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmNeedsNameAndPhoneAndBothPictures() {
        // A missing back picture keeps the button disabled even with name and phone present.
        launch("138", "a", null);
        assertFalse(fragment.mConfirmBtn.isEnabled());
        launch("138", "a", "b");
        assertTrue(fragment.mConfirmBtn.isEnabled());
        // A name made only of spaces is expected to count as empty.
        fragment.mNameEt.setText(" ");
        assertFalse(fragment.mConfirmBtn.isEnabled());
    }

    @Test
    public void pickedPictureIsUploadedOnResumeAndRetriedAfterAnError() throws Exception {
        launch();
        // With the server down the upload fails, which must show a toast and leave slot 0 empty.
        server.stop();
        pick(0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(slot(0).hasPics());
        // A fresh server on the same port, whose picture numbering starts again at 0.
        startServer();
        // Resuming must retry the failed upload for slot 0.
        controller.pause().resume();
        waitFor(() -> slot(0).hasPics());
        pick(1);
        waitFor(() -> slot(1).hasPics());
        // The server serves back the stored bytes, so reading the URL returns the file's text; the
        // slot also keeps the local copy.
        assertEquals("picked", new String(new URL(slot(1).getPictureUrl()).openStream().readAllBytes()));
        assertEquals("picked", Files.readString(slot(1).getFile().toPath()));
        // A second resume must not upload again. Slot 0 got picture 0 and slot 1 got picture 1
        // from this server, so a repeat upload would show up as picture 2.
        controller.pause().resume();
        // A fixed pause gives any repeat upload time to finish, since there is no condition to
        // poll for.
        Thread.sleep(300);
        assertEquals(SERVER + "pictures/1.jpg", slot(1).getPictureUrl());
    }

    @Test
    public void submitSendsAuditAndClosesUnlessRefused() throws Exception {
        // Only the front picture was uploaded and "b" is unknown to the server. The server
        // therefore rejects the audit with 400, and its message is expected in the toast.
        launch("138", upload(), "b");
        fragment.mConfirmBtn.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Name, phone and both uploaded pictures are needed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Pictures are numbered by how many the server holds: the first launch stored picture 0,
        // and these two uploads store pictures 1 and 2.
        launch("138", upload(), upload());
        fragment.mConfirmBtn.performClick();
        waitFor(activity::isFinishing);
        assertEquals(new JSONObject().put("plateId", 7).put("plateNo", "A1").put("plateColor", 1).put("name", "Li")
                .put("phone", "138").put("drivingLicenseFrontUrl", SERVER + "pictures/1.jpg")
                .put("drivingLicenseBackUrl", SERVER + "pictures/2.jpg").toString(), server.audits().get(0).toString());
        // After a successful audit the screen is expected to toast the submitted message and send
        // the close broadcast.
        assertEquals(activity.getString(R.string.audit_sumitted_with_info), ShadowToast.getTextOfLatestToast());
        assertTrue(closeSent());
    }

    @Test
    public void balanceNoteShowsOnlyWithBothFlagsAndOpensItsWebPage() {
        launch();
        // With no saved config both flags read as 0, so the note stays hidden.
        assertEquals(View.GONE, fragment.mBalanceNoticeLl.getVisibility());
        // Balance on with deduction off must still hide the note.
        saveConfig(0);
        launch();
        assertEquals(View.GONE, fragment.mBalanceNoticeLl.getVisibility());
        saveConfig(1);
        launch();
        // The note is expected to be the explain text inside quotes_format, with only the explain
        // part coloured light blue.
        Spanned note = (Spanned) fragment.mBalanceAutoDeductionNoteTv.getText();
        String explain = activity.getString(R.string.explain_balance_auto_deduction);
        assertEquals(activity.getString(R.string.quotes_format, explain), note.toString());
        ForegroundColorSpan span = note.getSpans(0, note.length(), ForegroundColorSpan.class)[0];
        assertEquals(activity.getColor(R.color.light_blue), span.getForegroundColor());
        assertEquals(explain, note.subSequence(note.getSpanStart(span), note.getSpanEnd(span)).toString());
        fragment.mBalanceAutoDeductionNoteTv.performClick();
        // Builds the web activity from the intent the click started, so its title and loaded URL
        // can be checked.
        Activity web = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(explain, web.getTitle());
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The screen is expected to open this page with type 4 and id 0.
        assertEquals(WebUrlUtil.getWebUrl(4, 0L), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void leavingAsksFirst() {
        launch();
        // Back must show a confirm dialog instead of leaving.
        activity.onBackPressed();
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.confirm_exit_plate_audit), message.getText().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Confirming exit sends no close broadcast here; with is_from_audit_info set, the up-arrow
        // exit below must send one.
        assertFalse(closeSent());
        isFromAuditInfo = true;
        launch();
        // The up arrow goes through the same dialog because BaseActivity routes
        // onSupportNavigateUp to onBackPressed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(closeSent());
    }

    /**
     * Each call replaces controller, activity and fragment; earlier activities are left running,
     * not destroyed.
     */
    private void launch(VehicleInfo vehicle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicle);
        bundle.putBoolean("isShowSkip", isShowSkip);
        bundle.putBoolean("is_from_audit_info", isFromAuditInfo);
        // setup drives create, start, resume and visible, so the fragment's view and presenter
        // exist when it returns.
        controller = Robolectric.buildActivity(PlateAuditActivity.class, new Intent().putExtra("bundle", bundle)).setup();
        activity = controller.get();
        fragment = (PlateAuditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
    }

    private void launch(String phone, String frontUrl, String backUrl) {
        VehicleInfo vehicle = new VehicleInfo(7L, "A1", 1, "Li", phone);
        vehicle.setDrivingLicenseUrls(frontUrl, backUrl);
        launch(vehicle);
    }

    private void launch() {
        // An empty phone and no pictures: a vehicle with nothing ready to submit.
        launch("", null, null);
    }

    private PicInfo slot(int position) {
        // Reads the adapter's data rather than the views, so it sees URL updates whether or not
        // the grid has rebound.
        return ((BaseQuickAdapter<PicInfo, ?>) fragment.mPicGridRv.getAdapter()).getItem(position);
    }

    private void pick(int position) throws Exception {
        File file = File.createTempFile("picked", ".jpg");
        Files.writeString(file.toPath(), "picked");
        // Clicking a grid item is expected to open the chooser through startActivityForResult.
        fragment.mPicGridRv.getChildAt(position).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Pausing, delivering the result and resuming imitates a return from the chooser; the
        // upload test relies on the resume step.
        controller.pause();
        // A file URI lets the content resolver open the temp file directly.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.resume();
    }

    private static String upload() throws Exception {
        // Uploads an empty temp file directly through PlateRequests and returns the new server
        // URL.
        return PlateRequests.uploadPicture(File.createTempFile("picked", ".jpg")).call().getPictureUrl();
    }

    private static void saveConfig(int deductionEnable) {
        // commit writes synchronously, so the next launch reads the new values.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
                .putInt("balanceEnable", 1).putInt("deductionEnable", deductionEnable).commit();
    }

    private static void idle() {
        // Runs pending main-looper tasks, including results posted by BasePresenter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        idle();
        // Idles first so that a dialog shown through a posted task exists before it is looked up.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idles after the click so the dismissal, and any finish it causes, have run.
        idle();
    }

    private static boolean closeSent() {
        // Searches every intent the application has broadcast during this test, not just the
        // latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.close.activity".equals(intent.getAction()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
