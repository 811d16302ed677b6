/*
 * Lets the user pick local audio files and hands the choice on according to the "type" intent
 * extra. Once storage permission is handled, a worker thread scans for audio, then the UI thread
 * sorts the list newest first and shows it. Row taps and check icons build the shared selection
 * list, capped by the "num" extra. The confirm button then either joins the selected files with
 * FFmpeg ("add_audio"), opens the cut screen for the first one ("cut_audio"), or returns the first
 * one as the result ("default_select_audio"). In "choose_bg_audio" mode a tap returns the tapped
 * file at once.
 */
package com.yl.videocut.utils.music;

import android.content.Intent;
import android.os.Bundle;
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
import com.yl.videocut.cut.activity.Activity_Audio_Cut_Time;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Cut_Activity_ChooseAudio extends VBaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvRight;
    TextView tvPermissionMsg;
    TextView tvNoDataMessage;
    LinearLayout llNoData;
    /**
     * Current selection, in the order the user checked items; save() uses this order as the
     * concatenation order, and the delete handler removes deleted files from it.
     */
    private List<CutAudioBean> beans;
    /**
     * Full scan result, written on the worker thread in setAudioList and read on the UI thread in
     * initRv and the click handlers through the adapter.
     */
    private List<CutAudioBean> audioBeans;
    /**
     * Mode string from the intent; it picks both the tap behaviour and what the confirm button
     * does.
     */
    private String type;
    /**
     * Selection cap from the "num" extra, defaulting to 0 when absent; it is never set in
     * "choose_bg_audio" mode, which does not use it.
     */
    private int maxNum;
    LinearLayout llPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        // Layout id that the base activity inflates before initView runs.
        return R.layout.cut_activity_scanner_audio;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClick);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        tvPermissionMsg = findViewById(R.id.tv_permission_msg);
        llNoData = findViewById(R.id.ll_no_data);
        tvRight = findViewById(R.id.tv_right);
        tvNoDataMessage = findViewById(R.id.tv_no_data_message);
        tvRight.setOnClickListener(this::onClick);
        // The empty panel is shown until initRv finds at least one file and hides it.
        llNoData.setVisibility(View.VISIBLE);
        llPb = findViewById(R.id.ll_pb);
    }

    @Override
    protected void initData() {
        tvTitle.setText("选择音频");
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
        type = getIntent().getStringExtra("type");
        // The three confirm-button modes share the same label and cap reading; "choose_bg_audio"
        // sets neither, so the right button keeps its layout text.
        if ("add_audio".equals(type)) {
            tvRight.setText("确认");
            maxNum = getIntent().getIntExtra("num", 0);
        } else if ("cut_audio".equals(type)) {
            tvRight.setText("确认");
            maxNum = getIntent().getIntExtra("num", 0);
        } else if ("default_select_audio".equals(type)) {
            tvRight.setText("确认");
            maxNum = getIntent().getIntExtra("num", 0);
        }

        beans = new ArrayList<>();
        // Audio is only loaded from onPermissionsResult, so even when the permission is already
        // granted the request is still issued; only the explanation panel differs.
        if (XXPermissions.isGranted(this, LConstant.getStorePermission())) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
            requestPermisss();
        } else {
            tvPermissionMsg.setText("音频拼接功能需要获取您的本地音频文件进行拼接，为了获取可拼接的音频文件，我们需要您的本地文件存储权限，点击确定进行权限申请");
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermisss();
                }
            });
        }
    }

    private void requestPermisss() {
        requestPermission(new String[]{LConstant.getStorePermission()}, 1001, true, false, "音频拼接功能需要获取您的本地音频文件进行拼接，为了获取可拼接的音频文件，我们需要您的本地文件存储权限，点击确定进行权限申请");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        // The callback receives only the request code, so the grant is checked again here to
        // toggle the explanation panel; the scan below starts either way.
        if (XXPermissions.isGranted(this, LConstant.getStorePermission())) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
        }
        llPb.setVisibility(View.VISIBLE);
        new Ad_Screen_Utils().init(Cut_Activity_ChooseAudio.this);
        // Scanning storage can be slow, so it runs off the main thread while the progress panel is
        // shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setAudioList();
            }
        }).start();
    }

    private void setAudioList() {
        beans = new ArrayList<>();
        audioBeans = FileMusicScanManager.getInstance().scanMusic(this);
        for (int i = 0; i < audioBeans.size(); i++) {
            // Every scanned item is tagged "add_audio" whatever the activity's mode.
            audioBeans.get(i).setType("add_audio");
        }
        // initRv changes views, which Android only allows on the main thread, so the result is
        // posted back there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRv();
            }
        });
    }

    private void initRv() {
        llPb.setVisibility(View.GONE);
        if (audioBeans != null && audioBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            // newest first
            Collections.sort(audioBeans, new Comparator<CutAudioBean>() {
                @Override
                public int compare(CutAudioBean mediaBean, CutAudioBean t1) {
                    // Larger times sort first: comparing a time of 100 with 200 returns 1, so the
                    // 200 item is placed ahead of the 100 item.
                    if (mediaBean.getlTime() < t1.getlTime()) {
                        return 1;
                    } else if (mediaBean.getlTime() == t1.getlTime()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            FileAdapter mAdapter = new FileAdapter(R.layout.cut_item_scan_file);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
            mAdapter.setNewData(audioBeans);
            // The whole list is handed over at once, so load-more is marked finished immediately
            // and no further pages are requested.
            mAdapter.loadMoreEnd();
            initOnClick(mAdapter);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            tvNoDataMessage.setText("仅支持mp3文件");
        }
    }

    private void initOnClick(FileAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping a row acts only in the "choose_bg_audio" and "default_select_audio"
                // modes; in the other modes items are selected only through the iv_choose icon.
                CutAudioBean bean = (CutAudioBean) mAdapter.getData().get(i);
                if ("choose_bg_audio".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if ("default_select_audio".equals(type)) {
                    // Single-select swaps the choice: with A checked, tapping B unchecks A, clears
                    // the list and leaves only B checked.
                    if (maxNum == 1) {
                        if (beans.size() > 0) {
                            beans.get(0).setChecked(false);
                        }
                        beans.clear();
                        bean.setChecked(true);
                        beans.add(bean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Multi-select adds until the cap: with maxNum 3 and three items chosen, a
                        // fourth tap only shows the limit toast. Tapping an item that is already
                        // chosen keeps it checked, and the contains test stops it being added
                        // twice. With maxNum 0, every tap shows the toast.
                        if (beans != null && beans.size() < maxNum) {
                            bean.setChecked(true);
                            mAdapter.notifyDataSetChanged();
                            if (!beans.contains(bean)) {
                                beans.add(bean);
                            }
                        } else {
                            Toast.makeText(Cut_Activity_ChooseAudio.this, "最多只能选择" + maxNum + "个音频", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int id = view.getId();
                if (id == R.id.iv_file_del) {
                    // Deletion asks for confirmation first. The file is removed from storage
                    // before the row is dropped from the adapter and from the selection.
                    new CustomCancelDialog(Cut_Activity_ChooseAudio.this, "删除'" + ((CutAudioBean) mAdapter.getData().get(i)).getFileName() + "' ?", new CustomCancelDialog.Listener() {
                        @Override
                        public void callBack() {
                            try {
                                // The row index i is the one captured when the delete icon was
                                // tapped; it is read again when the dialog confirms.
                                CutFileUtil.deleteFolderFile(Cut_Activity_ChooseAudio.this, ((CutAudioBean) mAdapter.getData().get(i)).getPath(), true);
                                // The item is removed from the selection while it is still at
                                // index i, because mAdapter.remove(i) on the next line drops it
                                // from the data. If deleting the file throws, neither list
                                // changes.
                                beans.remove(mAdapter.getData().get(i));
                                mAdapter.remove(i);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(Cut_Activity_ChooseAudio.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();
                } else if (id == R.id.iv_choose) {
                    CutAudioBean bean = (CutAudioBean) mAdapter.getData().get(i);
                    if (!"choose_bg_audio".equals(type)) {
                        // The icon toggles: a checked item is unchecked and dropped from the
                        // selection. An unchecked one follows the same single or capped
                        // multi-select rules as a row tap.
                        if (bean.isChecked()) {
                            bean.setChecked(false);
                            mAdapter.notifyDataSetChanged();
                            if (beans.contains(bean)) {
                                beans.remove(bean);
                            }
                        } else {
                            if (maxNum == 1) {
                                if (beans.size() > 0) {
                                    beans.get(0).setChecked(false);
                                }
                                beans.clear();
                                bean.setChecked(true);
                                beans.add(bean);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (beans != null && beans.size() < maxNum) {
                                    bean.setChecked(true);
                                    mAdapter.notifyDataSetChanged();
                                    if (!beans.contains(bean)) {
                                        beans.add(bean);
                                    }
                                } else {
                                    Toast.makeText(Cut_Activity_ChooseAudio.this, "最多只能选择" + maxNum + "个音频", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("bean", bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // Logs the selected paths in selection order before acting on them.
            for (int i = 0; i < beans.size(); i++) {
                LogKK.e(beans.get(i).getPath());
            }
            LogKK.e("-------------------------");
            if ("add_audio".equals(type)) {
                // Joining needs between two and maxNum files; zero or one selected file, or more
                // than the cap, only shows a toast.
                if (beans != null && beans.size() == 0) {
                    Toast.makeText(Cut_Activity_ChooseAudio.this, "请先选择要拼接的音频", Toast.LENGTH_SHORT).show();
                } else if (beans != null && beans.size() == 1) {
                    Toast.makeText(Cut_Activity_ChooseAudio.this, "最少选择两个音频才能拼接", Toast.LENGTH_SHORT).show();
                } else if (beans != null && beans.size() > maxNum) {
                    Toast.makeText(Cut_Activity_ChooseAudio.this, "最多只能选择" + maxNum + "个音频", Toast.LENGTH_SHORT).show();
                } else {
                    addAudio();
                }
            } else if ("cut_audio".equals(type)) {
                if (beans != null && beans.size() == 0) {
                    Toast.makeText(Cut_Activity_ChooseAudio.this, "请先选择裁剪的音频", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Cut_Activity_ChooseAudio.this, Activity_Audio_Cut_Time.class);
                    // Only the first selected file is cut; its path, a String and so Serializable,
                    // is sent under the "bean" key, and this screen then closes.
                    intent.putExtra("bean", (Serializable) beans.get(0).getPath());
                    startActivity(intent);
                    finish();
                }
            } else if ("default_select_audio".equals(type)) {
                if (beans != null && beans.size() == 0) {
                    Toast.makeText(Cut_Activity_ChooseAudio.this, "请先选择音频", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // Returns the first selected bean even when more than one was chosen.
                    intent.putExtra("bean", beans.get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }


    private void addAudio() {
        save();
    }

    private void save() {
        // onClick already rejects an empty or single selection, so this guard only matters if
        // save() is reached another way.
        if (beans == null || beans.size() == 0) {
            Toast.makeText(Cut_Activity_ChooseAudio.this, "请重新选择两个音频或更多", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output name is the current epoch milliseconds, so each run writes a new file.
        String outFilePaht = CutFileUtil.getAppNamePath(this, 1) + "/" + System.currentTimeMillis() + ".mp3";
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        StringBuilder inputs = new StringBuilder();
        // For three selected files this builds "-i p0 -i p1 -i p2" and the label string
        // "[0:a][1:a][2:a]", which becomes "[0:a][1:a][2:a]concat=n=3:v=0:a=1".
        for (int i = 0; i < beans.size(); i++) {
            cmdList.append("-i");
            cmdList.append(beans.get(i).getPath());
            inputs.append("[").append(i).append(":a]");
        }
        cmdList.append("-filter_complex");
        cmdList.append(inputs + "concat=n=" + beans.size() + ":v=0:a=1");
        cmdList.append("-c:a");
        cmdList.append("libmp3lame");
        cmdList.append("-q:a");
        cmdList.append("2");
        cmdList.append(outFilePaht);
        // The filter graph concatenates every input stream, in order, as audio only (v=0, a=1). The result
        // is re-encoded with libmp3lame at VBR quality 2 to a timestamp-named .mp3 under the path
        // from getAppNamePath(this, 1).
        FlotWindowUtils.openProgress(cmdList.build(), new CutRxFFmpegSubscriber(this, "add_audio", outFilePaht));
    }
}
