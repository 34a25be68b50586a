package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class InitSmokeTest extends SdkTestCase {
    @Test
    public void initGivesHostZero() throws Exception {
        initPlugin();
        assertEquals(Arrays.asList(0), codes);
    }

    @Test
    public void initAgain() throws Exception {
        initPlugin();
        assertEquals(Arrays.asList(0), codes);
    }
}
