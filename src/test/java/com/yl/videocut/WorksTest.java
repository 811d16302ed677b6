package com.yl.videocut;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.videocut.app.CutConstant;
import com.yl.videocut.scanner.adapter.ClipAlbumAdapter;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.scanner.bean.FileAlbumBean;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.works.activity.Cut_Activity_AudioScan;
import com.yl.videocut.works.activity.Cut_Activity_Photo_Works;
import com.yl.videocut.works.activity.Cut_Activity_Video;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;
import com.yl.vlibrary.utils.VLibFileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorksTest extends VideocutTestBase {

    private static File video(String name) throws Exception {
        File file = new File(CutFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), 0), name);
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5", file.getAbsolutePath());
        return file;
    }

    private static void menu(RecyclerView list, int row, int option) {
        laidOut(list).getChildAt(row).findViewById(R.id.iv_more_h).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(option - 1).performClick();
        idle();
    }

    private static void renameTo(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void videoWorksAreListedPlayedRenamedSharedAndDeleted() throws Exception {
        File first = video("a.mov");
        video("b.mov");
        grantStorage();
        Cut_Activity_VideoSacn works = start(Cut_Activity_VideoSacn.class, null);
        RecyclerView list = works.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        laidOut(list).getChildAt(0).performClick();
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(Cut_Activity_Video.class.getName(), play.getComponent().getClassName());
        String firstName = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        assertEquals(firstName, play.getStringExtra("file_name"));
        assertEquals(0, play.getIntExtra("position", -1));

        Cut_Activity_Video player = start(Cut_Activity_Video.class, play);
        assertEquals(firstName, player.getTitle().toString());
        player.findViewById(R.id.tv_next).performClick();
        assertEquals(CutConstant.videoInfolist.get(1).getDisplayName(), player.getTitle().toString());
        player.findViewById(R.id.tv_next).performClick();
        assertEquals("已经是最后一个", ShadowToast.getTextOfLatestToast());

        menu(list, 0, 1);
        renameTo("");
        assertEquals("文件名称不能为空！", ShadowToast.getTextOfLatestToast());
        String other = firstName.equals("a.mov") ? "b" : "a";
        renameTo(other);
        assertEquals("文件名称已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(first.getParentFile(), other + ".mov").length() > 0);
        renameTo("renamed");
        assertTrue(new File(first.getParentFile(), "renamed.mov").exists());
        assertEquals("renamed.mov", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        menu(list, 0, 2);
        Intent share = shadowOf(works).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/quicktime", send.getType());

        menu(list, 0, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertFalse(new File(first.getParentFile(), "renamed.mov").exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void photoWorksShowTheGifAndJpegWorksAndOneBig() throws Exception {
        File folder = new File(VLibFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), "Photo"));
        for (String name : Arrays.asList("one.jpg", "two.gif", "skip.png")) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        grantStorage();
        Cut_Activity_Photo_Works works = start(Cut_Activity_Photo_Works.class, null);
        GridView grid = works.findViewById(R.id.main_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
    }

    @Test
    public void audioWorksAreListedAndPlayed() throws Exception {
        File work = new File(CutFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), 1), "w.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", work.getAbsolutePath());
        Cut_Activity_AudioScan works = start(Cut_Activity_AudioScan.class, null);
        RecyclerView list = laidOut((RecyclerView) works.findViewById(R.id.recycler_view));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, works.findViewById(R.id.tv_no_data_message).getVisibility());
        list.getChildAt(0).performClick();
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/mpeg", play.getType());
    }

    @Test
    public void albumTapAsksTheListenerAndRedrawsTheCell() {
        CheckedPhotoBean picture = new CheckedPhotoBean();
        picture.set_path("/none.jpg");
        FileAlbumBean album = new FileAlbumBean();
        album.name = "相机";
        album.list = new ArrayList<>(Collections.singletonList(picture));
        ClipAlbumAdapter adapter = new ClipAlbumAdapter(new ArrayList<>(Collections.singletonList(album)));
        List<CheckedPhotoBean> told = new ArrayList<>();
        adapter.setListener(bean -> {
            told.add(bean);
            bean.set_check(!bean.is_check());
        });
        RecyclerView albums = new RecyclerView(RuntimeEnvironment.getApplication());
        albums.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        albums.setAdapter(adapter);
        laidOut(albums);
        assertEquals("相机", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView items = laidOut((RecyclerView) albums.getChildAt(0).findViewById(R.id.recy_item));
        ImageView check = items.getChildAt(0).findViewById(R.id.iv_check);
        assertEquals(R.mipmap.cut_ic_unchecked, shadowOf(check.getDrawable()).getCreatedFromResId());
        items.getChildAt(0).performClick();
        laidOut(items);
        assertEquals(Collections.singletonList(picture), told);
        check = items.getChildAt(0).findViewById(R.id.iv_check);
        assertEquals(R.mipmap.cut_ic_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fileNameFiltersWalkFoldersAndMatchEndings() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree");
        File nested = new File(root, "in");
        nested.mkdirs();
        for (String name : Arrays.asList("a.MP4", "b.mov", "c.txt", "in/d.ts", "in/e.gif", "in/f.jpg", "g.jpeg")) {
            assertTrue(new File(root, name).createNewFile());
        }
        List<String> videos = CutFileUtil.getFileName(root.listFiles(), Arrays.asList("mp4", "mov", "avi", "ts"), new ArrayList<>());
        Collections.sort(videos);
        assertEquals(Arrays.asList(new File(root, "a.MP4").getPath(), new File(root, "b.mov").getPath(),
                new File(nested, "d.ts").getPath()), videos);
        List<String> pictures = CutFileUtil.getFileName(root.listFiles(), ".gif_.jpg", new ArrayList<>());
        Collections.sort(pictures);
        assertEquals(Arrays.asList(new File(nested, "e.gif").getPath(), new File(nested, "f.jpg").getPath()), pictures);
    }
}
