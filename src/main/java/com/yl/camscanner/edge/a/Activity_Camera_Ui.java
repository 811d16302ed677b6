/*
 * Runs a document-recognition screen: a live camera preview where the user captures and crops a
 * frame or picks an album image, which is uploaded to a recognition endpoint, with the returned
 * text shown for copying or saving as a .doc file. The intent extra "type" picks the flow:
 * PDF2TEXT, PDF2WORD and PHOTO2TEXT skip the camera and recognise Constant.bitmaps or the image at
 * the "path" extra page by page, while other values use the camera flow. onCreate calls init,
 * which inflates the layout, binds views and listeners, and queues a task that enables the shutter
 * and starts any document flow. Recognition goes through resolveDetectResult and OCRCallBack, and
 * for page lists getBitmaps chains one upload per page using the shared ocrIndex. Subclasses
 * supply returnResult, onFinish and showScreenAd.
 */
package com.yl.camscanner.edge.a;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.atech.glcamera.interfaces.FilteredBitmapCallback;
import com.atech.glcamera.views.GLCameraView;
import com.base.mclibrary.bean.BaseModel;
import com.base.mclibrary.port.InternetCallBack;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.base.mclibrary.utils.okHttp.ProgressUploadFile;
import com.edmodo.cropper.CropImageView;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.yl.camscanner.R;
import com.yl.camscanner.app.Constant;
import com.yl.camscanner.edge.util.ImageUtil;
import com.yl.camscanner.edge.util.ThreadPoolManager;
import com.yl.camscanner.edge.util.UiLog;
import com.yl.camscanner.edge.view.model.BaseResultModel;
import com.yl.camscanner.edge.view.model.OcrViewResultModel;
import com.yl.camscanner.sticker.OCRCallBack;
import com.yl.camscanner.sticker.OCRMoreCallback;
import com.yl.camscanner.utils.AppUtil;
import com.yl.camscanner.utils.FileUtil;
import com.yl.camscanner.utils.GlideLoadUtils;
import com.yl.camscanner.utils.LogK;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.app.UrlCenter;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.TitleBarUtils;
import com.yl.vlibrary.utils.aes.AESSecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Activity_Camera_Ui extends AppCompatActivity {

    /**
     * PAGE_CAMERA and PAGE_RESULT are the values held in pageCode: init sets PAGE_CAMERA, and a
     * successful single-image recognition sets PAGE_RESULT.
     */
    private static final int PAGE_CAMERA = 100;
    private static final int PAGE_RESULT = 101;
    private int pageCode;
    private RelativeLayout rl_camera;
    private LinearLayout ll_result;
    private TextView tv_copy;
    private TextView tv_result;
    private ImageView iv_photo;
    private ImageView iv_loading;
    private ImageView iv_photo2;
    private ImageView iv_loading2;
    private TextView tv_result2;
    private String type1;

    private ImageView iv_back;
    private boolean autoTakeFlag = true;
    /**
     * Matched in onRequestPermissionsResult; it shares the value 100 with INTENT_CODE_PICK_IMAGE,
     * which stays apart because permission results and activity results arrive through separate
     * callbacks.
     */
    private static final int REQUEST_PERMISSION_CODE_CAMERA = 100;
    private static final int REQUEST_PERMISSION_CODE_STORAGE = 101;

    boolean isRealtimeStatusRunning = false;

    //识别置信度阈值
    private float resultConfidence = 0.1f;

    private TextView backInPreview;
    private boolean isShowTitleBar = true;//是否显示自定义标头

    /**
     * Read only in onCreate and only when immersionBar is true, so a subclass must set it before
     * calling super.onCreate for it to have any effect.
     */
    public void setShowTitleBar(boolean showTitleBar) {
        isShowTitleBar = showTitleBar;
    }

    private boolean immersionBar = true;

    /**
     * Also read only in onCreate; when false, the title bar is left as it is, whatever
     * isShowTitleBar holds.
     */
    public void setImmersionBar(boolean immersionBar) {
        this.immersionBar = immersionBar;
    }

    public static final int MODEL_SEMANTIC_SEGMENT = 14;

    private GLCameraView mCameraView;
    private CropImageView mCropImageView = null;

    /**
     * addListener replaces this default with the intent's "type" extra, which can be null; the
     * later checks use TextUtils.isEmpty, a null test or equals on a literal, so null falls
     * through to the plain camera flow.
     */
    private   String type="2text";
    //拍照
    private ImageView ivCameraTake;
    //裁剪之后
    private ImageView ivCameraSave;
    private Handler uiHandler;


    /**
     * Volatile, so a write from any thread is seen by the shutter click handler, which ignores
     * taps while this is true.
     */
    private volatile boolean isProcessingAutoTakePicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window neither resizes nor pans when a soft keyboard opens, so the camera and result
        // layouts keep their size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (immersionBar) {
            if (isShowTitleBar) {
                TitleBarUtils.hideTitle(false, this);
            } else {
                TitleBarUtils.hideTitle(true, this);
            }
        }
        init();
    }

    /**
     * setContentView has to come before addListener because addListener finds every view by id.
     * This method also runs again from onRequestPermissionsResult after a camera grant, which
     * inflates the layout and binds the listeners a second time.
     */
    private void init() {


        uiHandler = new Handler(getMainLooper());

        pageCode = PAGE_CAMERA;

        setContentView(R.layout.scan_activity_camera_ui);
        addListener();
        onActivityCreate();
        initData();
    }

    /**
     * Even when the camera permission is already granted, the flow still goes through
     * requestPermisss, whose granted callback is what selects camera 0; without the permission, a
     * panel offers a button that starts the same request.
     */
    private void initData() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
            requestPermisss();
        } else {
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermisss();
                }
            });
        }
    }

    /**
     * onDenied does nothing, so the permission panel keeps whatever visibility initData gave it.
     */
    private void requestPermisss() {
        PermissionManager.requestPermission(Manifest.permission.CAMERA, "为了使用您的相机进行拍照预览，我们需要您的相机权限，点击确定进行权限申请。", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {

                // onGranted checks the permission again before hiding the panel, and shows the
                // panel again if the grant is not in place.
                if (XXPermissions.isGranted(Activity_Camera_Ui.this, Manifest.permission.CAMERA)) {
                    findViewById(R.id.ll_permission).setVisibility(View.GONE);

                    // switchCamera(0) runs 100 ms later on the looper of the thread that delivered
                    // onGranted, and it resets the switchCamera field that the iv_back toggle also
                    // uses.
                    Handler mainHandler = new Handler(Looper.myLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchCamera = 0;
                            mCameraView.switchCamera(switchCamera);
                        }
                    }, 100);

                } else {
                    findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onDenied() {

            }
        });

    }
    /**
     * The executor task only hops back to the UI thread, and that runs after onCreate returns. The
     * constructor sets model to MODEL_OCR and nothing changes it, so the posted block always marks
     * the model loaded, clears the shutter tint and starts any document flow.
     */
    private void onActivityCreate() {

        ThreadPoolManager.executeSingle(() -> {

            runOnUiThread(() -> {
                if (model == MODEL_OCR) {
                    modelLoadStatus = true;
                    updateTakePictureButtonStatus();
                }
            });

        });
    }

    private boolean modelLoadStatus = false;

    /**
     * Example: type "PHOTO2TEXT" decodes the file at the "path" extra into a one-item list, while
     * "PDF2TEXT" and "PDF2WORD" recognise Constant.bitmaps as already filled elsewhere. Any other
     * value, including null, only updates the tint.
     */
    private void updateTakePictureButtonStatus() {
        setTakePictureButtonAvailable(modelLoadStatus);
        if(!TextUtils.isEmpty(type)){
            LogK.e("type_type="+type);
            switch (type){
                case "PDF2TEXT":
                case "PDF2WORD":
                    showResultPages(Constant.bitmaps);
                    break;
                case "PHOTO2TEXT":
                    List<Bitmap> bitmaps=new ArrayList<>();
                    bitmaps.add(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
                    showResultPages(bitmaps);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * modify take picture button status
     *
     * @param available available
     */
    protected void setTakePictureButtonAvailable(boolean available) {
        // Returns quietly if the view has not been bound yet by addListener.
        if (null == ivCameraTake) {
            return;
        }
        // Only the tint changes. The shutter click handler never reads modelLoadStatus, so a grey
        // button still takes pictures.
        if (available) {
            ivCameraTake.setColorFilter(null);
        } else {
            ivCameraTake.setColorFilter(Color.GRAY);
        }
    }

    /**
     * Shows or hides the single-result loader from any thread. Hiding also writes the no-result
     * prompt into tv_result, so it is used only when an album pick is cancelled or its EXIF data
     * cannot be read, not after a success.
     */
    private void toggleLoading(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    iv_loading.setVisibility(View.VISIBLE);
                } else {
                    iv_loading.setVisibility(View.GONE);
                    tv_result.setText("暂无识别出内容，请重试");
                }
            }
        });
    }

    /**
     * onActivityResult matches this code to route the picked image.
     */
    private static final int INTENT_CODE_PICK_IMAGE = 100;

    private void openAlum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, INTENT_CODE_PICK_IMAGE);
    }

    /**
     * Called on the UI thread from doSaveNext and onActivityResult. showScreenAd runs first; the
     * "save to Word" label is set only for type "2word" with a non-null bitmap.
     */
    private void showResultPage(Bitmap bitmap) {
        showScreenAd();
        if (null != bitmap) {
            if (!TextUtils.isEmpty(type)) {
                if ("2word".equals(type)) {
                    tv_copy.setText("保存至Word");
                }
            }
        }
        ThreadPoolManager.executeSingle(new Runnable() {
            @Override
            public void run() {

                // The panel switch is posted to the UI thread before the upload starts on the
                // worker thread, so the photo and loading animation are in place while the request
                // is in flight.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_result.setText(null);
                        rl_camera.setVisibility(View.GONE);
                        ll_result.setVisibility(View.VISIBLE);
                        iv_loading.setVisibility(View.VISIBLE);
                        GlideLoadUtils.loadResource(Activity_Camera_Ui.this, getResources().getDrawable(R.mipmap.image_loading), iv_loading);
                        iv_photo.setImageBitmap(bitmap);
                    }
                });

                resolveDetectResult(bitmap, new OCRCallBack() {
                    // Empty text becomes the no-result message and hides the copy button. pageCode
                    // becomes PAGE_RESULT only on this path.
                    @Override
                    public void success(final String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_loading.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(s)) {
                                    tv_result.setText(s);
                                    tv_copy.setVisibility(View.VISIBLE);
                                } else {
                                    tv_result.setText("暂无识别结果");
                                    tv_copy.setVisibility(View.GONE);
                                }
                                pageCode = PAGE_RESULT;
                            }
                        });
                    }

                    // The error path only shows a toast; the result panel stays visible with
                    // whatever loader state resolveDetectResult left.
                    @Override
                    public void error(String msg) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Activity_Camera_Ui.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }


        });


    }

    /**
     * ocrIndex is reset here, before the worker starts getBitmaps, because getBitmaps reads that
     * shared index. For types other than the three document types, the method only clears
     * tv_result2. Otherwise it hides both the camera and the single-result panels and previews the
     * first page while the pages are recognised.
     */
    private void showResultPages(final List<Bitmap> bitmaps) {
        tv_result2.setText(null);
        ocrIndex = 0;
        if ("PDF2TEXT".equals(type) || "PDF2WORD".equals(type) || "PHOTO2TEXT".equals(type)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_camera.setVisibility(View.GONE);
                    ll_result.setVisibility(View.GONE);
                    iv_loading2.setVisibility(View.VISIBLE);
                    iv_photo2.setImageBitmap(bitmaps.get(0));
                }
            });

            ThreadPoolManager.executeSingle(new Runnable() {
                @Override
                public void run() {
                    getBitmaps(null, bitmaps, new OCRMoreCallback() {
                        @Override
                        public void success(String s) {
                            // returnResult gets the full joined text on the thread that delivers
                            // the callback, before the UI is updated.
                            returnResult(s);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogK.e(s);
                                    iv_loading2.setVisibility(View.GONE);
                                    iv_photo2.setVisibility(View.GONE);
                                    tv_result2.setVisibility(View.VISIBLE);
                                    // PDF2WORD text is not shown; saveDoc writes it to a file and
                                    // then calls onFinish. PDF2TEXT and PHOTO2TEXT show it in
                                    // tv_result2 with the copy button.
                                    if (!TextUtils.isEmpty(s)) {
                                        if ("PDF2TEXT".equals(type)) {
                                            tv_result2.setText(s);
                                            tv_copy.setVisibility(View.VISIBLE);
                                        } else if ("PDF2WORD".equals(type)) {
                                            saveDoc(s);
                                        } else if ("PHOTO2TEXT".equals(type)) {
                                            tv_result2.setText(s);
                                            tv_copy.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tv_result2.setText("暂无识别结果");
                                        tv_copy.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }

                        // One failed page ends the whole chain. Text from earlier pages is
                        // dropped, and only a generic toast appears.
                        @Override
                        public void failed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Activity_Camera_Ui.this, "未知错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            });

        }

    }



    /**
     * Index of the page now being recognised, shared across the recursive getBitmaps calls;
     * showResultPages resets it to 0 and each successful page advances it.
     */
    int ocrIndex = 0;

    //逐张识别图片，并把结果依次拼接
    private String getBitmaps(final String s, final List<Bitmap> bitmaps, final OCRMoreCallback ocrMoreCallback) {
        // A one-element array lets the anonymous callback replace the running text. The empty
        // check on the first page keeps a null start from turning into the text "null".
        final String[] s1 = {s};
        resolveDetectResult(bitmaps.get(ocrIndex), new OCRCallBack() {
            @Override
            public void success(String s) {
                if (TextUtils.isEmpty(s1[0])) {
                    s1[0] = s;
                } else {
                    s1[0] = s1[0] + s;
                }
                // Example with three pages returning "A", "B" and "C": index 0 gives "A", index 1
                // gives "AB", and at index 2, which equals size minus one, success receives "ABC",
                // with no separator between pages. Each page starts only inside the previous
                // page's callback, so the uploads run one at a time.
                if (ocrIndex == bitmaps.size() - 1) {
                    ocrMoreCallback.success(s1[0]);
                } else {
                    ocrIndex++;
                    getBitmaps(s1[0], bitmaps, ocrMoreCallback);
                }

            }

            @Override
            public void error(String msg) {
                ocrMoreCallback.failed();

            }
        });
        // The result is delivered only through the callback; the return value is always null.
        return null;
    }

    private void addListener() {
        // type is read first because the visibility branch below depends on it.
        type=getIntent().getStringExtra("type");
        ivCameraTake = findViewById(R.id.iv_camera_take);
        ivCameraSave = findViewById(R.id.iv_camera_save);
        iv_back = findViewById(R.id.iv_back);
        iv_loading = findViewById(R.id.iv_loading);
        iv_photo = findViewById(R.id.iv_photo);
        tv_copy = findViewById(R.id.tv_copy);
        tv_result = findViewById(R.id.tv_result);
        tv_result.setMovementMethod(ScrollingMovementMethod.getInstance());
        rl_camera = findViewById(R.id.rl_camera);
        ll_result = findViewById(R.id.ll_result);
        albumSelectButton = findViewById(R.id.iv_photo_choose);


        iv_photo2 = findViewById(R.id.iv_photo2);
        iv_loading2 = findViewById(R.id.iv_loading2);
        tv_result2 = findViewById(R.id.tv_result2);
        tv_result2.setMovementMethod(ScrollingMovementMethod.getInstance());

        // For the PDF types, the camera and single-result panels are hidden at once and the second
        // loader shows its animation; PHOTO2TEXT does the same directly, because onCreate already
        // runs on the UI thread.
        if ("PDF2TEXT".equals(type) || "PDF2WORD".equals(type)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_camera.setVisibility(View.GONE);
                    ll_result.setVisibility(View.GONE);
                    iv_loading2.setVisibility(View.VISIBLE);
                    GlideLoadUtils.loadResource(Activity_Camera_Ui.this, getResources().getDrawable(R.mipmap.image_loading), iv_loading2);
                }
            });
        } else if ("PHOTO2TEXT".equals(type)) {
            rl_camera.setVisibility(View.GONE);
            ll_result.setVisibility(View.GONE);
            iv_loading2.setVisibility(View.VISIBLE);
            GlideLoadUtils.loadResource(Activity_Camera_Ui.this, getResources().getDrawable(R.mipmap.image_loading), iv_loading2);
        }

        backInPreview = findViewById(R.id.tv_cancel);
        backInPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });


        mCameraView = findViewById(R.id.mCameraView);
        mCropImageView = findViewById(R.id.CropImageView);
        // The captured frame is stored in the bitmap field and shown in the crop view, and the
        // shutter is swapped for the confirm button, so cropping and recognition wait for confirm.
        ivCameraTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isProcessingAutoTakePicture) {
                    return;
                }

                mCameraView.takePicture(new FilteredBitmapCallback() {
                    @Override
                    public void onData(final Bitmap bitmap) {
                        Activity_Camera_Ui.this.bitmap = bitmap;
                        mCropImageView.setImageBitmap(bitmap);
                        mCropImageView.setVisibility(View.VISIBLE);
                        ivCameraTake.setVisibility(View.GONE);
                        ivCameraSave.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // The confirm dialog is stored in the shared dialog field so that doSaveNext can dismiss
        // it after recognition starts.
        ivCameraSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new CustomCancelDialog(Activity_Camera_Ui.this, "点击确定按钮去识别 ", new CustomCancelDialog.Listener() {
                    @Override
                    public void callBack() {
                        doSaveNext();
                    }
                });
                dialog.show();

            }
        });
        // Each tap flips switchCamera between 0 and 1 and passes the new value to the camera view.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchCamera == 0) {
                    switchCamera = 1;
                } else {
                    switchCamera = 0;
                }
                mCameraView.switchCamera(switchCamera);
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!TextUtils.isEmpty(tv_result.getText().toString().trim())) {
                    if ("2word".equals(type)) {
                        toDoc(tv_result.getText().toString().trim());
                    } else {
                        AppUtil.copy(Activity_Camera_Ui.this, tv_result.getText().toString().trim());
                        Toast.makeText(Activity_Camera_Ui.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }

                } else if (!TextUtils.isEmpty(tv_result2.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(type)) {
                        if ("PDF2TEXT".equals(type) || "PHOTO2TEXT".equals(type)) {
                            AppUtil.copy(Activity_Camera_Ui.this, tv_result2.getText().toString().trim());
                            Toast.makeText(Activity_Camera_Ui.this, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The shutter starts grey; the task queued by onActivityCreate clears the tint after
        // onCreate returns.
        setTakePictureButtonAvailable(false);
        albumSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown before the permission check; onActivityResult hides it on a
                // cancelled pick or unreadable EXIF data.
                toggleLoading(true);
                requestPermissionAlbum();
            }
        });

    }

    /**
     * The cropped image is also stored in Constant.bitmap, which other code shares. Any exception
     * in the block is printed and skips the remaining steps, including showResultPage and the
     * dialog dismiss.
     */
    protected void doSaveNext() {

        try {

            mCropImageView.setVisibility(View.GONE);
            ivCameraTake.setVisibility(View.VISIBLE);
            ivCameraSave.setVisibility(View.GONE);
            Bitmap bitmap2 = mCropImageView.getCroppedImage();

            Constant.bitmap=bitmap2;
            bitmap=bitmap2;
            showResultPage(bitmap2);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    CustomCancelDialog dialog;

    private void toDoc(final String s_doc) {
        dialog = new CustomCancelDialog(Activity_Camera_Ui.this, "保存至word？ ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {

                saveDoc(s_doc);

            }
        });
        dialog.show();

    }

    /**
     * FileUtil.createFile writes the text under a ".doc" name and returns its path. On the UI
     * thread, the path then goes to the media scanner so the file gets indexed, appears in a long
     * toast, and onFinish receives the current type.
     */
    private void saveDoc(String s_doc) {
        final String path = FileUtil.createFile(this, s_doc, ".doc");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MediaScannerConnection.scanFile(Activity_Camera_Ui.this, new String[]{path}, null, null);
                Toast.makeText(Activity_Camera_Ui.this, "保存word成功，路径" + path, Toast.LENGTH_LONG).show();
                onFinish(type);
            }
        });
    }

    private ImageView albumSelectButton;

    /**
     * Uploads one image and reports the recognised text or an error through callBack. The callback
     * can arrive on a non-UI thread, which is why every caller wraps its view changes in
     * runOnUiThread.
     */
    private void resolveDetectResult(Bitmap bitmap, final OCRCallBack callBack) {
        // Callers run this on a worker thread; the view is changed on the main thread.
        runOnUiThread(() -> iv_loading.setVisibility(View.VISIBLE));
        // The cache file is named after the current Unix time in seconds, so two uploads in the
        // same second reuse one path; saveBitmapToLocal deletes an existing file before writing.
        String fileName=saveBitmapToLocal(bitmap,System.currentTimeMillis()/1000+".png");
        System.out.println("fileName=="+fileName);
        ProgressUploadFile progressUploadFile=new ProgressUploadFile();
        Map<String,String> headMap=new HashMap<String, String>();
        // The token header carries that same seconds value as a string, encrypted with
        // AESSecurityUtil.
        String token=System.currentTimeMillis()/1000+"";
        headMap.put("token", AESSecurityUtil.getInstance().encrypt(""+token));
        progressUploadFile.updateORC1(UrlCenter.ORCUPLOAD, new File(fileName),
                new ProgressUploadFile.ReqProgressCallBack() {
                    @Override
                    public void onProgress(long total, long current) {
                        System.out.println("onProgress==="+current+"/"+total);
                    }
                }, headMap, new InternetCallBack() {
                    @Override
                    public void onGetting(Boolean state, String response,int mark) {
                        // On a delivered response, the loader is hidden before parsing, whatever
                        // the parsed code turns out to be.
                        if(state){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_loading.setVisibility(View.GONE);
                                }
                            });
                            System.out.println("result==="+response);
                            // A code of 0 means success, and the recognised text is read from msg.
                            // Any other code passes msg on as the error, or a generic message when
                            // msg is empty or parsing gave null.
                            BaseModel<String> model= (BaseModel)JsonPraise.jsonToObj(response,new TypeToken<BaseModel<String>>() {});
                            if(null!=model&&model.code==0){
                                callBack.success(model.msg);
                            }else{
                                if(null!=model){
                                    if(!TextUtils.isEmpty(model.msg)){
                                        callBack.error(model.msg);
                                    }else{
                                        callBack.error("未知错误。");
                                    }
                                }else{
                                   callBack.error("未知错误。");
                                }

                            }
                        }else{
                            // When the request itself fails, only the error callback runs, and the
                            // loader is not hidden here.
                            callBack.error("请求失败");
                        }

                    }
                });




    }


    /**
     * The bitmap first goes through Utils.compressBitmap and is then written as PNG into the app
     * cache directory. PNG is lossless, so Android ignores the quality value 60. Returns the
     * absolute path, or null on IOException; finally flushes and closes the stream after the
     * return value is computed.
     */
    public String saveBitmapToLocal(Bitmap bm,String fileName) {
        bm=Utils.compressBitmap(bm,900);
        String filePath=getApplication().getCacheDir().getPath();
        File file = new File(filePath, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 60, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Keeps results whose confidence is strictly above the threshold and numbers the kept entries
     * from 1. Example with threshold 0.1 and confidences 0.05, 0.3 and 0.1: only 0.3 is kept, as
     * entry 1, because 0.1 is not greater than 0.1.
     */
    private List<OcrViewResultModel> filterOcrListByConfidence(final List<OcrViewResultModel> srcList,
                                                               final float showThreshold) {
        List<OcrViewResultModel> filterList = new ArrayList<OcrViewResultModel>();
        int idx = 0;
        for (int i = 0; i < srcList.size(); ++i) {
            final OcrViewResultModel result = srcList.get(i);
            if (result.getConfidence() > showThreshold) {
                final OcrViewResultModel showResult =
                        new OcrViewResultModel(++idx, result.getName(), result.getConfidence(), result.getBounds());
                filterList.add(showResult);
            }
        }
        return filterList;
    }

    /**
     * Joins names in order and adds a newline only after a name ending with the full-width period
     * "。". Example: "A。", "B" and "C" give "A。\nBC". The text also goes to returnResult before it
     * is returned.
     */
    private String fillDetectList(final List<? extends BaseResultModel> resultModelList) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < resultModelList.size(); i++) {
            stringBuffer.append(resultModelList.get(i).getName());
            if (resultModelList.get(i).getName().endsWith("。")) {
                stringBuffer.append("\n");
            }


        }
        returnResult(stringBuffer.toString());
        return stringBuffer.toString();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request code is handled. A denial closes the activity, and a grant
        // reruns init.
        if (requestCode == REQUEST_PERMISSION_CODE_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "请允许相机权限", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                init();

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                // data is read only when the result is RESULT_OK; getRealPathFromURI turns the URI
                // into a file path.
                final String picturePath = getRealPathFromURI(data.getData());
                UiLog.info("pick image url: " + picturePath);
                Bitmap bitmap = readFile(picturePath);
                //获取相册中图片的角度
                try {
                    ExifInterface exif = null;
                    exif = new ExifInterface(picturePath);
                    // The EXIF orientation is converted to degrees, and the picked image is
                    // rotated upright before recognition. If the EXIF data cannot be read, the
                    // method returns without sending the image, and the loading state ends with
                    // the no-result message.
                    int angle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    int rotate = ImageUtil.exifToDegrees(angle);
                    Bitmap rotatedBitmap = ImageUtil.createRotateBitmap(bitmap, rotate);
                    showResultPage(rotatedBitmap);
                } catch (IOException e) {
                    toggleLoading(false);
                    return;
                }
            } else {
                toggleLoading(false);
            }
        }
    }

    /**
     * Returns null when the file is missing, and BitmapFactory.decodeStream also returns null for
     * data it cannot decode. The stream is closed in finally either way.
     */
    private Bitmap readFile(String picturePath) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(picturePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            UiLog.info("pick image success");
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Resolves the picked URI to a file path through the DATA column. If the query fails, returns
     * no cursor, no row or no DATA column, it falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, null, null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String imagePath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
            return imagePath;
        }
    }

    /**
     * Requests the storage permission from LConstant only when it is missing. A denial shows a
     * toast, and the picker is not opened.
     */
    private void requestPermissionAlbum() {
        if (!XXPermissions.isGranted(Activity_Camera_Ui.this, LConstant.getStoreReadPermission())) {
            PermissionManager.requestPermission(LConstant.getStoreReadPermission(), "为了获取您本地的相册文件，我们需要获取您的文件存储权限。请点击确定进行授权", new PermissionManager.PermissionCallBack() {
                @Override
                public void onGranted() {
                    openAlum();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(Activity_Camera_Ui.this, "请允许存储权限", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            openAlum();
        }

    }

    /**
     * Receives the joined text from multi-page recognition and from fillDetectList.
     */
    public abstract void returnResult(String string);
    /**
     * For the three document types, back leaves the screen at once. Otherwise it undoes one step,
     * based on what is visible: the crop view goes back to the live preview, the camera panel
     * leaves the screen, and the result panel returns to the camera panel with the copy button
     * hidden. If none of them is visible, nothing happens.
     */
    private void back() {
        if(type!=null&&("PDF2TEXT".equals(type)||"PDF2WORD".equals(type)||"PHOTO2TEXT".equals(type))){
            super.onBackPressed();
        }else{
            if(mCropImageView.getVisibility()==View.VISIBLE){
                mCropImageView.setVisibility(View.GONE);
                mCameraView.setVisibility(View.VISIBLE);
                ivCameraSave.setVisibility(View.GONE);
                ivCameraTake.setVisibility(View.VISIBLE);
            }else if(rl_camera.getVisibility()==View.VISIBLE){
                super.onBackPressed();
            }else if(ll_result.getVisibility()==View.VISIBLE){
                tv_copy.setVisibility(View.GONE);
                ll_result.setVisibility(View.GONE);
                rl_camera.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Clears isRealtimeStatusRunning and then hands off to back, so the system back key and
        // the cancel button share one path.
        isRealtimeStatusRunning = false;
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRealtimeStatusRunning = false;
        autoTakeFlag = false;
    }


    /**
     * 摄像头Id
     **/
    private int switchCamera = 0;
    /**
     * Holds the last captured frame and, after confirm, the cropped image.
     */
    Bitmap bitmap;

    /**
     * The constructor runs after the field initializers, so model already equals MODEL_OCR when
     * this assignment runs.
     */
    public Activity_Camera_Ui() {
        model = MODEL_OCR;
    }

    /**
     * The only model value the code assigns; onActivityCreate compares model against it.
     */
    private final int MODEL_OCR = 100;
    private int model = MODEL_OCR;

    private int actionType = ACTION_TYPE_TAKE;

    private static final int ACTION_TYPE_TAKE = 1;




    /**
     * Called with the current type after a .doc file has been saved.
     */
    protected abstract void onFinish(String type);

    /**
     * Called at the start of every showResultPage, before recognition starts.
     */
    protected abstract void showScreenAd();


    private boolean isInitializing = false;

    String SERIAL_NUM = "XXXX-XXXX-XXXX-XXXX";

    private boolean hasOnlineApi = false;


    protected boolean canAutoRun = false;

}
