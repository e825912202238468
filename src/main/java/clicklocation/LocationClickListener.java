package clicklocation;

import android.view.View;

/**
 * Told where in an ad item the user clicked, as a share of its width and height.
 */
public interface LocationClickListener {
    void onLocationClick(View view, float xPercent, float yPercent);
}
