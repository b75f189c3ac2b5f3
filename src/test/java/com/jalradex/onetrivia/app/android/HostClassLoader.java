/*
 * A system class loader that hides every class whose name begins with android.os.Build and passes
 * all other loads to its parent.
 */
package com.jalradex.onetrivia.app.android;

/**
 * The JVM's system class loader for the tests (-Djava.system.class.loader). Libraries that ask the
 * system class loader whether they run on Android (rx's PlatformDependent loads android.os.Build)
 * would otherwise initialize android-all's Build outside Robolectric, where its native code fails;
 * here they are told it isn't there, as on any other JVM. Everything else is the usual class path.
 */
public class HostClassLoader extends ClassLoader {

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // startsWith also hides nested classes such as Build$VERSION, whose names share the
        // prefix.
        if (name.startsWith("android.os.Build")) throw new ClassNotFoundException(name);
        return super.loadClass(name, resolve);
    }
}
