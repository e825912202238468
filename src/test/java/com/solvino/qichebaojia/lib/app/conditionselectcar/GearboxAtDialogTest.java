package com.solvino.qichebaojia.lib.app.conditionselectcar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GearboxAtDialogTest {

    @Test
    public void chosenTypesComeBackInButtonOrderAndAllAddsNothing() {
        GearboxAtDialog dialog = new GearboxAtDialog(RuntimeEnvironment.getApplication(), 0);
        dialog.setPreviousStateAll(true);
        dialog.setPreviousStateDct(true);
        dialog.setPreviousStateAt(true);
        List<ConditionItem> selected = dialog.getSelectedAt();
        assertEquals(2, selected.size());
        assertEquals("AT", selected.get(0).getValue());
        assertEquals("DCT", selected.get(1).getValue());
    }
}
