/*
 * Lets the user pick local audio files once storage permission is handled, then either returns one
 * file as the activity result or joins several into one MP3 with FFmpeg. initData reads the mode
 * and the selection limit from the intent and starts the permission flow. onPermissionsResult
 * scans music on a worker thread, and setAudioList hands the results to initRv on the UI thread.
 * The shared list beans records checked items in tap order. onClick checks its size before save
 * builds the concat command from it.
 */
package com.yl.videocut.utils.music;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.yl.videocut.R;
import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.videocut.cut.util.FlotWindowUtils;
import com.yl.videocut.utils.CustomLoadMoreView;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.LogKK;
import com.yl.videocut.utils.RecyclerViewHelper;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.ThemeUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Cut_Activity_ChooseAudio2 extends VBaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvRight;
    LinearLayout llNoData;
    TextView tvNoDataMessage;

    private String type;
    /**
     * Upper bound on checked items. It is read only in add_audio mode, so in any other mode it
     * stays 0 and no item can be checked.
     */
    private int maxNum;
    private List<CutAudioBean> audioBeans;
    TextView tvPermissionMsg;
    LinearLayout llPb;

    @Override
    protected int intiLayout() {
        return R.layout.cut_activity_scanner_audio2;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClick);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        tvRight = findViewById(R.id.tv_right);
        tvPermissionMsg = findViewById(R.id.tv_permission_msg);
        tvRight.setOnClickListener(this::onClick);
        tvNoDataMessage = findViewById(R.id.tv_no_data_message);
        // The empty-state panel shows from the start and is hidden only by initRv, when the scan
        // returns at least one file.
        llNoData.setVisibility(View.VISIBLE);
        llPb = findViewById(R.id.ll_pb);
    }

    @Override
    protected void initData() {
        tvTitle.setText("选择音频");
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
        type = getIntent().getStringExtra("type");
        // Only the add_audio mode sets the confirm label and reads the num extra, which defaults
        // to 0 when absent.
        if ("add_audio".equals(type)) {
            tvRight.setText("确定");
            maxNum = getIntent().getIntExtra("num", 0);
        }

        findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermisss();
            }
        });

        // Created here so the selection list exists before any scan finishes; setAudioList
        // replaces it again.
        beans = new ArrayList<>();

        // When storage is already granted, the panel is hidden and the request still runs, because
        // the scan is started from onPermissionsResult.
        if (XXPermissions.isGranted(this, LConstant.getStorePermission())) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
            requestPermisss();
        } else {
            tvPermissionMsg.setText("音频拼接功能需要获取您的本地音频文件进行拼接，为了获取可拼接的音频文件，我们需要您的本地文件存储权限，点击确定进行权限申请");
            // On LConstant.isFirstEnter the request fires straight away by programmatically
            // clicking the permission button; otherwise the panel waits for the user's tap.
            if (LConstant.isFirstEnter) {
                findViewById(R.id.tv_permission).callOnClick();
                findViewById(R.id.ll_permission).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
            }
        }

    }

    private void requestPermisss() {
        requestPermission(new String[]{LConstant.getStorePermission()}, 1001, true, false, "音频拼接功能需要获取您的本地音频文件进行拼接，为了获取可拼接的音频文件，我们需要您的本地文件存储权限，点击确定进行权限申请");
    }

    @Override
    public void onPermissionRefuse(int requestCode) {
        super.onPermissionRefuse(requestCode);
        // A refusal brings the permission panel back so the user can retry through tv_permission.
        findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        if (XXPermissions.isGranted(this, LConstant.getStorePermission())) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
        }

        // The scan starts whether or not permission was granted, and the progress bar covers it
        // until initRv hides it.
        llPb.setVisibility(View.VISIBLE);
        new Ad_Screen_Utils().init(this);
        // Scanning runs on a plain worker thread, and setAudioList posts back to the UI thread
        // before any view is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setAudioList();
            }
        }).start();
    }

    private void setAudioList() {
        // Resetting beans on each scan drops any earlier selection.
        beans = new ArrayList<>();
        audioBeans = FileMusicScanManager.getInstance().scanMusic(Cut_Activity_ChooseAudio2.this);
        for (int i = 0; i < audioBeans.size(); i++) {
            // Every scanned bean is tagged add_audio, whatever the activity's own mode is.
            audioBeans.get(i).setType("add_audio");
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRv();
            }
        });
    }

    /**
     * Checked beans in the order they were checked; this order becomes the FFmpeg input order in
     * save.
     */
    private List<CutAudioBean> beans;

    private void initRv() {
        llPb.setVisibility(View.GONE);
        if (audioBeans != null && audioBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            // Sorts by getlTime, largest first. The comparator returns 1 when o1 is smaller, so
            // for values 5 and 9 the item with 9 comes first.
            Collections.sort(audioBeans, new Comparator<CutAudioBean>() {
                @Override
                public int compare(CutAudioBean o1, CutAudioBean o2) {
                    if (o1.getlTime() < o2.getlTime()) {
                        return 1;
                    } else if (o1.getlTime() == o2.getlTime()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            FileAdapter2 adapter = new FileAdapter2(R.layout.cut_item_scan_file2);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            RecyclerViewHelper.initRecyclerViewV(this, recyclerView, adapter);
            adapter.setNewData(audioBeans);
            // All items are set at once, so load-more is ended immediately and no paging happens.
            adapter.loadMoreEnd();
            initOnClick(adapter);

        } else {
            llNoData.setVisibility(View.VISIBLE);
            tvNoDataMessage.setText("仅支持mp3文件");
        }
    }

    private void initOnClick(FileAdapter2 mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CutAudioBean bean = (CutAudioBean) mAdapter.getData().get(position);
                // A plain row tap acts only in choose_bg_audio mode, where the tapped bean is
                // returned with RESULT_OK under the extra bean.
                if ("choose_bg_audio".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                if (id == R.id.iv_file_del) {
                    // position is captured when the dialog is built and is used again when the
                    // user confirms.
                    new CustomCancelDialog(Cut_Activity_ChooseAudio2.this, "删除'" + ((CutAudioBean) mAdapter.getData().get(position)).getFileName() + "' ?", new CustomCancelDialog.Listener() {
                        @Override
                        public void callBack() {
                            try {
                                CutFileUtil.deleteFolderFile(Cut_Activity_ChooseAudio2.this, ((CutAudioBean) mAdapter.getData().get(position)).getPath(), true);
                                // The deleted file leaves the selection as well.
                                beans.remove(mAdapter.getData().get(position));
                                // After the file is deleted, the row is removed from the adapter's
                                // data and the whole list is redrawn.
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // An exception from deleting or removing ends in a failure toast.
                                e.printStackTrace();
                                Toast.makeText(Cut_Activity_ChooseAudio2.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();
                } else if (id == R.id.iv_choose) {
                    CutAudioBean bean = (CutAudioBean) mAdapter.getData().get(position);
                    if ("choose_bg_audio".equals(type)) {
                        Intent intent = new Intent();
                        intent.putExtra("bean", bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Tapping a checked item unchecks it and removes it from beans. Tapping an
                        // unchecked item adds it only while fewer than maxNum are chosen; with
                        // maxNum 3 and three checked, a fourth tap only shows the limit toast.
                        if (bean.isChecked()) {
                            bean.setChecked(false);
                            mAdapter.notifyItemChanged(position);
                            if (beans.contains(bean)) {
                                beans.remove(bean);
                            }
                        } else {
                            if (beans != null && beans.size() < maxNum) {
                                bean.setChecked(true);
                                mAdapter.notifyItemChanged(position);
                                if (!beans.contains(bean)) {
                                    beans.add(bean);
                                }
                            } else {
                                Toast.makeText(Cut_Activity_ChooseAudio2.this, "最多只能选择" + maxNum + "个音频", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_right) {
            // The paths of the current selection are logged before the size checks.
            for (int j = 0; j < beans.size(); j++) {
                LogKK.e(beans.get(j).getPath());
            }
            LogKK.e("-------------------------");
            // Joining needs between 2 and maxNum inputs. A count of 0 or 1 each gets its own
            // toast, more than maxNum gets the limit toast, and only otherwise does addAudio run.
            if (beans != null && beans.size() == 0) {
                Toast.makeText(Cut_Activity_ChooseAudio2.this, "请先选择要拼接的音频", Toast.LENGTH_SHORT).show();
            } else if (beans != null && beans.size() == 1) {
                Toast.makeText(Cut_Activity_ChooseAudio2.this, "最少选择两个音频才能拼接", Toast.LENGTH_SHORT).show();
            } else {
                if (beans != null && beans.size() > maxNum) {
                    Toast.makeText(Cut_Activity_ChooseAudio2.this, "最多只能选择" + maxNum + "个音频", Toast.LENGTH_SHORT).show();
                } else {
                    addAudio();
                }
            }
        }
    }

    private void addAudio() {
        save();
    }

    /**
     * 保存
     */
    private void save() {
        if (beans == null && beans.size() == 0) {
            Toast.makeText(Cut_Activity_ChooseAudio2.this, "请重新选择两个音频或更多", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output goes into the directory from getAppNamePath with index 1, named by the
        // current millisecond count plus .mp3.
        String targetPath = CutFileUtil.getAppNamePath(Cut_Activity_ChooseAudio2.this, 1) + "/" + System.currentTimeMillis() + ".mp3";

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        // Inputs are appended in the order they were checked, so the first checked file becomes
        // input 0, the second input 1, and so on in the filter below.
        StringBuilder inputs = new StringBuilder();
        // For two checked files a and b this loop yields -i a -i b and the label string
        // [0:a][1:a].
        for (int i = 0; i < beans.size(); i++) {
            list.append("-i");
            list.append(beans.get(i).getPath());
            inputs.append("[").append(i).append(":a]");
        }
        list.append("-filter_complex");
        // concat with n = the number of inputs, v=0, a=1 joins the audio streams of all inputs
        // into one audio-only output, in that order.
        list.append(inputs + "concat=n=" + beans.size() + ":v=0:a=1");
        // The output is encoded with libmp3lame at VBR quality 2 on FFmpeg's -q:a scale, where
        // lower numbers mean higher quality.
        list.append("-c:a");
        list.append("libmp3lame");
        list.append("-q:a");
        list.append("2");
        list.append(targetPath);
        // The built argument array goes to FlotWindowUtils.openProgress together with a subscriber
        // tagged add_audio that carries the target path.
        FlotWindowUtils.openProgress(list.build(), new CutRxFFmpegSubscriber(Cut_Activity_ChooseAudio2.this, "add_audio", targetPath));
    }

}
