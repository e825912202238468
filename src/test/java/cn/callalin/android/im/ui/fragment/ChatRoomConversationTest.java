package cn.callalin.android.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.im.R;
import cn.callalin.android.im.gallery.ImageSelectorActivity;
import cn.callalin.android.im.manager.ChatInfo;
import cn.callalin.android.im.ui.mvp.view.MCImageMessageView;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** A chat room conversation joins its room on the chat server, polls it, reports the connection and sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChatRoomConversationTest {

    /** A chat room screen as a caller would write one. */
    public static class ChatRoomFragment extends BaseConversationFragment {
        @Override
        protected Class<? extends MessageListFragment> getMessageListFragment() {
            return ChatRoomMessageListFragment.class;
        }

        @Override
        protected Class<? extends MessageInputFragment> getMessageInputFragment() {
            return MessageInputFragment.class;
        }

        @Override
        protected boolean showConnectionStatus() {
            return true;
        }
    }

    private static final String MESSAGES = "{\"success\":true,\"errorCode\":0,\"data\":["
            + "{\"id\":\"m1\",\"targetId\":\"%s\",\"senderId\":\"u2\",\"senderName\":\"甲\",\"contentType\":\"text\",\"content\":\"早上好\",\"time\":1000},"
            + "{\"id\":\"m2\",\"targetId\":\"%s\",\"senderId\":\"u3\",\"senderName\":\"乙\",\"contentType\":\"text\",\"content\":\"路上堵吗\",\"time\":2000}]}";

    private FragmentActivity open(String roomId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("chat_info", new ChatInfo(roomId, ChatInfo.TYPE_CHATROOM));
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ViewGroup content = (ViewGroup) row.findViewById(R.id.mcim__message_content);
            all.append(((TextView) content.getChildAt(0)).getText()).append('|');
        }
        return all.toString();
    }

    @Test
    public void unreachableServerShowsTheBannerAndTheNextPollLoadsTheRoom() throws Exception {
        LocalApiServer server = new LocalApiServer();
        serveRoom(server, 500, LocalApiServer.EMPTY_SUCCESS);
        BaseApi.setHostOverride(server.base());
        try {
            FragmentActivity activity = open("room-a");
            final View banner = activity.findViewById(R.id.rl_connection);
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
            assertEquals("当前网络不可用，请检查网络设置", ((TextView) activity.findViewById(R.id.tv_connection)).getText().toString());
            assertTrue(server.paths.contains("/api/open/chatroom/join.htm"));

            serveRoom(server, 200, String.format(MESSAGES, "room-a", "room-a"));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            final ListView list = (ListView) activity.findViewById(R.id.lv_message);
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals("早上好|路上堵吗|", texts(list));
            assertEquals(View.GONE, banner.getVisibility());
            assertTrue(server.paths.contains("/api/open/message/list.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void typedTextIsPostedToTheRoomAndShown() throws Exception {
        LocalApiServer server = new LocalApiServer();
        serveRoom(server, 200, String.format(MESSAGES, "room-b", "room-b"));
        BaseApi.setHostOverride(server.base());
        try {
            FragmentActivity activity = open("room-b");
            final ListView list = (ListView) activity.findViewById(R.id.lv_message);
            waitFor(() -> list.getAdapter().getCount() == 2);

            server.serve("/api/open/message/send.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"id\":\"m3\"}}");
            ((EditText) activity.findViewById(R.id.et_input)).setText("到了");
            activity.findViewById(R.id.btn_send).performClick();
            waitFor(() -> server.paths.contains("/api/open/message/send.htm"));
            waitFor(() -> list.getAdapter().getCount() == 3);
            assertEquals("早上好|路上堵吗|到了|", texts(list));
            assertTrue(sent(server, "targetId=room-b"));
            assertTrue(sent(server, "content=%E5%88%B0%E4%BA%86"));
            assertEquals("", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAndShown() throws Exception {
        LocalApiServer server = new LocalApiServer();
        serveRoom(server, 200, String.format(MESSAGES, "room-c", "room-c"));
        BaseApi.setHostOverride(server.base());
        try {
            FragmentActivity activity = open("room-c");
            final ListView list = (ListView) activity.findViewById(R.id.lv_message);
            waitFor(() -> list.getAdapter().getCount() == 2);

            GridView sources = (GridView) activity.findViewById(R.id.gridView);
            sources.performItemClick(null, 1, 1);
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(ImageSelectorActivity.class.getName(), started.getComponent().getClassName());

            File picture = new File(activity.getCacheDir(), "picked.jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            ArrayList<String> picked = new ArrayList<>();
            picked.add(picture.getAbsolutePath());
            server.serve("/api/open/message/send.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"id\":\"m4\"}}");
            activity.getSupportFragmentManager().findFragmentById(android.R.id.content).onActivityResult(
                    MessageInputFragment.ACTION_OPEN_GALLERY, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            waitFor(() -> server.paths.contains("/api/open/message/send.htm"));
            waitFor(() -> list.getAdapter().getCount() == 3);
            assertTrue(sent(server, "contentType=image"));
            assertTrue(sent(server, "file=AQID"));
            View row = list.getAdapter().getView(2, null, list);
            assertTrue(((ViewGroup) row.findViewById(R.id.mcim__message_content)).getChildAt(0) instanceof MCImageMessageView);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void aLeftRoomNoLongerHearsTheConnection() throws Exception {
        LocalApiServer server = new LocalApiServer();
        serveRoom(server, 200, String.format(MESSAGES, "room-d", "room-d"));
        BaseApi.setHostOverride(server.base());
        try {
            FragmentActivity left = open("room-d");
            final View oldBanner = left.findViewById(R.id.rl_connection);
            final ListView list = (ListView) left.findViewById(R.id.lv_message);
            waitFor(() -> list.getAdapter().getCount() == 2 && oldBanner.getVisibility() == View.GONE);
            left.getSupportFragmentManager().beginTransaction().remove(left.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
            serveRoom(server, 500, LocalApiServer.EMPTY_SUCCESS); // the next room is out of reach
            final View banner = open("room-e").findViewById(R.id.rl_connection);
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, oldBanner.getVisibility());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Whether a request carried this part: the app's own start-up requests may come after the one checked. */
    /** The room's join and its polls answer with this status and body. */
    private static void serveRoom(LocalApiServer server, int status, String body) {
        server.serve("/api/open/chatroom/join.htm", status, body).serve("/api/open/message/list.htm", status, body);
    }

    private static boolean sent(LocalApiServer server, String part) {
        return server.bodies.stream().anyMatch(b -> b.contains(part));
    }
}
