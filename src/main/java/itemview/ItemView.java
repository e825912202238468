package itemview;

import android.view.View;

/**
 * A list row: its view and how data is shown in it.
 */
public interface ItemView<T> {
    View getView();

    void bind(T data);
}
