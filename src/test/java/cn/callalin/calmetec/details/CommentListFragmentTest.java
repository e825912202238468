package cn.callalin.calmetec.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    @Test
    public void pagesCommentsOfThePlaceTokenByCursor() {
        Bundle args = new Bundle();
        args.putString(CommentListFragment.KEY_TOPIC, "place-42");
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        fragment.onCreate(null);
        server.serve("/api/open/comment/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"commentList\":["
                + "{\"commentId\":7,\"content\":\"slow down here\"},{\"commentId\":9,\"content\":\"camera\"}]}}");

        PageModel first = new PageModel(PageModel.PageMode.CURSOR, 1, 2);
        List<CommentBaseModel> page = fragment.createFetcher().fetch(first);

        assertTrue(server.lastUri, server.lastUri.contains("topic=place-42") && server.lastUri.contains("cursor=0"));
        assertEquals(2, page.size());
        assertEquals("camera", page.get(1).getComment().getContent());
        assertEquals("9", first.next().getCursor());

        // The next page asks from the last comment's id; a short page ends the paging.
        server.serve("/api/open/comment/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"commentList\":[{\"commentId\":12}]}}");
        PageModel second = first.next();
        assertEquals(1, fragment.createFetcher().fetch(second).size());
        assertTrue(server.lastUri, server.lastUri.contains("cursor=9"));
        assertNull(second.next());

        // A failing request is shown as an empty page instead of an error.
        server.serve("/api/open/comment/list.htm", 500, LocalApiServer.EMPTY_SUCCESS);
        assertEquals(0, fragment.createFetcher().fetch(new PageModel(PageModel.PageMode.CURSOR, 1, 2)).size());
    }
}
