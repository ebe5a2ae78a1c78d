/*
 * Content part holding one image URL string. Instances with equal non-null url strings are equal
 * and share a hashCode, and toString prints ImageUrl(url=...).
 */
package app.chat;

public final class ImageUrl extends ContentPart {
    public final String url;

    public ImageUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ImageUrl && this.url.equals(((ImageUrl) other).url);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return "ImageUrl(url=" + this.url + ")";
    }
}
