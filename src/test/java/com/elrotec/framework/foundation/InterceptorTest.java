/*
 * Checks that both interceptor kinds, once given the Framework as their class finder, resolve an
 * API interface to the very Class object the test itself uses. It also checks that the base
 * Interceptor throws ClassNotFoundException for a name that nothing exposes.
 */
package com.elrotec.framework.foundation;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.elrotec.plugable.api.content.IServiceContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {
    @Test
    public void apiClassLoadsAreDivertedToTheFramework() throws Exception {
        Interceptor interceptor = new Interceptor(null);
        interceptor.setClassFinder(Framework.getInstance());
        // The test uses assertSame rather than equals, because a second copy of the class loaded
        // elsewhere would be a distinct Class, and casts between the two would fail.
        assertSame(IServiceContent.class, interceptor.loadClass(IServiceContent.class.getName()));
        try {
            interceptor.loadClass("com.elrotec.plugable.api.content.IServiceMissing");
            fail("a class that no plugin exposes must not load");
        } catch (ClassNotFoundException expected) {
            // nothing exposes it and the bootstrap loader does not have it
        }

        CustomizedInterceptor customized = new CustomizedInterceptor(null);
        customized.setClassFinder(Framework.getInstance());
        // The name is registered through addInterceptClasses before the load that is expected to
        // return the shared class.
        customized.addInterceptClasses(Collections.singletonList(IServiceContent.class.getName()));
        assertSame(IServiceContent.class, customized.loadClass(IServiceContent.class.getName()));
    }
}
