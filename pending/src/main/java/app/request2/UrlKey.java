/*
 * Value key built from an inherited name, an optional tag and a url. equals accepts only the exact
 * same class, compares name and url with equals and compares tag null-safely, and hashCode folds
 * the same three fields, so equal keys hash alike.
 */
package app.request2;

import androidx.compose.foundation.f0_2;

import java.util.Objects;

public final class UrlKey extends ClusterStage {
    public final String tag;
    public final String url;

    public UrlKey(String str, String str2, String str3) {
        super(str);
        this.tag = str2;
        this.url = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UrlKey.class != obj.getClass()) {
            return false;
        }
        UrlKey chunkKey = (UrlKey) obj;
        // name and url are dereferenced directly, so both must be non-null for equals and hashCode
        // to run.
        return this.name.equals(chunkKey.name) && Objects.equals(this.tag, chunkKey.tag) && this.url.equals(chunkKey.url);
    }

    @Override
    public final int hashCode() {
        int hash = f0_2.e(527, 31, this.name);
        String tag = this.tag;
        // A null tag contributes 0 before the running hash is multiplied by 31 and the url hash is
        // added.
        int i = (hash + (tag != null ? tag.hashCode() : 0)) * 31;
        return this.url.hashCode() + i;
    }

    @Override
    public final String toString() {
        // The tag is left out of the text, so two keys that differ only by tag print the same.
        return this.name + ": url=" + this.url;
    }
}
