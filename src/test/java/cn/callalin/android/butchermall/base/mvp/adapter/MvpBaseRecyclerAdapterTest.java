package cn.callalin.android.butchermall.base.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MvpBaseRecyclerAdapterTest {

    @Test
    public void itemCountFollowsTheDataSet() {
        MvpBaseRecyclerAdapter<String> adapter = new MvpBaseRecyclerAdapter<String>() {
            @Override
            protected BitautoBaseAdapterPresenter createPresenter(View itemView, int viewType) {
                return null;
            }

            @Override
            protected void bindPresenter(BitautoBaseAdapterPresenter presenter, int position, int viewType) {
            }

            @Override
            protected View createItemView(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected void bindItemViewHolder(PresenterViewHolder holder, int position) {
            }

            @Override
            protected PresenterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        adapter.setData(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getItemCount());
    }
}
