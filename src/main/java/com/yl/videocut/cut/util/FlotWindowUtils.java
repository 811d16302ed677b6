/*
 * Starts an FFmpeg command through RxFFmpegInvoke. Before it runs, the CutRxFFmpegSubscriber shows
 * its progress dialog and gets a new FloatingProgress as its callback. FloatingProgress keeps one
 * floating TextView: smallWindow creates it on the top activity's decor view, changeProgress
 * updates its text, and onFinish and onError detach it. Progress that arrives before smallWindow
 * is dropped, because the view is still null.
 */
package com.yl.videocut.cut.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.vlibrary.app.LApp;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Runs an FFmpeg job behind its progress dialog; "最小化" turns the dialog into a small floating
 * progress view on the top screen until the job ends.
 */
public class FlotWindowUtils {

    public interface FlatCallBack {
        void changeProgress(int progress);

        void onFinish();

        void onError();

        void smallWindow();
    }

    public static void openProgress(String[] cmd, CutRxFFmpegSubscriber subscriber) {
        subscriber.showProgressDialog();
        // The callback is attached before the command starts, so progress from the run can reach
        // it.
        subscriber.setCallBack(new FloatingProgress());
        RxFFmpegInvoke.getInstance().runCommand(cmd, subscriber);
    }

    /** The floating view: shown on 最小化, updated with the progress, removed when the job ends. */
    static class FloatingProgress implements FlatCallBack {
        /**
         * Null until smallWindow runs; it stays set after remove, so later progress calls update a
         * detached view.
         */
        private TextView view;

        @Override
        public void changeProgress(int progress) {
            if (view != null) {
                view.setText("处理中 " + progress + "%");
            }
        }

        @Override
        public void onFinish() {
            remove();
        }

        @Override
        public void onError() {
            remove();
        }

        @Override
        public void smallWindow() {
            // Attached to whichever activity is on top at that moment, so the view lives in that
            // activity's window.
            Activity activity = LApp.getActivityTop();
            view = new TextView(activity);
            view.setTag("flot_window");
            view.setText("处理中");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xCC3F6FD8);
            // The decor view is cast to FrameLayout so that gravity END | CENTER_VERTICAL puts the
            // view at the right edge, half-way down.
            view.setPadding(24, 16, 24, 16);
            ((FrameLayout) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }

        private void remove() {
            // The parent check makes this a no-op when the view was never shown or is already
            // removed, so onError followed by onFinish does no harm.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
