/*
 * Opens a list of special-offer goods for one CategoryEntity. The entity travels as a serializable
 * intent extra. onCreate reads it back for the page title and forwards the whole extras bundle to
 * a CategoryGoodsFragment, which the WeizhangActivity base then displays.
 */
package cn.callalin.calmetec.tbk;

import android.app.Activity;
import app.search.CategoryGoodsFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.tbk.model.CategoryEntity;

/**
 * 特价车品列表页
 */
public class TbkCategoryActivity extends WeizhangActivity {
    public static String TAG = TbkCategoryActivity.class.getSimpleName();
    public static String EXTRA_CATEGORY = "extra_category";

    public static void launch(Context context, CategoryEntity category) {
        Intent intent = new Intent(context, TbkCategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);

        // The new-task flag is added only for non-Activity contexts; a null context fails at
        // startActivity, since launch does no null check.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private CategoryEntity category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() is null when the intent carries no extras, so this screen must be opened
        // through launch. The category is read before super.onCreate, so it is set before the base
        // class runs.
        category = (CategoryEntity) getIntent().getExtras().getSerializable(EXTRA_CATEGORY);

        super.onCreate(savedInstanceState);

        // The fragment receives the same extras bundle as its arguments, so it can read
        // EXTRA_CATEGORY under the same key.
        showFragment(CategoryGoodsFragment.instantiate(this, CategoryGoodsFragment.class.getName(),
                getIntent().getExtras()));
    }

    @Override
    protected String getPageTitle() {
        // Relies on the category extra having been present at creation.
        return category.getFavoritesTitle();
    }
}
