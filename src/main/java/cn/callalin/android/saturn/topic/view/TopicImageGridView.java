/*
 * Shows a grid of car images, one per CarForm in the data list, with a fixed placeholder and the
 * default image loader. After the grid builds its image views, each child becomes clickable and
 * opens the detail screen of the car at the same position. When there are exactly two cars, a
 * versus image is placed between them.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.utils.NavigationUtils;

public class TopicImageGridView extends CommonImageGridView<CarForm> {

    public TopicImageGridView(Context context) {
        super(context);
        initGridView();
    }

    public TopicImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGridView();
    }

    private void initGridView() {
        setDefaultImage(R.drawable.saturn__layout_select_car_default);
        final DefaultImageHandler imageHandler = new DefaultImageHandler();
        setImageHandler(new ImageHandler() {

            @Override
            public void onRequestImageUpdate(ImageView iv, String url, int imageType, int w, int h) {
                imageHandler.onRequestImageUpdate(iv, url, imageType, w, h);
            }

            @Override
            public void onAfterInitImageView(ViewGroup container) {
                // Listeners are attached before the versus image is inserted, so the two children
                // capture indices 0 and 1 and the inserted view gets no listener.
                for (int i = 0; i < container.getChildCount(); ++i) {
                    final int index = i;
                    View v = container.getChildAt(i);
                    v.setClickable(true);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is looked up when tapped, so it reflects the data list at
                            // click time rather than at setup.
                            CarForm form = getDataList().get(index);
                            NavigationUtils.openCarDetail((int) form.getCarId(), form.getCarName());
                        }
                    });
                }

                if (container.getChildCount() == 2) {
                    ImageView vsImageView = new ImageView(container.getContext());
                    vsImageView.setImageResource(R.drawable.saturn__car_vote_pk_img);
                    container.addView(vsImageView, 1); // vs插在中间
                }
            }

        });
    }
}
