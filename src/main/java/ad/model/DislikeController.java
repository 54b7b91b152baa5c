/*
 * Lets callers open a dislike dialog and register the callback it uses.
 */
package ad.model;

public interface DislikeController {
    void showDislikeDialog();
    void setDislikeCallback(DislikeCallback callback);
}
