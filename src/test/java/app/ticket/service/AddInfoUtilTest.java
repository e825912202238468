package app.ticket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AddInfoUtilTest {
    private static RoadCameraTicket ticket(int id, String... fileNames) {
        RoadCameraTicket t = new RoadCameraTicket();
        t.setId(id);
        FileInfo[] files = new FileInfo[fileNames.length];
        for (int i = 0; i < fileNames.length; i++) {
            files[i] = new FileInfo();
            files[i].setName(fileNames[i]);
        }
        t.setFiles(Arrays.asList(files));
        InputInfo info = new InputInfo();
        info.setName("dirNo");
        info.setParam("dirNo");
        t.setInfos(Arrays.asList(info));
        return t;
    }

    @Test
    public void mergesTheAskedFilesOfAllTicketsByNameAndDropsUnknownOnes() {
        Set<RoadCameraTicket> tickets = new LinkedHashSet<>(Arrays.asList(ticket(1, "P", "unknown"), ticket(2, "P", "N")));
        AddInfoFlag flag = AddInfoUtil.buildAddInfoFlag(tickets);
        assertEquals(2, flag.getFileList().size());
        assertEquals(1, flag.getInfoList().size());
        assertEquals("dirNo", flag.getInfoList().get(0).getParam());
    }

    @Test
    public void givesNoFlagWhenNothingKnownIsAsked() {
        RoadCameraTicket t = new RoadCameraTicket();
        t.setFiles(Arrays.asList(new FileInfo()));
        assertNull(AddInfoUtil.buildAddInfoFlag(new LinkedHashSet<>(Arrays.asList(t))));
    }
}
