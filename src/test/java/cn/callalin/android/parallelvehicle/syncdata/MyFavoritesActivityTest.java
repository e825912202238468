package cn.callalin.android.parallelvehicle.syncdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.syncdata.activity.MyFavoritesActivity;
import cn.callalin.wz.android.app.MyApplication;

import favorite.FavoriteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** 我的收藏 lists the stored favourite listings, newest first; checked ones are deleted from the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyFavoritesActivityTest {

    @Test
    public void favouritesShowAndDelete() {
        FavoriteManager.getInstance().add(product(7, "2018款 GLS450", "天津港车行"));
        FavoriteManager.getInstance().add(product(9, "2019款 X5", null));
        MyFavoritesActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyFavoritesActivity activity = Robolectric.buildActivity(MyFavoritesActivity.class, intent).setup().get();
        ListView list = (ListView) activity.getPager().getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertEquals("2019款 X5", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("2018款 GLS450  天津港车行", ((TextView) list.getChildAt(1)).getText().toString());

        RoboMenuItem edit = new RoboMenuItem(R.id.operate);
        edit.setTitle(activity.getString(R.string.piv__edit));
        activity.onOptionsItemSelected(edit);
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.tv_parallel_favorite_delete).performClick();
        assertEquals(1, FavoriteManager.getInstance().getFavorites().size());
        assertEquals(7, FavoriteManager.getInstance().getFavorite(7).getProduct().productId);
        activity.finish();
    }

    private static ProductEntity product(long id, String name, String dealer) {
        ProductEntity product = new ProductEntity();
        product.productId = id;
        product.productName = name;
        product.dealerName = dealer;
        return product;
    }
}
