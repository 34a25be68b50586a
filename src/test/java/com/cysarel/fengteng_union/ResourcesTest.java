/*
 * Checks under Robolectric that LayoutUtil.getIdByName turns a resource name and type into the
 * same integer as the generated R class, for one layout, one view id and one drawable. The other
 * tests look up every view through this lookup.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ft.sdk.msdk.utils.LayoutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK finds its resources by name: each must carry the id R gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void namesResolveToTheIdsOfR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.ftgame_login_dialog, LayoutUtil.getIdByName("ftgame_login_dialog", "layout", context));
        assertEquals(R.id.ftgame_login_home_loginBtn, LayoutUtil.getIdByName("ftgame_login_home_loginBtn", "id", context));
        assertEquals(R.drawable.ftgame_splash_port, LayoutUtil.getIdByName("ftgame_splash_port", "drawable", context));
    }
}
