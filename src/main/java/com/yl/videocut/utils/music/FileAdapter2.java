package com.yl.videocut.utils.music;

/** The rows of Cut_Activity_ChooseAudio2, bound like FileAdapter's through its own layout. */
public class FileAdapter2 extends FileAdapter {

    public FileAdapter2(int layoutResId) {
        super(layoutResId);
    }
}
