package fragment;

/**
 * Debug screen: the logs grouped by ad space, opened on one space or on all (id 0).
 */
public class AdLogGroupFragment extends AdLogDetailFragment {

    public void setSelectedId(int selectedId) {
        setAdId(selectedId);
    }
}
