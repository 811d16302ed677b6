/*
 * Holds the text of one recognised piece; OcrViewResultModel extends it with number, confidence
 * and bounds.
 */
package com.yl.camscanner.edge.view.model;

/** One recognised piece of text. */
public class BaseResultModel {
    private final String name;

    public BaseResultModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
