package com.yl.camscanner.edge.view.model;

import android.graphics.Rect;

/** A recognised line with its number, confidence and place in the picture. */
public class OcrViewResultModel extends BaseResultModel {
    private final int index;
    private final float confidence;
    private final Rect bounds;

    public OcrViewResultModel(int index, String name, float confidence, Rect bounds) {
        super(name);
        this.index = index;
        this.confidence = confidence;
        this.bounds = bounds;
    }

    public float getConfidence() {
        return confidence;
    }

    public Rect getBounds() {
        return bounds;
    }
}
