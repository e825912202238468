package cn.callalin.android.feedback.lib.feedbacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Loading more after the first page asks the server for the next page and appends it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListPresenterTest {

    private static class View implements FeedbackListContract.FeedbackListView {
        int loaded;
        int appended;

        public String getStatName() {
            return "feedback";
        }

        public void onLoadData(List list, long feedbackId) {
            loaded++;
        }

        public void onLoadMore(List list) {
            appended++;
        }

        public void onLoadFailure() {
        }
    }

    @Test
    public void loadMoreAfterTheFirstPageFetchesTheNextPage() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/feedback/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
        BaseApi.setHostOverride(server.base());
        try {
            FeedbackListPresenter presenter = new FeedbackListPresenter();
            View view = new View();
            presenter.setView(view);
            presenter.loadData();
            for (int i = 0; i < 300 && view.loaded == 0; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            presenter.loadMore();
            for (int i = 0; i < 300 && view.appended == 0 && view.loaded < 2; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, view.appended);
            assertTrue(server.requestUris.toString(), server.requestUris.stream().anyMatch(u -> u.startsWith("/api/open/feedback/list.htm?page=1")));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
