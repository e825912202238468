package cn.callalin.android.busybox.lib.fragment;

/**
 * The items of one product module, under the page name it is shown with.
 */
public class ProductFragment extends ItemListFragment {

    private String pageName;
    private long productId;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    @Override
    protected long getModuleId() {
        return productId;
    }

    @Override
    public String getStatName() {
        return pageName;
    }
}
