/*
 * Exercises Activity_Camera end to end with native graphics on a fixed 360x640dp xhdpi screen. It
 * covers taking a picture from the preview, cropping it, recognising the text through an OCR
 * server, and copying or saving the result, as well as album picks, batch types and back
 * navigation. One local OCR server is started for the whole class, and the app finds it through
 * the ocr.url system property. Pictures are drawn by textBitmap. Recognition runs on worker
 * threads against that server, so tests poll with short sleeps and main-looper idles until text, a
 * toast or finishing shows. ImageUtil's rotation helpers and ProgressUploadFile's error reporting
 * are checked directly.
 */
package com.yl.camscanner;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.atech.glcamera.views.GLCameraView;
import com.yl.AppTestBase;
import com.yl.camscanner.edge.a.Activity_Camera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.base.mclibrary.utils.okHttp.ProgressUploadFile;
import com.yl.camscanner.app.Constant;
import com.yl.camscanner.edge.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraOcrTest extends AppTestBase {
    /**
     * The server process, shared by every test in the class and ended in stopServer.
     */
    private static Process server;

    /** Starts the OCR server replacement on a free port and points the app's ocr.url at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port argument 0 lets the server take a free port; stderr is merged in, so one reader
        // sees all output.
        server = new ProcessBuilder("java", "stubs/ocr-server/OcrServer.java", "0").redirectErrorStream(true).start();
        // The server's first output line carries the port after five leading characters, which
        // substring drops before the URL is built.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("ocr.url", "http://127.0.0.1:" + line.substring(5).trim() + "/ocr");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        // Clearing the property stops the URL from reaching other test classes run in the same
        // JVM.
        System.clearProperty("ocr.url");
    }

    /** Black text centred on white, as a page photographed square on. */
    static Bitmap textBitmap(int width, int height, String text) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text size is a ninth of the width, so on the 800-pixel pages it is about 89 pixels.
        paint.setTextSize(width / 9f);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText takes a baseline, so this puts the baseline, not the letters' centre, at half
        // the height.
        canvas.drawText(text, width / 2f, height / 2f, paint);
        return bitmap;
    }

    /** Recognition runs on worker threads and a real server; waits until the view shows text. */
    static String awaitText(TextView view) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds, each followed by an idle so results
        // posted to the main thread are shown. After that it returns whatever is there, even
        // empty.
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        return view.getText().toString();
    }

    /** Lets the window lay out views that just became visible. */
    static void nextFrame() {
        // Moves the main looper's clock on 100 ms and runs what falls due in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @Test
    public void takePictureCropRecogniseAndCopy() throws Exception {
        grantCamera();
        Activity_Camera camera = start(Activity_Camera.class, null);
        assertEquals(View.GONE, camera.findViewById(R.id.ll_permission).getVisibility());
        GLCameraView preview = camera.findViewById(R.id.mCameraView);
        // Gives the preview a text page the size of the view. The result must later contain HELLO,
        // so the capture takes what the preview shows.
        preview.setBackground(new BitmapDrawable(camera.getResources(), textBitmap(preview.getWidth(), preview.getHeight(), "HELLO 2026")));
        camera.findViewById(R.id.iv_camera_take).performClick();
        nextFrame();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.CropImageView).getVisibility());
        camera.findViewById(R.id.iv_camera_save).performClick();
        // tv_right confirms the dialog shown after saving the crop, and that starts recognition.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        String text = awaitText(camera.findViewById(R.id.tv_result));
        assertTrue(text, text.contains("HELLO"));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_copy).getVisibility());
        camera.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) camera.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the trimmed result text.
        assertEquals(text.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCameraPermissionThePanelAsksForIt() {
        // Camera permission is not granted here, so the panel asks for it; its dialog's positive
        // button requests CAMERA.
        Activity_Camera camera = start(Activity_Camera.class, null);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_permission).getVisibility());
        camera.findViewById(R.id.tv_permission).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void wordTypeSavesTheTextToADocAndABlankPictureToastsTheServersAnswer() throws Exception {
        grantCamera();
        // With no background, the preview yields a picture without text.
        Activity_Camera blank = start(Activity_Camera.class, null);
        blank.findViewById(R.id.iv_camera_take).performClick();
        nextFrame();
        blank.findViewById(R.id.iv_camera_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Waits up to 600 rounds of 50 ms, 30 seconds, for the toast carrying the server's no-text
        // answer.
        for (int i = 0; i < 600 && !"图片中没有可识别的文字".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("图片中没有可识别的文字", ShadowToast.getTextOfLatestToast());

        // Type 2word turns the copy button into a save-to-Word button. After its dialog, that
        // button writes the text into one .doc file in the app's external documents folder and
        // closes the screen.
        Activity_Camera word = start(Activity_Camera.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Camera.class).putExtra("type", "2word"));
        GLCameraView preview = word.findViewById(R.id.mCameraView);
        preview.setBackground(new BitmapDrawable(word.getResources(), textBitmap(preview.getWidth(), preview.getHeight(), "WORD 42")));
        word.findViewById(R.id.iv_camera_take).performClick();
        nextFrame();
        word.findViewById(R.id.iv_camera_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        String text = awaitText(word.findViewById(R.id.tv_result));
        assertEquals("保存至Word", ((TextView) word.findViewById(R.id.tv_copy)).getText().toString());
        word.findViewById(R.id.tv_copy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idle();
        File[] docs = word.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        // Exactly one file is expected, so this folder holds only the document just written.
        assertEquals(1, docs.length);
        assertTrue(docs[0].getName().endsWith(".doc"));
        // The file's bytes, read as UTF-8, equal the trimmed recognised text.
        assertEquals(text.trim(), new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.UTF_8));
        assertTrue(word.isFinishing());
    }

    @Test
    public void albumPictureIsTurnedUprightByItsExifThenRecognised() throws Exception {
        grantCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Bitmap upright = textBitmap(800, 600, "ALBUM 7");
        Matrix sideways = new Matrix();
        // The page is saved turned by 270 degrees and tagged ROTATE_90; turning it 90 more gives
        // 360, upright again, so readable text means the tag was applied.
        sideways.postRotate(270);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(upright, 0, 0, 800, 600, sideways, true).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Activity_Camera camera = start(Activity_Camera.class, null);
        camera.findViewById(R.id.iv_photo_choose).performClick();
        idle();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick hides the loading indicator and shows the no-content message.
        shadowOf(camera).receiveResult(pick, Activity_Camera.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, camera.findViewById(R.id.iv_loading).getVisibility());
        assertEquals("暂无识别出内容，请重试", ((TextView) camera.findViewById(R.id.tv_result)).getText().toString());

        camera.findViewById(R.id.iv_photo_choose).performClick();
        idle();
        pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        ((TextView) camera.findViewById(R.id.tv_result)).setText(null);
        shadowOf(camera).receiveResult(pick, Activity_Camera.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String text = awaitText(camera.findViewById(R.id.tv_result));
        assertTrue(text, text.contains("ALBUM"));

        // A picker answering with a provider's URI that has no file path column.
        camera.findViewById(R.id.iv_photo_choose).performClick();
        idle();
        pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(pick, Activity_Camera.RESULT_OK,
                new Intent().setData(androidx.core.content.FileProvider.getUriForFile(camera, "com.yl.frame.fileprovider", photo)));
        idle();
        assertEquals(View.GONE, camera.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void batchTypesRecogniseEveryPageInOrder() throws Exception {
        // Batch types read their pages from the static Constant.bitmaps list, which must be set
        // before the activity starts.
        Constant.bitmaps = new ArrayList<>(Arrays.asList(textBitmap(800, 300, "FIRST"), textBitmap(800, 300, "SECOND"),
                textBitmap(800, 300, "THIRD")));
        Activity_Camera pdf = start(Activity_Camera.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Camera.class).putExtra("type", "PDF2TEXT"));
        String text = awaitText(pdf.findViewById(R.id.tv_result2));
        // Pages come back in list order, one per line, with whitespace allowed around each.
        assertTrue(text, text.matches("(?s)\\s*FIRST\\s*\\n\\s*SECOND\\s*\\n\\s*THIRD\\s*"));
        // Without camera permission the panel that asks for it goes with the hidden camera area.
        assertTrue(pdf.findViewById(R.id.tv_result2).isShown());
        // No camera permission was granted in this test, yet the permission panel stays hidden
        // along with the camera area.
        assertFalse(pdf.findViewById(R.id.ll_permission).isShown());
        // The same text is also set as the activity's result under the result extra.
        assertEquals(text, shadowOf(pdf).getResultIntent().getStringExtra("result"));
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());

        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(page)) {
            textBitmap(800, 300, "PHOTO 5").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity_Camera photo = start(Activity_Camera.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Camera.class)
                .putExtra("type", "PHOTO2TEXT").putExtra("path", page.getAbsolutePath()));
        assertTrue(awaitText(photo.findViewById(R.id.tv_result2)).contains("PHOTO"));

        Constant.bitmaps = new ArrayList<>(Arrays.asList(textBitmap(800, 300, "DOC 9")));
        Activity_Camera doc = start(Activity_Camera.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Camera.class).putExtra("type", "PDF2WORD"));
        // PDF2WORD writes a document and finishes by itself; this waits up to 30 seconds for that.
        for (int i = 0; i < 600 && !doc.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        File[] docs = doc.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertTrue(new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.UTF_8).contains("DOC"));
    }

    @Test
    public void backStepsFromCropAndResultToTheCameraThenLeaves() throws Exception {
        grantCamera();
        Activity_Camera camera = start(Activity_Camera.class, null);
        camera.findViewById(R.id.iv_camera_take).performClick();
        // Cancel on the crop view returns to the camera without leaving the screen.
        camera.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, camera.findViewById(R.id.CropImageView).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_camera_take).getVisibility());
        assertFalse(camera.isFinishing());
        // Shows the result view by hand; the first back returns to the camera and only the second
        // one finishes.
        camera.findViewById(R.id.rl_camera).setVisibility(View.GONE);
        camera.findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
        camera.onBackPressed();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rl_camera).getVisibility());
        assertFalse(camera.isFinishing());
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void exifOrientationGivesTheTurnAndTheTurnSwapsTheSides() {
        assertEquals(0, ImageUtil.exifToDegrees(ExifInterface.ORIENTATION_NORMAL));
        assertEquals(90, ImageUtil.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(180, ImageUtil.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_180));
        assertEquals(270, ImageUtil.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_270));
        Bitmap wide = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        // Angle 0 hands back the same bitmap object, checked by identity.
        assertTrue(ImageUtil.createRotateBitmap(wide, 0) == wide);
        Bitmap turned = ImageUtil.createRotateBitmap(wide, 90);
        // A 90-degree turn makes the 40x10 bitmap 10x40.
        assertEquals(10, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void uploadReportsUnreachableServersAndHttpErrors() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            textBitmap(100, 50, "X").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String base = System.getProperty("ocr.url");
        // A path the server does not serve comes back as the response "HTTP 404".
        assertEquals("HTTP 404", upload(base.replace("/ocr", "/missing"), image)[1]);
        // Binding port 0 and then closing the socket gives a port with nothing listening, so the
        // connection is refused and the state comes back false.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Object[] refused = upload("http://127.0.0.1:" + port + "/ocr", image);
        assertEquals(false, refused[0]);
    }

    /** Runs one upload and waits for its answer: {state, response}. */
    private static Object[] upload(String url, File file) throws InterruptedException {
        // The latch lets the test thread wait for the callback, which may come on another thread,
        // for 30 seconds at most.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Slot 0 takes the state and slot 1 the response; an array lets the lambda write them out.
        Object[] answer = new Object[2];
        // The progress callback ignores its values and no extra parameters are sent.
        new ProgressUploadFile().updateORC1(url, file, (total, current) -> { }, new java.util.HashMap<>(), (state, response, mark) -> {
            answer[0] = state;
            answer[1] = response;
            done.countDown();
        });
        assertTrue(done.await(30, java.util.concurrent.TimeUnit.SECONDS));
        return answer;
    }
}
