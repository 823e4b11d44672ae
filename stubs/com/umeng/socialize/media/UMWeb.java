// 替身：代替未能获取的友盟分享 SDK 中的 UMWeb（分享的网页链接）。
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        // 本替身只分享文字与链接，缩略图不发出
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 分享出去的文字：标题、描述、链接
     */
    public String toShareText() {
        StringBuilder sb = new StringBuilder();
        if (title != null && !title.isEmpty()) {
            sb.append(title).append("\n");
        }
        if (description != null && !description.isEmpty()) {
            sb.append(description).append("\n");
        }
        return sb.append(url).toString();
    }
}
