/*
 * Shows a modal progress dialog for one RxFFmpeg job and turns the library's progress, finish,
 * cancel and error callbacks into Handler messages. The message's what picks the branch: 1 is
 * progress, 2 is an end code (0 finish, 1 cancel, 2 error) and 3 restores the minimize label. The
 * handler updates the dialog's views and the floating-window callback. Every sent message is
 * copied into lastMsg, so it can be replayed when the dialog is built or minimized. Progress state
 * is static, so all instances share it and each constructor resets it; once a job ends, the
 * callback is cleared and later messages are dropped.
 */
package com.yl.videocut.cut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.mclibrary.utils.currency.Utils;
import com.yl.videocut.R;
import com.yl.videocut.cut.util.FlotWindowUtils;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.LogKK;
import com.yl.videocut.works.activity.Cut_Activity_AudioScan;
import com.yl.videocut.works.activity.Cut_Activity_Photo_Works;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LApp;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CutRxFFmpegSubscriber extends RxFFmpegSubscriber {

    /**
     * Last percentage shown. It is static, so every instance shares it, and each constructor
     * resets it to 0; in simulated mode it is the only source of the shown value.
     */
    static int lastProgress;

    private String type;

    private String fileName;
    private CustomCancelDialog dialog;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvToWorks;

    /**
     * Set when a progress message of 99 arrives while lastProgress is still 0. From then on the
     * incoming values are ignored and a random climb is shown instead.
     */
    static boolean isFalseProgress = false;
    FlotWindowUtils.FlatCallBack callBack;

    /**
     * Last value passed to onProgress. It stays -1 until the library reports progress, and the
     * 20-second check treats any value of 0 or below as no progress.
     */
    private int speed = -1;

    /**
     * Copy of the most recently sent message. It is replayed by showProgressDialog and after
     * minimizing, so the dialog or floating window catches up with the current state.
     */
    Message lastMsg = null;

    private Context mActivity;
    private String typeText;

    /**
     * Paths removed by deleteFiles when the job finishes, is cancelled or fails.
     */
    private List<String> deletePhotos;

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created this subscriber.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Nothing is drawn until setCallBack has been called. Once an end branch clears
            // callBack, every later message, replays included, is dropped here.
            if (callBack == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    int progress = data.getInt("progress");
                    // a jump straight to 99 means real progress is unavailable, so simulate it
                    if (lastProgress == 0 && progress == 99) {
                        isFalseProgress = true;
                    }
                    if (isFalseProgress) {
                        // Each message adds 1 to 3. Example: from 0, the first 99 gives 1 to 3,
                        // and after 33 to 99 messages the value sticks at the 99 cap; completion
                        // is shown only through the what 2 branch.
                        lastProgress = lastProgress + new Random().nextInt(3) + 1;
                        if (lastProgress > 99) {
                            lastProgress = 99;
                        }
                        if (callBack != null) {
                            callBack.changeProgress(lastProgress);
                        }
                        tvContent.setText(typeText + "进度 " + lastProgress + "%");
                    } else {
                        if (callBack != null) {
                            callBack.changeProgress(progress);
                        }
                        // Real progress is stored so that a later 99 does not start simulation,
                        // because simulation only starts from 0.
                        lastProgress = progress;
                        tvContent.setText(typeText + "进度 " + progress + "%");
                    }

                    break;
                case 2:
                    int onProgress = 0;
                    try {
                        onProgress = data.getInt("onProgress");
                        System.out.println("0x002onProgress===" + onProgress + " fileName==" + fileName);
                        // Code 0 is success. The floating window is finished and the inputs
                        // deleted, then the dialog switches to a done state with a confirm button
                        // and a link to the works screens.
                        if (onProgress == 0) {
                            if (callBack != null) {
                                callBack.onFinish();
                                deleteFiles();
                                // Clearing the callback makes the early return drop any further
                                // messages for this job.
                                callBack = null;
                            }
                            tvContent.setText(typeText + "完成，可以在"+"我的作品库查看");
                            LogKK.e("完成，可以在"+"我的作品库查看");

                            tvCancel.setVisibility(View.GONE);
                            tvConfirm.setVisibility(View.VISIBLE);
                            tvConfirm.setText("确定");
                            tvToWorks.setVisibility(View.VISIBLE);
                            // The output path goes through CutFileUtil.sendBroadcastFile; .mp3 and
                            // .mp4 outputs also go through sendBroadcastFileMp3.
                            if (!TextUtils.isEmpty(fileName)){
                                CutFileUtil.sendBroadcastFile(mActivity,new File(fileName));
                            }
                            if (!TextUtils.isEmpty(fileName) && (fileName.endsWith(".mp3") || fileName.endsWith(".mp4"))){
                                CutFileUtil.sendBroadcastFileMp3(mActivity,new File(fileName));
                            }
                        } else if (1 == onProgress) {


                            // Code 1 is cancel. The partial output is deleted first, then the
                            // callback is ended with onFinish rather than onError, the FFmpeg run
                            // is stopped, and the dialog closes with a toast.
                            if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
                                new File(fileName).delete();
                            }
                            if (callBack != null) {
                                callBack.onFinish();
                                deleteFiles();
                                callBack = null;
                            }

                            // Stops the running command through the shared RxFFmpegInvoke
                            // instance.
                            RxFFmpegInvoke.getInstance().exit();
                            tvContent.setText(typeText + "取消");
                            if (!TextUtils.isEmpty(fileName))
                                CutFileUtil.rename(new File(fileName),System.currentTimeMillis()+"");
                            if (dialog != null) {
                                dialog.cancel();
                                Toast.makeText(mActivity, typeText + "已取消", Toast.LENGTH_SHORT).show();
                            }
                        } else if (2 == onProgress) {
                            // Code 2 is failure. The run is stopped, the inputs deleted and the
                            // callback told onError; unlike cancel, the dialog stays open with
                            // only a confirm button.
                            RxFFmpegInvoke.getInstance().exit();
                            if (callBack != null) {
                                deleteFiles();
                                callBack.onError();
                                callBack = null;
                            }
                            tvContent.setText(typeText + "失败");
                            if (!TextUtils.isEmpty(fileName))
                                CutFileUtil.rename(new File(fileName),System.currentTimeMillis()+"");
                            if (tvCancel != null) {
                                tvCancel.setVisibility(View.GONE);
                            }
                            if (tvConfirm != null) {
                                tvConfirm.setText("确定");
                                tvConfirm.setVisibility(View.VISIBLE);
                            }

                        }

                    } catch (Exception e) {
                        // Any exception in these branches is printed and swallowed, and the dialog
                        // is left as it was.
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    // Sent by onProgress before each progress update, so the right button reads
                    // minimize while the job runs.
                    tvConfirm.setText("最小化");
                    break;
            }
        }
    };

    /**
     * Messages have no effect until this is set; see the check in handleMessage.
     */
    public void setCallBack(FlotWindowUtils.FlatCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Builds the dialog on the current top activity, which also becomes mActivity for the messages
     * and the works screens. The dialog cannot be dismissed by touching outside it or by the back
     * key.
     */
    public void showProgressDialog() {
        mActivity = LApp.getActivityTop();
        dialog = new CustomCancelDialog(mActivity, new CustomCancelDialog.ListenerCut() {
            @Override
            public void callBack(boolean ok) {
                // The left button cancels the job. The right button only acts while it reads
                // minimize: it hands off to the floating window and replays the last message so
                // that window shows the current progress.
                if (!ok) {
                    onCancel();
                } else {
                    if (tvConfirm.getText().equals("最小化")) {
                        if (callBack != null) {
                            callBack.smallWindow();
                            if (lastMsg != null) {
                                sendMessage(lastMsg);
                            }
                        }

                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The views are looked up after show(). The handler writes to them, so messages must not
        // be handled before this method has run.
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvContent = dialog.findViewById(R.id.tv_content);
        tvCancel = dialog.findViewById(R.id.tv_left);
        tvConfirm = dialog.findViewById(R.id.tv_right);
        tvToWorks = dialog.findViewById(R.id.tv_to_works);

        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("最小化");
        tvTitle.setVisibility(View.VISIBLE);
        // Title and content default to the GIF wording. A type not matched below keeps that
        // wording and leaves typeText unset.
        tvTitle.setText("转换为GIF");
        tvContent.setText("转换进度 " + lastProgress + "%");
        // Each known type sets the dialog title and the verb typeText, which prefixes every
        // progress and result text.
        if ("togif".equals(type)) {
            tvTitle.setText("转换为GIF");
            typeText = "转换";
        } else if ("gain_audio".equals(type)) {
            tvTitle.setText("提取音频");
            typeText = "提取";
        } else if ("photo2video".equals(type)) {
            tvTitle.setText("转为视频");
            typeText = "转视频";
        } else if ("addvideo".equals(type)) {
            tvTitle.setText("拼接视频");
            typeText = "拼接";
        } else if ("upend_audio".equals(type)) {
            tvTitle.setText("倒放视频");
            typeText = "倒放";
        } else if ("video_mirror".equals(type)) {
            tvTitle.setText("视频镜像");
            typeText = "镜像转换";
        } else if ("gain_video".equals(type)) {
            tvTitle.setText("提取视频");
            typeText = "提取";
        } else if ("bg_audio".equals(type)) {
            tvTitle.setText("添加背景音频");
            typeText = "添加音频";
        } else if ("choose_photo_watermark".equals(type)) {
            tvTitle.setText("添加水印");
            typeText = "添加";
        } else if ("video_rotation".equals(type)) {
            tvTitle.setText("视频旋转");
            typeText = "保存";
        } else if ("add_audio".equals(type)) {
            tvTitle.setText("音频拼接");
            typeText = "拼接";
        }
        else if ("sizing".equals(type)) {
            tvTitle.setText("视频裁剪");
            typeText = "裁剪";
        } else if ("cut_time".equals(type)) {
            tvTitle.setText("时长裁剪");
            typeText = "裁剪";
        } else if ("audio_cut_time".equals(type)) {
            tvTitle.setText("时长裁剪");
            typeText = "裁剪";
        } else if ("cut_compress".equals(type)) {
            tvTitle.setText("视频压缩");
            typeText = "压缩";
        } else if ("cut_pts".equals(type)) {
            tvTitle.setText("视频变速");
            typeText = "变速";
        } else if ("cut_m3u8".equals(type)) {
            tvTitle.setText("m3u8转mp4");
            typeText = "转换";
        } else if ("cut_change".equals(type)) {
            tvTitle.setText("格式转换");
            typeText = "转换";
        }

        if (!TextUtils.isEmpty(typeText)) {
            tvContent.setText(typeText + "进度 " + lastProgress + "%");
            if (!isFalseProgress) {
                tvContent.setText(typeText + "进度 " + lastProgress + "%");
            }
        }

        // report an error if no progress has arrived after 20 seconds
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speed <= 0) {
                    onError("error");
                }
            }
        }, 1000 * 20);

        tvToWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the works screen by type: video types, audio types, or the GIF list. A
                // type not listed, or none (the context-only constructor), opens nothing, but the
                // dialog still closes.
                if (type == null) {
                    dialog.cancel();
                    return;
                }
                if (type.equals("addvideo") || type.equals("cut_m3u8")
                        || type.equals("cut_change")
                        || type.equals("sizing")
                        || type.equals("cut_time")
                        || type.equals("cut_pts")
                        || type.equals("cut_compress") || type.equals("photo2video")
                        || type.equals("video_rotation")
                        || type.equals("bg_audio")
                        || type.equals("upend_audio")
                        || type.equals("video_mirror")
                        || type.equals("choose_photo_watermark")
                        || type.equals("gain_video")) {
                    Intent intent = new Intent(mActivity, Cut_Activity_VideoSacn.class);
                    mActivity.startActivity(intent);
                } else if (type.equals("gain_audio") || type.equals("add_audio")|| type.equals("audio_cut_time")) {
                    Intent intent = new Intent(mActivity, Cut_Activity_AudioScan.class);
                    mActivity.startActivity(intent);
                } else if (type.equals("togif")) {
                    Intent intent = new Intent(mActivity, Cut_Activity_Photo_Works.class);
                    intent.putExtra("type", "cut_photo" );
                    mActivity.startActivity(intent);
                }
                dialog.cancel();
            }
        });
        // Replays the last state, so callbacks that arrived before the dialog existed are
        // reflected in it.
        if (lastMsg != null) {
            sendMessage(lastMsg);
        }
    }

    @Override
    public void onFinish() {
        // The library's completion becomes end code 0 in the handler.
        cancelProgressDialog(0);
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // Recorded before anything else, so the 20-second check sees it even when mActivity is
        // null.
        speed = progress;
        try {
            LogKK.e("进度= " + progress + " " + (progressTime / 1E06) + "秒");
            if (mActivity != null) {
                Message message = new Message();
                message.what = 3;
                sendMessage(message);

                // Values of 0 and below are skipped, and 100 and above are shown as 99, so 100% is
                // never displayed here. Example: 100 becomes 99, and 45 stays 45.
                if (progress >= 1) {
                    if (progress < 100) {
                        setProgressDialog(progress);
                    } else {
                        setProgressDialog(99);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancel() {
        // Sends code 1 only when a top activity was found; the dialog's cancel button takes this
        // same path.
        if (mActivity != null) {
            cancelProgressDialog(1);
        }
    }

    @Override
    public void onError(String message) {
        Log.e("qyh", "message===" + message);
        // Sends code 2; the message text is only logged.
        if (mActivity != null) {
            cancelProgressDialog(2);
        }

    }

    /**
     * Resets the shared progress state and opens the dialog at once.
     */
    public CutRxFFmpegSubscriber(Context context, String type) {
        isFalseProgress = false;
        lastProgress = 0;
        mActivity = LApp.getActivityTop();
        this.type = type;
        LogKK.e("dialog == null " + (dialog == null));
        if (dialog == null) {
            showProgressDialog();
        }

    }

    /**
     * Without a type, no title or verb is chosen, and the works link only closes the dialog.
     */
    public CutRxFFmpegSubscriber(Context context) {
        mActivity = LApp.getActivityTop();
        isFalseProgress = false;
        lastProgress = 0;
        LogKK.e("dialog == null " + (dialog == null));
        if (dialog == null) {
            showProgressDialog();
        }
    }


    /**
     * Resets the shared state but does not open the dialog. showProgressDialog must be called
     * before progress reaches the handler, which writes to the dialog's views.
     */
    public CutRxFFmpegSubscriber(Context context, String type, String fileName) {
        isFalseProgress = false;
        lastProgress = 0;
        mActivity = LApp.getActivityTop();
        this.type = type;
        this.fileName = fileName;
        LogKK.e("dialog == null " + (dialog == null));
    }

    /**
     * Works like the three-argument form and also takes the paths that deleteFiles removes when
     * the job ends. The dialog is not opened here either.
     */
    public CutRxFFmpegSubscriber(Context context, String type, List<String> deletePhotos, String fileName) {
        isFalseProgress = false;
        lastProgress = 0;
        this.deletePhotos = deletePhotos;
        mActivity = LApp.getActivityTop();
        this.type = type;
        this.fileName = fileName;
        LogKK.e("dialog == null " + (dialog == null));
    }

    /**
     * Opens the dialog at once and keeps fileName for the result broadcasts and for the cleanup on
     * cancel or failure.
     */
    public CutRxFFmpegSubscriber(String type,String fileName) {
        isFalseProgress = false;
        lastProgress = 0;
        mActivity = LApp.getActivityTop();
        this.type = type;
        this.fileName = fileName;
        LogKK.e("dialog == null " + (dialog == null));
        if (dialog == null) {
            showProgressDialog();
        }
    }

    /**
     * Wraps a percentage into a what 1 message.
     */
    public void setProgressDialog(int progress) {
        Log.e("qyh","msg====" + progress);
        Message message = new Message();
        Bundle data = new Bundle();
        message.what = 1;
        data.putInt("progress", progress);
        message.setData(data);
        sendMessage(message);
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Wraps an end code into a what 2 message: 0 is finish, 1 is cancel, 2 is error.
     */
    public void cancelProgressDialog(int code) {
        Message msg = new Message();
        Bundle data = new Bundle();
        msg.what = 2;
        data.putInt("onProgress", code);
        msg.setData(data);
        sendMessage(msg);
    }

    /**
     * A Message handed to the handler belongs to its queue and is recycled after dispatch. The
     * replayable copy is therefore a new Message with the same what and the same Bundle.
     */
    public void sendMessage(Message msg) {
        lastMsg = new Message();
        lastMsg.what = msg.what;
        lastMsg.setData(msg.getData());
        handler.sendMessage(msg);
    }

    /**
     * Deletes each listed path that exists, and is skipped when Utils.isEmptyList reports the list
     * empty.
     */
    public void deleteFiles () {
        if (!Utils.isEmptyList(deletePhotos)) {
            for (String name : deletePhotos) {
                if (new File(name).exists()) {
                    new File(name).delete();
                }
            }
        }
    }
}
