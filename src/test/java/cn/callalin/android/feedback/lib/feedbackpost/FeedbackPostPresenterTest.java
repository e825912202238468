package cn.callalin.android.feedback.lib.feedbackpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.utils.PreferenceUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A too short description is refused before sending; a valid feedback is posted and remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPostPresenterTest {

    private static class View implements FeedbackPostContract.FeedbackPostView {
        boolean descriptionError;
        Boolean submitted;

        public String getStatName() {
            return "feedback";
        }

        public void showCategories(List<String> categories, int selectedIndex) {
        }

        public void selectCategory(String category) {
        }

        public void showDescriptionError() {
            descriptionError = true;
        }

        public void showContactError() {
        }

        public void onSubmitSuccess() {
            submitted = true;
        }

        public void onSubmitFailure() {
            submitted = false;
        }
    }

    @Test
    public void refusesAShortDescriptionAndPostsAValidFeedback() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            FeedbackPostPresenter presenter = new FeedbackPostPresenter();
            View view = new View();
            presenter.setView(view);
            presenter.setApplication("weizhang");
            assertFalse(presenter.verifyDescribe(" abc "));
            assertTrue(view.descriptionError);

            presenter.submit("刹车有异响", "13800000000");
            for (int i = 0; i < 300 && view.submitted == null; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Boolean.TRUE, view.submitted);
            assertEquals("POST", server.lastMethod);
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/feedback/create.htm"));
            assertTrue(server.lastBody, server.lastBody.contains("contact=13800000000"));
            assertTrue(PreferenceUtils.getBoolean("_feedback", "hasData", false));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
