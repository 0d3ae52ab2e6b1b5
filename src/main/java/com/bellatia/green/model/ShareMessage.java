package com.bellatia.green.model;

/**
 * A post: an optional photo and its text.
 */
public class ShareMessage {
    public final String photoPath;
    public final String text;

    public ShareMessage(String photoPath, String text) {
        this.photoPath = photoPath;
        this.text = text;
    }
}
