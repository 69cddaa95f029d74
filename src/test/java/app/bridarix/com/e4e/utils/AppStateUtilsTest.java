/*
 * Expects that taking the details screen through pause, stop and destroy empties AppStateUtils'
 * shared map.
 */
package app.bridarix.com.e4e.utils;

import static org.junit.Assert.assertTrue;

import app.bridarix.com.e4e.activities.MedicalCareDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStateUtilsTest {
    @Test
    public void leavingTheScreenResetsTheSharedState() {
        ActivityController<MedicalCareDetailsActivity> screen = Robolectric.buildActivity(MedicalCareDetailsActivity.class).setup();
        // The entry is added after setup, so only the teardown calls can remove it.
        AppStateUtils.state.put("child", "Sara");
        screen.pause().stop().destroy();
        assertTrue(AppStateUtils.state.isEmpty());
    }
}
