/*
 * Two model kinds, each with a display name used in ModelNotDownloadedException messages.
 */
package clustering;

public enum ModelType {
    CLIP("图片搜索"),
    MARIAN("翻译");

    public final String displayName;

    ModelType(String displayName) {
        this.displayName = displayName;
    }
}
