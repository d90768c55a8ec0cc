/*
 * Drives SS_AfterHouseActivity through Robolectric as a user would: each test clicks views found
 * by id and checks visibility, text, toasts, dialogs and the intents the app starts. The helpers
 * build on each other: setName fills the name and presses btnset, and showResult opens the input
 * screen, sets a birth date, presses btnresult and idles the main looper so queued work such as
 * the progress timer has run. Some tests read the activity's package-visible fields (check,
 * seltype, type, have, locate) to learn which result was chosen. Ads and Kakao sharing run on the
 * stub SDK classes, so ad loads answer at once and a share becomes an intent.
 */
package com.ss.aftermyhouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ss.aftermyhouse.common.CaptureUtil;
import com.ss.aftermyhouse.common.ShareKakaoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SS_AfterHouseActivityTest {
    private Application app;
    /**
     * Built from the exact intent the intro screen started, so the launch matches a real start
     * from the launcher.
     */
    private SS_AfterHouseActivity activity;

    /** Starts the app as the launcher does: IntroActivity opens the main screen. */
    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Robolectric records started activities but does not launch them, so the test takes the
        // recorded intent and builds the activity itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SS_AfterHouseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        activity = Robolectric.buildActivity(SS_AfterHouseActivity.class, next).setup().get();
        // Drops intents recorded during setup, so later getNextStartedActivity calls see only what
        // a test triggers; the assertNull in shareErrors depends on this.
        shadowOf(app).clearNextStartedActivities();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * A name only counts once btnset is clicked, which is where the length checks and their toasts
     * happen.
     */
    private void setName(String name) {
        ((EditText) view(R.id.editname)).setText(name);
        view(R.id.btnset).performClick();
    }

    /**
     * Layout1 must be tapped first to reach the input screen. Month 4 is May, because DatePicker
     * months count from 0.
     */
    private void showResult(String name, int year) {
        view(R.id.Layout1).performClick();
        setName(name);
        ((DatePicker) view(R.id.datepicker)).updateDate(year, 4, 17);
        view(R.id.btnresult).performClick();
        // Runs the posted main-thread work so the result sequence has finished before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exactly one of the four stacked screens must be VISIBLE and the others INVISIBLE; a layout
     * hidden with GONE would fail this check.
     */
    private void assertScreen(int visible) {
        for (int id : new int[]{R.id.Layout1, R.id.Layout2, R.id.Layout3, R.id.Layout4}) {
            assertEquals(id == visible ? View.VISIBLE : View.INVISIBLE, view(id).getVisibility());
        }
    }

    @Test
    public void startShowsFirstScreenWithAssetFontAndBanner() {
        assertScreen(R.id.Layout1);
        Typeface font = ((TextView) view(R.id.textView)).getTypeface();
        // A non-default typeface shows the asset font was applied, and assertSame demands the very
        // same Typeface instance on both views, not just an equal one.
        assertNotEquals(Typeface.DEFAULT, font);
        assertSame(font, ((TextView) view(R.id.textView2)).getTypeface());
        // The stub AdView is a plain grey View, so this only proves the layout inflates the banner
        // class.
        assertTrue(view(R.id.adView) instanceof AdView);
    }

    @Test
    public void tapOnFirstScreenShowsInput() {
        view(R.id.Layout1).performClick();
        assertScreen(R.id.Layout2);
    }

    @Test
    public void nameRules() {
        // An empty name and a five-character name fail with different toasts and leave check
        // false; four characters is the longest accepted, and that sets check and shows the name
        // in textname.
        setName("");
        assertEquals("입력실패 : 한글자 이상 입력하세요.", ShadowToast.getTextOfLatestToast());
        setName("가나다라마");
        assertEquals("입력실패 : 네글자 이하로입력하세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.check);
        setName("가나다라");
        assertEquals("이름이 입력되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("입력하신 이름 : 가나다라", text(R.id.textname));
        assertTrue(activity.check);
    }

    @Test
    public void resultNeedsNameAndPastBirthYear() {
        // Result is refused with no name at all, and also for a birth year equal to the current
        // year; in both cases the input screen stays shown.
        view(R.id.btnresult).performClick();
        assertEquals("이름이나 생일을 잘못 입력하셨습니다.", ShadowToast.getTextOfLatestToast());
        showResult("홍길동", Calendar.getInstance().get(Calendar.YEAR));
        assertEquals("이름이나 생일을 잘못 입력하셨습니다.", ShadowToast.getTextOfLatestToast());
        assertScreen(R.id.Layout2);
    }

    @Test
    public void resultRunsTimerToResultScreen() {
        showResult("홍길동", 1985);
        assertScreen(R.id.Layout4);
        ProgressBar prog = (ProgressBar) view(R.id.prog);
        // Progress only has to pass 990 of 1000, so a run that stops a little short of the maximum
        // still passes.
        assertEquals(1000, prog.getMax());
        assertTrue(prog.getProgress() > 990);
        // The double space after 의 is part of the expected text.
        assertEquals("홍길동의  집을 분석중입니다..", text(R.id.progtext));
        assertEquals("홍길동님이 거주할 미래 집의 정보 입니다.", text(R.id.textresult0));
        // The test demands seltype of 3 or more, so the first three entries of type must never be
        // chosen.
        assertTrue(activity.seltype >= 3);
        assertEquals("종류 : " + activity.type[activity.seltype], text(R.id.textresult1));
        assertEquals("소유 : " + activity.have[activity.selhave], text(R.id.textresult2));
        assertEquals("위치 : " + activity.locate[activity.sellocate], text(R.id.textresult3));
        // This array must stay in the order of the activity's type array, since seltype indexes
        // both; for example seltype 3 expects officetel.
        int[] pictures = {R.drawable.gosi, R.drawable.goodgosi, R.drawable.oneroom, R.drawable.officetel,
                R.drawable.villa, R.drawable.apart, R.drawable.house, R.drawable.goodoneroom, R.drawable.goodofficetel,
                R.drawable.goodapart, R.drawable.koreanhouse, R.drawable.goodvilla, R.drawable.goodhouse};
        assertEquals(pictures[activity.seltype],
                shadowOf(view(R.id.pictureview).getBackground()).getCreatedFromResId());
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void shareSendsCapturedResultToKakaoTalk() throws Exception {
        // A fake KakaoTalk package lets the stub's availability check pass; without it the share
        // ends at the not-installed toast, as shareErrors shows.
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        shadowOf(app.getPackageManager()).installPackage(talk);
        showResult("홍길동", 1995);
        view(R.id.btnkakao).performClick();

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.kakao.talk", share.getPackage());
        assertEquals(44406L, share.getLongExtra("template_id", 0));
        @SuppressWarnings("unchecked")
        Map<String, String> args = (Map<String, String>) share.getSerializableExtra("template_args");
        assertEquals("홍길동님의 미래의 집은?", args.get("TITLE"));
        assertEquals(activity.locate[activity.sellocate] + " " + activity.have[activity.selhave] + " "
                + activity.type[activity.seltype], args.get("MSG"));
        // img holds the stub upload's file URL, pointing at the copy in the files folder; the
        // original capture must still sit in the cache directory under the same name.
        File uploaded = new File(Uri.parse(args.get("img")).getPath());
        assertPng(uploaded);
        assertTrue(new File(app.getCacheDir(), uploaded.getName()).exists());
        // The result text colour must be black again after the capture.
        assertEquals(Color.BLACK, ((TextView) view(R.id.textresult0)).getCurrentTextColor());
    }

    @Test
    public void shareErrors() throws Exception {
        showResult("홍길동", 1995);
        // No KakaoTalk package is installed in this test, so the click ends at the toast and
        // starts nothing.
        view(R.id.btnkakao).performClick();
        assertEquals("카카오톡이 설치되어있지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Map<String, String> args = new HashMap<>();
        args.put("TEMPLATE_ID", "44406");
        // A file that does not exist makes the stub upload fail with an IOException, which the
        // util reports as this toast.
        ShareKakaoUtil.kakaolink(app, new File(app.getCacheDir(), "missing.png"), args);
        assertEquals("카카오톡 공유하기 작업 중 오류가 발생하였습니다.", ShadowToast.getTextOfLatestToast());

        // A capture that cannot be written still closes the progress dialog and restores the colours.
        File cache = app.getCacheDir();
        // The directory is emptied first because File.delete fails on a non-empty directory.
        for (File file : cache.listFiles()) {
            file.delete();
        }
        // A plain file now sits where the cache directory was, so writing the capture there fails.
        assertTrue(cache.delete() && cache.createNewFile());
        view(R.id.btnkakao).performClick();
        assertEquals("알 수 없는 오류가 발생하였습니다..", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the one shown while sharing; it must be dismissed even on this
        // failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Color.BLACK, ((TextView) view(R.id.textresult0)).getCurrentTextColor());
    }

    @Test
    public void replayResetsToFirstScreen() {
        showResult("홍길동", 1960);
        // Gives textresult5 a non-default value so its reset by replay can be seen.
        activity.textresult5.setText("차고 : 있음");
        // The interstitial field is private, so it is read by reflection; replay must load a new
        // ad object, and the stub load hands back a fresh one each time.
        Object shownAd = ReflectionHelpers.getField(activity, "mInterstitialAd");
        view(R.id.btnreplay).performClick();
        Object nextAd = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertNotNull(nextAd);
        assertNotSame(shownAd, nextAd);
        assertScreen(R.id.Layout1);
        assertEquals("이름을 입력해 주세요.", text(R.id.textname));
        assertEquals("", text(R.id.editname));
        assertFalse(activity.check);
        assertEquals(0, ((ProgressBar) view(R.id.prog)).getProgress());
        assertEquals("차고 : 없음", text(R.id.textresult5));
    }

    @Test
    public void backKeyOpensExitDialogWithMoreAppsLink() {
        // Back goes through the dispatcher, so the callback the activity registers there is what
        // opens the exit dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.adView) instanceof AdView);
        assertNotNull(dialog.findViewById(R.id.finish));
        dialog.findViewById(R.id.showApp).performClick();
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://apps.example/moreapplink.php", link.getDataString());
    }

    @Test
    public void permissions() {
        // On start the activity asks for exactly one permission, POST_NOTIFICATIONS.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A denied notification permission shows no dialog, while a denied storage permission
        // below opens an alert whose negative button leads to this app's settings page.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so any work posted by the button has run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ss.aftermyhouse", settings.getDataString());
    }

    @Test
    public void captureActivityWritesPng() throws Exception {
        // Expects exactly one file afterwards, so the cache directory must hold nothing but the
        // capture.
        CaptureUtil.captureActivity(activity);
        File[] files = app.getCacheDir().listFiles();
        assertEquals(1, files.length);
        assertPng(files[0]);
    }

    /**
     * Checks only the start of the PNG signature, not that the image decodes.
     */
    private static void assertPng(File file) throws Exception {
        byte[] png = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }
}
