// Stand-in for Facebook's ShareLinkContent (not rebuilt): keeps what it is given.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    /**
     * Public fields stand in for the SDK class's getters, such as getContentUrl; the real class
     * keeps these values private.
     */
    public final Uri contentUrl;
    public final String title;
    public final String description;

    ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        title = builder.title;
        description = builder.description;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String title;
        private String description;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
