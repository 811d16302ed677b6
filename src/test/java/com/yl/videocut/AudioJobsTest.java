/*
 * Drives the cut module's audio screens end to end under Robolectric: choosing files in
 * Cut_Activity_ChooseAudio and Cut_Activity_ChooseAudio2, joining, cutting, picking, deleting, and
 * the progress dialog of CutRxFFmpegSubscriber. A screen is reached in one of two ways: by tapping
 * a banner item of page 2 (fromMorePage), or by a direct intent carrying type and num extras
 * (choose). Each test that starts a job waits for the dialog text to end in the finish or failure
 * wording. It then counts or measures the files in the audio works folder, folder 1 of
 * CutFileUtil. Lists are laid out again before every row lookup, because rows exist only after
 * layout.
 */
package com.yl.videocut;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yl.frame.main.TemplateActivity;

import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.videocut.cut.activity.Activity_Audio_Cut_Time;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.music.CutAudioBean;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio2;
import com.yl.videocut.works.activity.Cut_Activity_AudioScan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioJobsTest extends VideocutTestBase {

    /**
     * type sets the screen's mode; these tests use "add_audio", "choose_bg_audio" and
     * "default_select_audio". num caps how many files may be ticked, as the test with num 2 shows.
     */
    private static Intent choose(Class<?> screen, String type, int num) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type).putExtra("num", num);
    }

    /** Taps the item with this label on page 2 (更多功能), as a person reaches the audio jobs, and checks where it leads. */
    private static Intent fromMorePage(String label, Class<?> screen) {
        // start runs the activity up to resumed and idles the main looper, so the page is built
        // before its views are read.
        TemplateActivity more = start(TemplateActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("pageId", 2L));
        // The content root's first child is the scrolling page, and the banner ViewPager is the
        // first child of that page's first child; a change to that nesting breaks these casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager banner = (ViewPager) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        // Each position is made current and laid out in turn, because a ViewPager builds its pages
        // only near the current item; the label is then searched among the pages it holds at that
        // moment.
        for (int i = 0; i < banner.getAdapter().getCount(); i++) {
            banner.setCurrentItem(i, false);
            laidOut(banner);
            for (int j = 0; j < banner.getChildCount(); j++) {
                View page = banner.getChildAt(j);
                if (label.equals(((TextView) page.findViewById(com.yl.frame.R.id.tv_title)).getText().toString())) {
                    page.findViewById(com.yl.frame.R.id.iv_img).performClick();
                    Intent intent = shadowOf(more).getNextStartedActivity();
                    // The started intent is resolved through the package manager, so the check
                    // passes for an implicit intent as well as an explicit one, as long as it
                    // reaches screen.
                    assertEquals(screen.getName(), more.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
                    return intent;
                }
            }
        }
        throw new AssertionError(label + " is not on page 2");
    }

    /** Opens a choose-audio screen and waits for its scan to list the files. */
    private static RecyclerView openList(android.app.Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The adapter is set only after the file scan has listed the files, so waiting for it
        // means the scan is done.
        await(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    /** The row of this file, after the list has bound its latest data. */
    private static View row(RecyclerView list, String fileName) {
        // The list is laid out again so that rows rebound after a tick or a delete show the latest
        // data before the name is matched.
        return row(laidOut(list), R.id.tv_file_name, fileName);
    }

    private static File[] works() {
        // listFiles gives null when the folder cannot be listed, so that case becomes an empty
        // array and the counts below stay usable.
        File[] files = new File(CutFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), 1)).listFiles();
        return files == null ? new File[0] : files;
    }

    private static TextView dialogText(int id) {
        // Depending on the step, the latest dialog is either the job's progress dialog or the
        // delete confirmation.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void joinWritesOneMp3OfAllChosenFilesAndRefusesBadSelections() throws Exception {
        // Modification times rise from a to c, and c is expected at the top, so the list is newest
        // first. Lengths 1, 2 and 1 make the 4-second join checked below.
        mp3("Music/a.mp3", 1).setLastModified(1_000_000_000_000L);
        mp3("Music/b.mp3", 2).setLastModified(1_100_000_000_000L);
        mp3("Music/c.mp3", 1).setLastModified(1_200_000_000_000L);
        grantStorage();
        Cut_Activity_ChooseAudio screen = start(Cut_Activity_ChooseAudio.class, fromMorePage("音频拼接", Cut_Activity_ChooseAudio.class));
        RecyclerView list = openList(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("c.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
        // The right button refuses twice: first with nothing chosen, then with one file. The join
        // starts only once b and c are also ticked.
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请先选择要拼接的音频", ShadowToast.getTextOfLatestToast());
        row(list, "a.mp3").findViewById(R.id.iv_choose).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("最少选择两个音频才能拼接", ShadowToast.getTextOfLatestToast());
        row(list, "b.mp3").findViewById(R.id.iv_choose).performClick();
        row(list, "c.mp3").findViewById(R.id.iv_choose).performClick();
        screen.findViewById(R.id.tv_right).performClick();

        assertEquals("音频拼接", dialogText(R.id.tv_title).getText().toString());
        await(() -> dialogText(R.id.tv_content).getText().toString().endsWith("完成，可以在我的作品库查看"));
        assertEquals(1, works().length);
        // The joined file must last within 0.3 s of 1 + 2 + 1 = 4 s.
        assertEquals(4.0, duration(works()[0]), 0.3);
        dialogText(R.id.tv_to_works).performClick();
        assertEquals(Cut_Activity_AudioScan.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With num 2, the first two ticks pass and the third is refused with the cap toast.
        Cut_Activity_ChooseAudio two = start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "add_audio", 2));
        RecyclerView capped = openList(two);
        for (int i = 0; i < 3; i++) {
            laidOut(capped).getChildAt(i).findViewById(R.id.iv_choose).performClick();
        }
        assertEquals("最多只能选择2个音频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cutTakesTheChosenFileAndWritesTheSpan() throws Exception {
        File song = mp3("Music/song.mp3", 3);
        grantStorage();
        Cut_Activity_ChooseAudio screen = start(Cut_Activity_ChooseAudio.class, fromMorePage("音频裁剪", Cut_Activity_ChooseAudio.class));
        RecyclerView list = openList(screen);
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请先选择裁剪的音频", ShadowToast.getTextOfLatestToast());
        row(list, "song.mp3").findViewById(R.id.iv_choose).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        Intent cut = shadowOf(screen).getNextStartedActivity();
        // The cut screen receives the chosen file's path as the bean extra, not a CutAudioBean.
        assertEquals(song.getAbsolutePath(), cut.getSerializableExtra("bean"));

        // "." is not a time and gives the empty-input toast; start 2 after end 1 gives the order
        // toast; 0.5 to 2 is accepted and yields a 1.5 s file.
        Activity_Audio_Cut_Time cutter = start(Activity_Audio_Cut_Time.class, cut);
        ((TextView) cutter.findViewById(R.id.et_start)).setText(".");
        ((TextView) cutter.findViewById(R.id.et_end)).setText("1");
        cutter.findViewById(R.id.tv_cut).performClick();
        assertEquals("请输入开始和结束时间", ShadowToast.getTextOfLatestToast());
        ((TextView) cutter.findViewById(R.id.et_start)).setText("2");
        ((TextView) cutter.findViewById(R.id.et_end)).setText("1");
        cutter.findViewById(R.id.tv_cut).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) cutter.findViewById(R.id.et_start)).setText("0.5");
        ((TextView) cutter.findViewById(R.id.et_end)).setText("2");
        cutter.findViewById(R.id.tv_cut).performClick();
        await(() -> dialogText(R.id.tv_content).getText().toString().endsWith("完成，可以在我的作品库查看"));
        File[] out = new File(CutFileUtil.getAppNamePath(cutter, 1)).listFiles();
        assertEquals(1.5, duration(out[0]), 0.2);
    }

    @Test
    public void pickReturnsTheChosenBeanToTheCaller() throws Exception {
        mp3("Music/bg.mp3", 1);
        grantStorage();
        Cut_Activity_ChooseAudio bg = start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "choose_bg_audio", 1));
        // In choose_bg_audio mode a tap on the row returns the bean and finishes at once. In
        // default_select_audio the tap only selects, and the right button returns the result.
        openList(bg).getChildAt(0).performClick();
        assertEquals("bg.mp3", ((CutAudioBean) shadowOf(bg).getResultIntent().getSerializableExtra("bean")).getFileName());
        assertTrue(bg.isFinishing());

        Cut_Activity_ChooseAudio select = start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "default_select_audio", 1));
        openList(select).getChildAt(0).performClick();
        select.findViewById(R.id.tv_right).performClick();
        assertEquals("bg.mp3", ((CutAudioBean) shadowOf(select).getResultIntent().getSerializableExtra("bean")).getFileName());
    }

    @Test
    public void secondChooseScreenJoinsAndPicksThroughItsOwnLayout() throws Exception {
        mp3("Music/x.mp3", 1);
        mp3("Music/y.mp3", 1);
        grantStorage();
        Cut_Activity_ChooseAudio2 join = start(Cut_Activity_ChooseAudio2.class, fromMorePage("音频合并", Cut_Activity_ChooseAudio2.class));
        RecyclerView list = openList(join);
        row(list, "x.mp3").findViewById(R.id.iv_choose).performClick();
        row(list, "y.mp3").findViewById(R.id.iv_choose).performClick();
        join.findViewById(R.id.tv_right).performClick();
        await(() -> dialogText(R.id.tv_content).getText().toString().endsWith("完成，可以在我的作品库查看"));
        assertEquals(2.0, duration(works()[0]), 0.3);

        Cut_Activity_ChooseAudio2 pick = start(Cut_Activity_ChooseAudio2.class, choose(Cut_Activity_ChooseAudio2.class, "choose_bg_audio", 1));
        // On the second screen the pick goes through the row's iv_choose, not through a tap on the
        // row itself.
        openList(pick).getChildAt(0).findViewById(R.id.iv_choose).performClick();
        assertNotNull(shadowOf(pick).getResultIntent().getSerializableExtra("bean"));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsPick() throws Exception {
        File doomed = mp3("Music/old.mp3", 1);
        mp3("Music/keep.mp3", 1);
        grantStorage();
        Cut_Activity_ChooseAudio screen = start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "add_audio", 9));
        RecyclerView list = openList(screen);
        row(list, "keep.mp3").findViewById(R.id.iv_choose).performClick();
        row(list, "old.mp3").findViewById(R.id.iv_choose).performClick();
        // Deleting asks first: the file is still on disk until the dialog's right button is
        // tapped. Its tick goes with it, leaving only keep.mp3 chosen, so the join refuses with
        // the two-file toast.
        row(list, "old.mp3").findViewById(R.id.iv_file_del).performClick();
        assertTrue(doomed.exists());
        dialogText(R.id.tv_right).performClick();
        assertFalse(doomed.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("最少选择两个音频才能拼接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressDialogMinimisesCancelsAndReportsFailure() throws Exception {
        File broken = new File(android.os.Environment.getExternalStorageDirectory(), "Music/broken.mp3");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // 4096 zero bytes under an mp3 name: the scan lists the file, but the join with it
            // ends in failure.
            out.write(new byte[4096]);
        }
        File good = mp3("Music/good.mp3", 1);
        grantStorage();
        Cut_Activity_ChooseAudio screen = start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "add_audio", 9));
        RecyclerView list = openList(screen);
        row(list, "broken.mp3").findViewById(R.id.iv_choose).performClick();
        row(list, "good.mp3").findViewById(R.id.iv_choose).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The right button of the progress dialog minimises the job. The floating view tagged
        // flot_window appears on the screen's decor and is taken away once the job fails.
        assertEquals("最小化", ((TextView) progress.findViewById(R.id.tv_right)).getText().toString());
        progress.findViewById(R.id.tv_right).performClick();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag("flot_window"));
        await(() -> ((TextView) progress.findViewById(R.id.tv_content)).getText().toString().endsWith("失败"));
        assertNull(decor.findViewWithTag("flot_window"));

        // A 3000-second silent track at 8 kbps makes the job long enough that it is still running
        // when its output file first appears in the works folder.
        ffmpeg("-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono", "-t", "3000", "-c:a", "libmp3lame", "-b:a", "8k",
                new File(good.getParentFile(), "long.mp3").getAbsolutePath());
        Cut_Activity_ChooseAudio again = start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "add_audio", 9));
        RecyclerView longList = openList(again);
        row(longList, "long.mp3").findViewById(R.id.iv_choose).performClick();
        row(longList, "good.mp3").findViewById(R.id.iv_choose).performClick();
        int before = works().length;
        again.findViewById(R.id.tv_right).performClick();
        await(() -> works().length > before);
        // Cancelling with the left button mid-job toasts 拼接已取消. After a 500 ms pause the partial
        // output must be gone, leaving the count as it was before.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        idle();
        assertEquals("拼接已取消", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        assertEquals(before, works().length);
    }

    /** A job's progress dialog with a callback that ignores everything, so only the dialog reacts. */
    private static CutRxFFmpegSubscriber dialogOnly(String fileName) {
        // The job is built on the application context and its dialog is shown at once, so progress
        // calls can be read back from the dialog text.
        CutRxFFmpegSubscriber job = new CutRxFFmpegSubscriber(RuntimeEnvironment.getApplication(), "add_audio", fileName);
        job.showProgressDialog();
        return ignoring(job);
    }

    private static CutRxFFmpegSubscriber ignoring(CutRxFFmpegSubscriber job) {
        // Every callback is a no-op, so whatever the tests observe comes from the job's own dialog
        // handling.
        job.setCallBack(new com.yl.videocut.cut.util.FlotWindowUtils.FlatCallBack() {
            public void changeProgress(int progress) { }
            public void onFinish() { }
            public void onError() { }
            public void smallWindow() { }
        });
        return job;
    }

    @Test
    public void progressShownIsTheJobsUntilFfmpegJumpsStraightTo99() {
        // A screen is opened first so that the job dialogs have a running activity alongside them.
        start(Cut_Activity_ChooseAudio.class, choose(Cut_Activity_ChooseAudio.class, "add_audio", 9));
        CutRxFFmpegSubscriber job = dialogOnly("x.mp3");
        // A report of 40 is shown as 40%. A later report of 250 is shown as 99%, not above.
        job.onProgress(40, 1_000_000);
        idle();
        assertEquals("拼接进度 40%", dialogText(R.id.tv_content).getText().toString());
        job.onProgress(250, 2_000_000);
        idle();
        assertEquals("拼接进度 99%", dialogText(R.id.tv_content).getText().toString());

        // A fresh job whose first report is 100 is not shown as complete; the test only requires a
        // value from 1 to 3.
        dialogOnly("y.mp3").onProgress(100, 3_000_000);
        idle();
        String shown = dialogText(R.id.tv_content).getText().toString();
        // All non-digits are stripped so the percentage can be parsed, whatever wording surrounds
        // it.
        int percent = Integer.parseInt(shown.replaceAll("\\D", ""));
        assertTrue(shown, percent >= 1 && percent <= 3);

        // A job of no type has no works screen to open: the button only closes the dialog.
        ignoring(new CutRxFFmpegSubscriber(RuntimeEnvironment.getApplication())).onFinish();
        idle();
        dialogText(R.id.tv_to_works).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
