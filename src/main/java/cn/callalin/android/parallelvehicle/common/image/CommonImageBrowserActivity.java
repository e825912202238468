package cn.callalin.android.parallelvehicle.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.parallelvehicle.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** Pages through a list of picture addresses, one full-screen picture a page, from a given one. */
public class CommonImageBrowserActivity extends Activity {
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    public static void start(Context context, List<String> images, int position) {
        if (images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, CommonImageBrowserActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.load(imageView, images.get(position));
                container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
