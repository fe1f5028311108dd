package com.crashlytics.android.a;

/**
 * Stand-in for Crashlytics Answers' ContentViewEvent, under its shortened names: b() content name,
 * c() content type, a() content id.
 */
public class m {
    private String contentName;
    private String contentType;
    private String contentId;

    public m b(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public m c(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public m a(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return "contentView: name=" + contentName + ", type=" + contentType + ", id=" + contentId;
    }
}
