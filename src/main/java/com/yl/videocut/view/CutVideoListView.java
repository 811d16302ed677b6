/*
 * A frame view that lists video files from an app folder in a RecyclerView and lets the user open,
 * rename, share or delete them. Like the photo list, it words a permission prompt in initView and
 * scans either from setOthers or after a grant. Scanned paths are kept in beans and wrapped as
 * VideoInfo entries for VideoScanAdapter, and the two lists stay index-aligned so rename and
 * delete can update both at the same index. Tapping a row opens Cut_Activity_Video, while the
 * row's "more" icon records the row in i_position and opens an option popup whose choice is routed
 * to rename, share or delete.
 */
package com.yl.videocut.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.yl.videocut.R;
import com.yl.videocut.app.CutConstant;
import com.yl.videocut.utils.AppUtil;
import com.yl.videocut.utils.CustomLoadMoreView;
import com.yl.videocut.utils.CutCustomOptionPw;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.RecyclerViewHelper;
import com.yl.videocut.works.activity.Cut_Activity_Video;
import com.yl.videocut.works.adapter.VideoScanAdapter;
import com.yl.videocut.works.bean.VideoInfo;
import com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.LogK;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.VSPUtils;
import com.yl.vlibrary.view.EmptyView;
import com.yl.vlibrary.view.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CutVideoListView extends FrameLayout {
    private RecyclerView recyclerView;
    private LinearLayout llPb;
    private List<String> beans;
    private VideoScanAdapter mAdapter;
    private List<VideoInfo> videoInfos;
    /**
     * Index of the row whose "more" icon was tapped last; the popup callback and the rename and
     * delete dialogs read it later, so they act on that row.
     */
    private int i_position;
    private Context context;
    private LinearLayout llRequestPer;
    /**
     * Kept as a field so the rename callback can close it after a successful rename; on an empty
     * or duplicate name the dialog stays open.
     */
    CustomCancelDialog dialog;
    BooShelfAssemblyBean bean;
    String permissionMsg = "当您使用“视频作品”功能时，我们需要获取您的存储权限,用于扫读取并展示您剪辑完成的视频作品，同时需要视频权限，以便进行解码播放您选中的视频文件。";
    String getFileMsg = "本功能需要获取您的本地视频文件，用于并展示您剪辑完成的视频作品，是否立即获取本地视频文件。";

    public CutVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CutVideoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CutVideoListView(Context context, BooShelfAssemblyBean bean) {
        super(context);
        this.bean = bean;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_layout_libs_video_list, this);
        recyclerView = findViewById(R.id.recycler_view);
        llPb = findViewById(R.id.ll_pb);
        // The adapter and its load-more footer are set up once here; scanVideo only supplies data
        // and the empty view.
        mAdapter = new VideoScanAdapter(R.layout.cut_item_video_scan);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(context, recyclerView, mAdapter); //初始化recycleview
        LinearLayout layoutContent = findViewById(R.id.ll_content);
        llRequestPer = findViewById(R.id.ll_request_per);
        findViewById(R.id.tv_permission_req).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                testRequestPermission();
            }
        });
        if (bean != null) {
            layoutContent.setPadding(ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingLeft()), ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingTop()), ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingRight()), ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingBottom()));
            if (!TextUtils.isEmpty(bean.getBackground())) {
                LogK.e("bean.getBackground()=" + bean.getBackground());
                layoutContent.setBackgroundColor(Color.parseColor(bean.getBackground()));
            }
        }
        if (hasPermission()) {
            ((TextView) findViewById(R.id.tv_permission_msg)).setText(getFileMsg);
            ((TextView) findViewById(R.id.tv_permission_req)).setText("获取视频作品");
        } else {
            ((TextView) findViewById(R.id.tv_permission_msg)).setText(permissionMsg);
            ((TextView) findViewById(R.id.tv_permission_req)).setText("申请权限");
        }
    }

    public void setOthers() {
        if (hasPermission()) {
            llRequestPer.setVisibility(GONE);
            scanVideo();
        }
    }

    private boolean hasPermission() {
        return (XXPermissions.isGranted(LApp.getActivityTop(), LConstant.getStoreWritePermission()) || XXPermissions.isGranted(LApp.getActivityTop(), LConstant.getStoreReadPermission()));
    }

    /**
     * Unlike the photo view, this one requests the read permission; a denial stores false under
     * this view's own key.
     */
    public void testRequestPermission() {
        PermissionManager.requestPermission(LConstant.getStoreReadPermission(), "为了获取您本地生成的视频作品，我们需要您的存储权限,点击确定后方可进行操作", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                scanVideo();
            }

            @Override
            public void onDenied() {
                VSPUtils.saveBoolean(getContext(), "vlibrary_permission_cutvideolistview", false);
            }
        });
    }

    private void scanVideo() {
        llRequestPer.setVisibility(GONE);
        llPb.setVisibility(VISIBLE);
        // Scans the app folder that CutFileUtil returns for index 0; the extension list passed
        // below decides which files are kept.
        File[] files = new File(CutFileUtil.getAppNamePath(LApp.getContext(), 0)).listFiles();
        List<String> SupportLink = Arrays.asList("mp4", "mov", "avi", "ts");
        //获取所有的文件
        beans = CutFileUtil.getFileName(files, SupportLink, new ArrayList<>());
        // With no matches, no data is set and no click listeners are attached, so only the empty
        // view appears.
        if (beans != null && beans.size() > 0) {
            initRecyclerView();
        }
        // The empty view is installed on every scan, and the adapter shows it when its data list
        // is empty.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyPic(R.mipmap.image_no_content);
        emptyView.setEmptyText("暂无视频作品，请先去剪辑。");
        mAdapter.setEmptyView(emptyView);
        // The progress layout is shown and hidden within this same synchronous call.
        llPb.setVisibility(GONE);
    }

    private void initRecyclerView() {
        videoInfos = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            VideoInfo videoInfo = new VideoInfo();
            // Each entry carries only the "no_ad" type and its path.
            videoInfo.setType("no_ad");
            videoInfo.setPath(beans.get(i));
            videoInfos.add(videoInfo);
        }
        mAdapter.setNewData(videoInfos);
        // All files are loaded at once, so the load-more footer is ended right away.
        mAdapter.loadMoreEnd();
        initOnClick();
    }

    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, Cut_Activity_Video.class);
                intent.putExtra("type", "videolist");
                intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
                intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
                // The whole list is passed through a static field along with the tapped position,
                // so the next screen can step through the same entries.
                CutConstant.videoInfolist = videoInfos;
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                i_position = position;
                if (view.getId() == R.id.iv_more_h) {
                    try {
                        // The popup is offset up and to the left of the icon; if showing it
                        // throws, the trace is printed and no menu appears.
                        new CutCustomOptionPw(context, "video", listener()).showAsDropDown(view, -390, -205);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private CutCustomOptionPw.Success listener() {
        return new CutCustomOptionPw.Success() {
            @Override
            public void Success(int position) {
                // Codes 1, 2 and 3 come from the popup for rename, share and delete; any other
                // code is ignored.
                switch (position) {
                    case 1://重命名
                        renameFile();
                        break;
                    case 2://分享
                        AppUtil.share(context, new File(mAdapter.getData().get(i_position).getPath()));
                        break;
                    case 3://删除
                        delFile();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    private void renameFile() {
        List<String> beans_name_more = new ArrayList<>();
        for (int j = 0; j < beans.size(); j++) {
            File file = new File(beans.get(i_position));
            if (file.exists() && file.isFile()) {
                beans_name_more.add(beans.get(j));
            }
        }
        dialog = new CustomCancelDialog(context, "rename", "文件重命名", "请输入新文件名称", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String otherString) {
                String path = mAdapter.getData().get(i_position).getPath();
                // Removes the file name from the path to leave its folder, e.g. "/x/a.mp4" with
                // name "a.mp4" gives "/x/".
                String prefix_path = path.replace(new File(mAdapter.getData().get(i_position).getPath()).getName(), "");
                if (TextUtils.isEmpty(otherString)) {
                    Toast.makeText(context, "文件名称不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The suffix keeps its dot, e.g. ".mp4", and is appended to the entered name,
                    // so the user cannot change the extension.
                    String type_str = path.substring(path.lastIndexOf("."));
                    // Only the scanned path list is consulted, using the entered name with the
                    // file's own extension.
                    if (beans.contains(prefix_path + otherString + type_str)) {
                        Toast.makeText(context, "文件名称已存在，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        String new_name = otherString + type_str;
                        CutFileUtil.rename(new File(mAdapter.getData().get(i_position).getPath()), new_name);
                        dialog.dismiss();
                        // Both lists get the new path at the same index; the replacement VideoInfo
                        // holds only the path, not the "no_ad" type.
                        beans.set(i_position, prefix_path + new_name);
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setPath(prefix_path + new_name);
                        videoInfos.set(i_position, videoInfo);
                        mAdapter.notifyItemChanged(i_position);
                    }
                }
            }
        });
        dialog.show();
    }

    private void delFile() {
        // The confirmation title shows only the file name, not its folder.
        String file_name = new File(mAdapter.getData().get(i_position).getPath()).getName();
        String title_del = "删除文件 '" + file_name + "' ?";
        new CustomCancelDialog(context, "delete", title_del, new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                // The file is deleted on disk before it is removed from the lists; failures in the
                // list update are printed and otherwise ignored.
                CutFileUtil.deleteFolderFile(context, mAdapter.getData().get(i_position).getPath(), true);
                try {
                    // remove() reports the removal itself; the scanned path list drops the same
                    // index, so later renames look at the files that are left.
                    beans.remove(i_position);
                    mAdapter.remove(i_position);
                    // Rows after the removed one have shifted up, so everything from i_position to
                    // the end is refreshed to bind their new positions.
                    mAdapter.notifyItemRangeChanged(i_position, mAdapter.getData().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }
}
