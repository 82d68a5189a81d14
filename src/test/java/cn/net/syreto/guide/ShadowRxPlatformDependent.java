package cn.net.syreto.guide;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * rxjava 1 asks the system class loader for android.os.Build$VERSION, which there is the
 * uninstrumented android-all class whose initialiser fails; the app's rx code then dies with
 * NoClassDefFoundError. This shadow makes it look the class up where the app's classes live.
 * (robolectric.properties: instrumentedPackages=rx.internal.util, shadows=this class)
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowRxPlatformDependent.class.getClassLoader();
    }
}
