/*
 * Shows the files whose names look like "name.ext" and that were modified within the last 15 days,
 * or a prompt to grant storage permission. Construction inflates the layout, applies optional
 * padding and background from the bean, and picks the prompt text by whether storage permission is
 * already held. A scan starts either from setOthers, when permission is held, or from the prompt
 * button once permission is granted. scan loads files on a background thread and passes the result
 * to toUi on the UI thread, which filters it and builds a fresh adapter. initOnClick then lets
 * taps open a file, or delete it after confirmation, updating the adapter's rows in place.
 */
package com.yl.filemanager.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.jiajunhui.xapp.medialoader.MediaLoader;
import com.jiajunhui.xapp.medialoader.bean.FileItem;
import com.jiajunhui.xapp.medialoader.bean.FileResult;
import com.jiajunhui.xapp.medialoader.callback.OnFileLoaderCallBack;
import com.yl.filemanager.R;
import com.yl.filemanager.manager.bean.FileInfo;
import com.yl.filemanager.utils.FmFileUtil;
import com.yl.filemanager.view.adapter.NearFileListAdapter;
import com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionHelp;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.view.CustomLoadMoreView;
import com.yl.vlibrary.view.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FmNearListView extends FrameLayout {
    private LinearLayout llPb, llNoData, llRequestPer;
    private RecyclerView recyclerView;
    private Context context;
    private List<FileInfo> fileInfos;
    /**
     * Replaced with an empty list at the start of each scan, filled by toUi, then handed to the
     * adapter as its data.
     */
    List<FileInfo> nearList = new ArrayList<>();
    /**
     * Captured once, in seconds, when the view is created, so the 15-day cutoff does not move if a
     * scan runs much later.
     */
    long nearData = System.currentTimeMillis() / 1000;
    int day = 15;
    /**
     * Computed once from day at field initialisation: 15 * 24 * 60 * 60 = 1,296,000 seconds, and
     * assigning day later does not change it.
     */
    int near_interval = day * 24 * 60 * 60;
    String permissionMsg = "当您使用“最近文件”功能时，我们需要获取您的存储权限," +
            "用于获取您本地的最近文件。",
            getFileMsg = "本功能需要获取您的本地文件，是否立即获取最近的本地文件。";
    BooShelfAssemblyBean bean;

    public FmNearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FmNearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * bean is set before initView so its padding and background are applied; the two XML
     * constructors leave bean null and skip that styling.
     */
    public FmNearListView(Context context, BooShelfAssemblyBean bean) {
        super(context);
        this.bean = bean;
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        inflate(context, R.layout.view_layout_near_list, this);
        recyclerView = findViewById(R.id.recycler_view);
        llPb = findViewById(R.id.ll_pb);
        LinearLayout llContent = findViewById(R.id.ll_content);
        llNoData = findViewById(R.id.ll_no_data);
        llRequestPer = findViewById(R.id.ll_request_per);
        findViewById(R.id.tv_permission_req).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                testRequestPermission();
            }
        });

        if (bean != null) {
            llContent.setPadding(ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingLeft()),
                    ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingTop()),
                    ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingRight()),
                    ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingBottom()));
            if (!TextUtils.isEmpty(bean.getBackground())) {
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, which would fail construction.
                llContent.setBackgroundColor(Color.parseColor(bean.getBackground()));
            }
        }
        // Permission already held turns the prompt into an offer to scan; otherwise it asks for
        // permission, and the same button handles both cases.
        if (hasPermission()) {
            ((TextView) findViewById(R.id.tv_permission_msg)).setText(getFileMsg);
            ((TextView) findViewById(R.id.tv_permission_req)).setText("获取扫描文件");
        } else {
            ((TextView) findViewById(R.id.tv_permission_msg)).setText(permissionMsg);
            ((TextView) findViewById(R.id.tv_permission_req)).setText("申请权限");
        }
    }

    /**
     * Without permission this does nothing, leaving the permission prompt visible for the user.
     */
    public void setOthers() {
        if (hasPermission()) {
            llRequestPer.setVisibility(View.GONE);
            scan();
        }
    }

    private boolean hasPermission() {
        // Either the write or the read storage permission is enough, checked against LApp's top
        // activity rather than this view's context.
        return XXPermissions.isGranted(LApp.getActivityTop(), LConstant.getStoreWritePermission()) || XXPermissions.isGranted(LApp.getActivityTop(), LConstant.getStoreReadPermission());
    }

    private void testRequestPermission() {
        // The flag is cleared before asking and set back to true on denial here, or one second
        // after a scan starts.
        PermissionHelp.setRequestFinish(false);
        PermissionManager.requestPermission(LConstant.getStoreWritePermission(), "为了获取您的最近文件,我们需要您的存储权限," +
                "点击确定后方可进行操作", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                scan();
            }

            @Override
            public void onDenied() {
                PermissionHelp.setRequestFinish(true);
            }
        });
    }

    private void scan() {
        llRequestPer.setVisibility(View.GONE);
        llPb.setVisibility(VISIBLE);
        // A new list per scan keeps results from a previous scan from being added to again.
        nearList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // context must be a FragmentActivity, or this cast throws on the background
                // thread; the result is posted to the UI thread because toUi changes views.
                MediaLoader.getLoader().loadFiles((FragmentActivity) context, new OnFileLoaderCallBack() {
                    @Override
                    public void onResult(final FileResult data) {
                        if (context != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toUi(data);
                                }
                            });
                        }
                    }
                });
            }
        }).start();
        // Uses the calling thread's looper, which is the UI thread when called from the view, so
        // the flag is set 1000 ms after scan starts.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionHelp.setRequestFinish(true);
            }
        }, 1000);
    }

    private void toUi(FileResult data) {
        // Keeps names with exactly one dot that is neither first nor last, and ages below
        // near_interval; "report.pdf" modified 10 days ago (864,000 s) is kept, while "a.v2.zip",
        // ".nomedia", "notes" and "log." are dropped, and a future modified time gives a negative
        // age and is kept.
        for (FileItem item : data.getItems()) {
            if (item != null && item.getDisplayName() != null && item.getDisplayName().contains(".") &&
                    nearData - item.getModified() < near_interval && item.getDisplayName().contains(".")) {
                int count = 0;
                for (int i = 0; i < item.getDisplayName().length(); i++) {
                    if (item.getDisplayName().charAt(i) == '.') {
                        count++;
                    }
                }
                if (count == 1 && !item.getDisplayName().startsWith(".") && !item.getDisplayName().endsWith("."))
                    nearList.add(new FileInfo(item));
            }
        }
        llPb.setVisibility(GONE);
        // The adapter is rebuilt on each scan, and loadMoreEnd marks the list complete because
        // every matching file is supplied at once.
        if (nearList.size() > 0) {
            llNoData.setVisibility(GONE);
            NearFileListAdapter mAdapter = new NearFileListAdapter(R.layout.view_item_near_file_scan);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            RecyclerViewHelper.initRecyclerViewV(context, recyclerView, mAdapter);
            mAdapter.setNewData(nearList);
            mAdapter.loadMoreEnd();
            initOnClick(mAdapter);
        } else {
            llNoData.setVisibility(VISIBLE);
        }
    }

    private void initOnClick(NearFileListAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the more icon, registered as a child click in the adapter, triggers
                // deletion, and only after the dialog is confirmed.
                if (view.getId() == R.id.iv_more) {
                    new CustomCancelDialog(context, "delete", "确认删除 " + mAdapter.getData().get(position).getDisplayName() + " ?", new CustomCancelDialog.Listener() {
                        @Override
                        public void callBack() {
                            try {
                                // If deletion throws, the exception is printed and the row stays
                                // in the list.
                                FmFileUtil.deleteFolderFile(context, mAdapter.getData().get(position).getPath(), true);
                                mAdapter.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                // Refreshes the rows after the removed one so their bound
                                // positions match the shortened data.
                                mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A null entry or a file missing from disk is dropped from the list with a
                    // message instead of being opened.
                    if (mAdapter.getData().get(position) == null || !(new File(mAdapter.getData().get(position).getPath()).exists())) {
                        Toast.makeText(context, "文件不存在,请换个试试! ", Toast.LENGTH_SHORT).show();
                        mAdapter.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                    } else {
                        // Only plain files (TYPE_FILE) are opened. Other types do nothing on tap.
                        if (mAdapter.getData().get(position).getItemType() == FileInfo.TYPE_FILE)
                            FmFileUtil.openFile(context, mAdapter.getData(), position, "fold");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
