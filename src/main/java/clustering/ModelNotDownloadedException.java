/*
 * Unchecked exception that carries the missing ModelType; its message is that type's displayName
 * followed by a fixed suffix.
 */
package clustering;

public final class ModelNotDownloadedException extends RuntimeException {
    public final ModelType model;

    public ModelNotDownloadedException(ModelType model) {
        super(model.displayName.concat("模型未下载"));
        this.model = model;
    }
}
