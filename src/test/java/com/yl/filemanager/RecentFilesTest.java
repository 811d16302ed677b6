/*
 * Drives the recent-files view on the home page under Robolectric. Helpers write sized, back-dated
 * files under external storage, open the home page as page 1, pull the FmNearListView out of its
 * content, and wait for the background scan to hide its progress panel. The tests cover the
 * permission panel, which files the scan lists, how rows open and delete files, the empty result,
 * and the adapter's size and date text. Tests that expect a list call grant before openHome, and
 * awaitScan only makes sense after openHome.
 */
package com.yl.filemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.AppTestBase;
import com.yl.filemanager.view.FmNearListView;
import com.yl.filemanager.view.adapter.NearFileListAdapter;
import com.yl.frame.main.TemplateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecentFilesTest extends AppTestBase {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000. The long literal matters for
     * multiples such as 30 * DAY = 2,592,000,000, which would overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Holds the activity that openHome started, so tests can read its started intents and
     * permission requests through its shadow.
     */
    private TemplateActivity home;

    /**
     * Writes the given number of zero bytes to docs/<name> under external storage. It creates the
     * parent folders first, because docs may not exist yet on a fresh storage root. It then moves
     * lastModified back by ageMillis.
     */
    private static File file(String name, int bytes, long ageMillis) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "docs/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Back-dating happens after the stream is closed, because writing would set the
        // modification time to now again.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    /**
     * Starts TemplateActivity for page 1 and goes two levels down from the content frame. It
     * returns the first direct child that is an FmNearListView. A change to the home page layout
     * fails here with an AssertionError rather than a cast error later.
     */
    private FmNearListView openHome() {
        home = start(TemplateActivity.class, new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("pageId", 1L));
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FmNearListView) {
                return (FmNearListView) content.getChildAt(i);
            }
        }
        throw new AssertionError("the home page holds no recent-files view");
    }

    /** The scan runs on its own thread and reports back to the main looper. */
    private static void awaitScan(FmNearListView view) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, so about 5 seconds. Each pass idles the main
        // looper so the result posted back by the scan can run and hide ll_pb. The assertion after
        // the loop turns a timeout into a failure instead of a silent pass.
        for (int i = 0; i < 200 && view.findViewById(R.id.ll_pb).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(View.GONE, view.findViewById(R.id.ll_pb).getVisibility());
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void withoutPermissionTheRequestPanelAsksForIt() {
        FmNearListView view = openHome();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_request_per).getVisibility());
        assertEquals("申请权限", ((TextView) view.findViewById(R.id.tv_permission_req)).getText().toString());
        view.findViewById(R.id.tv_permission_req).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void recentFilesAreListedOpenedAndDeleted() throws Exception {
        // Ten files are written, but the assertions below expect six rows: note.txt, gone.pdf and
        // the four moreN.doc files. old.txt at 20 days, archive.tar.gz, .hidden and trailing. must
        // all stay off the list.
        File note = file("note.txt", 1536, DAY);
        File gone = file("gone.pdf", 10, DAY);
        for (int i = 0; i < 4; i++) {
            file("more" + i + ".doc", 10, DAY);
        }
        file("old.txt", 10, 20 * DAY);
        file("archive.tar.gz", 10, DAY);
        file(".hidden", 10, DAY);
        file("trailing.", 10, DAY);
        grant();
        FmNearListView view = openHome();
        // After grant the request panel is gone, so the scan can start.
        assertEquals(View.GONE, view.findViewById(R.id.ll_request_per).getVisibility());
        awaitScan(view);
        // The page itself lays out every row, however little of the screen is left below the banners.
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // Both the adapter count and the number of laid-out children must be 6, so no row may be
        // left unbound on the tall h1000dp screen.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(6, list.getChildCount());
        View row = row(list, R.id.tv_file_name, "note.txt");
        // 1536 bytes is 1536 / 1024 = 1.5, shown with one decimal as 1.5KB.
        assertEquals("1.5KB", ((TextView) row.findViewById(R.id.tv_file_size)).getText().toString());
        // The expected date uses the same pattern and the default time zone, so the check holds
        // wherever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(note.lastModified())),
                ((TextView) row.findViewById(R.id.tv_file_time)).getText().toString());

        // Tapping a .txt row starts ACTION_VIEW with a content URI and the text/plain type.
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals("content", open.getData().getScheme());

        // The more icon opens a confirm dialog, and tv_right confirms it. The file then leaves the
        // disk and the list drops from 6 rows to 5.
        row.findViewById(R.id.iv_more).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        assertFalse(note.exists());
        assertEquals(5, list.getAdapter().getItemCount());

        // gone.pdf is deleted behind the view's back. Tapping its row must show the missing-file
        // toast and drop the row, leaving 4.
        gone.delete();
        row(laidOut(list), R.id.tv_file_name, "gone.pdf").performClick();
        assertEquals("文件不存在,请换个试试! ", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void noMatchShowsTheNoDataPanel() throws Exception {
        // The only file is 30 days old, so the scan finds nothing and the no-data panel shows.
        file("old.txt", 10, 30 * DAY);
        grant();
        FmNearListView view = openHome();
        awaitScan(view);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void sizesAndDatesAreFormatted() {
        NearFileListAdapter adapter = new NearFileListAdapter(R.layout.view_item_near_file_scan);
        // Zero prints as 0B with no decimal. Other sizes keep one decimal in the largest unit: 512
        // gives 512.0B, 1024 gives 1.0KB, 3 × 1048576 gives 3.0MB, and 2 × 1073741824 gives 2.0GB.
        // The 2L keeps that last product, 2,147,483,648, from overflowing an int.
        assertEquals("0B", adapter.formetFileSize(0));
        assertEquals("512.0B", adapter.formetFileSize(512));
        assertEquals("1.0KB", adapter.formetFileSize(1024));
        assertEquals("3.0MB", adapter.formetFileSize(3L * 1048576));
        assertEquals("2.0GB", adapter.formetFileSize(2L * 1073741824));
        long seconds = 1700000000L;
        // getFileLastModifiedTime takes seconds, so the expected text formats seconds * 1000 ms.
        // Zero seconds gives a 1970 date, or a 1969 date west of UTC, and both start with 19.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000)), adapter.getFileLastModifiedTime(seconds));
        assertTrue(adapter.getFileLastModifiedTime(0).startsWith("19"));
    }
}
