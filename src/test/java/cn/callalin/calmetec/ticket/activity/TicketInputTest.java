package cn.callalin.calmetec.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.view.Login122DialogTest;
import cn.callalin.wz.android.app.MyApplication;

import app.dialog.DatePickerDialog;
import calmetec.navigation.CalmetecNavigator;

import com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 罚单代缴 (opened by its route): the paper-ticket query's 查询 shows on its strip, while the query is out the button shows its loading picture, the looked-up plate can be read, and a found ticket goes on to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class TicketInputTest {

    private static Activity openTicketInput() {
        assertTrue(UrlOpener.open(CalmetecNavigator.ticketPayUrl));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TicketInputActivity.class, intent).setup().get();
    }

    @Test
    public void queryShowsItsWordOnItsStrip() {
        Activity screen = openTicketInput();
        Login122DialogTest.assertWordReadableOnStrip(screen.findViewById(R.id.ticket_first_query), "查询");
        screen.finish();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the loading picture is decoded
    public void busyQueryShowsItsPictureThenAReadablePlate() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                if (path.contains("/api/open/ticket/view.htm")) {
                    try {
                        release.await(10, TimeUnit.SECONDS); // the ticket's answer waits until the busy button is seen
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return super.answerFor(path);
            }
        };
        server.serve("/api/open/ticket/view.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"carNo\":\"浙A12345\",\"fine\":\"200\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            Activity screen = openTicketInput();
            View query = screen.findViewById(R.id.ticket_first_query);
            ((EditText) screen.findViewById(R.id.ticket_input_number_ticket_number)).setText("3301001234567890");
            BitautoJobsTest.touch(query);
            BitautoJobsTest.waitFor(() -> server.requestUris.stream().anyMatch(u -> u.contains("no=3301001234567890")));
            assertTrue(server.requestUris.toString(), server.requestUris.stream().anyMatch(u -> u.contains("no=3301001234567890")));
            // the window laid out at 1080x2200 and drawn while the query is out
            Bitmap drawn = BitautoJobsTest.drawnPixels(screen.getWindow().getDecorView());
            ImageView busy = (ImageView) query.findViewById(R.id.submit_button_loading);
            Drawable picture = busy.getDrawable();
            assertTrue(String.valueOf(picture), picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0);
            assertTrue(busy.isShown());
            BitautoJobsTest.assertOnScreen(busy);
            assertFalse(query.findViewById(R.id.submit_button_text).isShown());
            // the picture's colour at its centre, apart from the strip's
            assertNotEquals(((ColorDrawable) query.getBackground()).getColor(), BitautoJobsTest.pixelAtCentre(drawn, busy));
            // the answer's plate, in its locked field, drawn at 3:1 or more: its darkest pixel against the ground past its word
            release.countDown();
            EditText plate = screen.findViewById(R.id.ticket_input_info_car_no);
            BitautoJobsTest.waitFor(() -> plate.isShown() && plate.length() > 0);
            drawn = BitautoJobsTest.drawnPixels(screen.getWindow().getDecorView());
            int[] at = new int[2];
            plate.getLocationInWindow(at);
            int x = at[0] + plate.getTotalPaddingLeft(), y = at[1] + plate.getTotalPaddingTop(), ink = Color.WHITE;
            for (int i = x; i < x + plate.getLayout().getLineWidth(0); i++) {
                for (int j = y; j < y + plate.getLayout().getLineBottom(0); j++) {
                    ink = Color.luminance(drawn.getPixel(i, j)) < Color.luminance(ink) ? drawn.getPixel(i, j) : ink;
                }
            }
            int ground = drawn.getPixel(at[0] + plate.getWidth() - plate.getTotalPaddingRight() - 1, y + plate.getLayout().getLineBottom(0) / 2);
            assertTrue(Integer.toHexString(ink) + " on " + Integer.toHexString(ground), BrandAllActivityTest.contrast(ink, ground) >= 3);
            // the confirm form's photo slot draws its placeholder, at 3:1 or more against the ground at the slot's edge
            View photo = screen.findViewById(R.id.ticket_input_image);
            BitautoJobsTest.assertOnScreen(photo);
            photo.getLocationInWindow(at);
            assertTrue(BrandAllActivityTest.contrast(BitautoJobsTest.pixelAtCentre(drawn, photo), drawn.getPixel(at[0] + 1, at[1] + photo.getHeight() / 2)) >= 3);
            // and against what lies just under it, above 下一步's strip; 下一步's word reads on that strip
            assertTrue(BrandAllActivityTest.contrast(BitautoJobsTest.pixelAtCentre(drawn, photo), drawn.getPixel(at[0] + photo.getWidth() / 2, at[1] + photo.getHeight())) >= 3);
            BitautoJobsTest.assertReadable(screen.findViewById(R.id.ticket_input_next));
            // the number's clear box draws a mark at its centre, at 3:1 or more against its corner
            View clear = screen.findViewById(R.id.iv_ticket_clear);
            clear.getLocationInWindow(at);
            assertTrue(BrandAllActivityTest.contrast(BitautoJobsTest.pixelAtCentre(drawn, clear), drawn.getPixel(at[0] + 1, at[1] + 1)) >= 3);
            screen.finish();
        } finally {
            release.countDown();
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A ticket found by its number: its date chosen by touch in the picker and a photo, then 下一步 opens the pay page with that ticket. */
    @Test
    public void foundTicketWithADateAndAPhotoGoesOnToPay() throws Exception {
        LocalApiServer server = new LocalApiServer()
                .serve("/api/open/ticket/view.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"no\":\"3301001234567890\",\"carNo\":\"京A12345\",\"fine\":\"200\",\"serviceFee\":\"30\","
                        + "\"fastFee\":\"0\",\"totalFee\":\"230\"}}")
                .serve("/api/open/upload.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"url\":\"http://img.example/ticket.jpg\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            Activity screen = openTicketInput();
            ((EditText) screen.findViewById(R.id.ticket_input_number_ticket_number)).setText("3301001234567890");
            BitautoJobsTest.touch(screen.findViewById(R.id.ticket_first_query));
            EditText plate = screen.findViewById(R.id.ticket_input_info_car_no);
            BitautoJobsTest.waitFor(() -> plate.isShown() && plate.length() > 0);
            BitautoJobsTest.touch(screen.findViewById(R.id.ticket_input_info_date));
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(picker), picker instanceof DatePickerDialog && picker.isShowing());
            BitautoJobsTest.touch(picker.findViewById(R.id.app__date_confirm)); // the day it opens on: today
            BitautoJobsTest.touch(screen.findViewById(R.id.ticket_input_image_layout));
            Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("image_selected", new ArrayList<>(Collections.singletonList(File.createTempFile("ticket", ".jpg").getPath()))));
            // 下一步 asks to wait while the photo uploads, then opens the pay page
            View next = screen.findViewById(R.id.ticket_input_next);
            Intent[] pay = new Intent[1];
            BitautoJobsTest.waitFor(() -> {
                BitautoJobsTest.touch(next);
                return (pay[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null;
            });
            assertEquals(TicketPayInfoActivity.class.getName(), pay[0].getComponent().getClassName());
            Activity payPage = Robolectric.buildActivity(TicketPayInfoActivity.class, pay[0]).setup().get();
            String drawn = BitautoJobsTest.drawnTexts(payPage.getWindow().getDecorView());
            assertTrue(drawn, drawn.contains("京A12345") && drawn.contains("200"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
