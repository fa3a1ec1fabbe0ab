/*
 * Finds every class name under a package prefix. It first reads the dex entries of the installed
 * APK and its split APKs, and only when that finds nothing does it walk directories and jars on
 * the class path. Results from all sources go into one LinkedHashSet, so duplicates collapse and
 * the order in which classes were first seen is kept. A failure in any single source is logged or
 * ignored rather than thrown, so the worst outcome is an empty list.
 */
package com.welvitix.base.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Lists the classes of one package. On a device the names come from the APK's dex files; where
 * there is no dex (a JVM host such as a unit-test runner) they come from the class path.
 */
public class ClassUtils {
    private static final String CLASS_SUFFIX = ".class";

    /**
     * Returns the binary names of all classes in the package and its sub-packages, in no set
     * order. An empty list means none were found.
     */
    public static List<String> getFileNameByPackageName(Context context, String packageName) {
        // A set is used because the same class can appear in more than one APK or class-path
        // entry.
        Set<String> classNames = new LinkedHashSet<>();
        for (String path : getSourcePaths(context)) {
            scanDex(path, packageName, classNames);
        }
        // The class path is only a fallback; on a device where the dex scan already found matches,
        // it is never read.
        if (classNames.isEmpty()) {
            // Falls back to this class's own loader when the context supplies none.
            ClassLoader loader = context.getClassLoader() != null ? context.getClassLoader() : ClassUtils.class.getClassLoader();
            scanClassPath(loader, packageName, classNames);
        }
        return new ArrayList<>(classNames);
    }

    /**
     * Lists the base APK first and then each split APK. A null ApplicationInfo yields no paths,
     * which sends the caller to the class-path scan.
     */
    private static List<String> getSourcePaths(Context context) {
        List<String> paths = new ArrayList<>();
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            return paths;
        }
        if (info.sourceDir != null) {
            paths.add(info.sourceDir);
        }
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                paths.add(split);
            }
        }
        return paths;
    }

    @SuppressWarnings("deprecation")
    private static void scanDex(String path, String packageName, Set<String> out) {
        // Missing paths, and paths that are not files, are skipped without opening a DexFile.
        if (!new File(path).isFile()) {
            return;
        }
        DexFile dexFile = null;
        try {
            dexFile = new DexFile(path);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                // The trailing dot stops a match on a sibling package: for "com.a", "com.a.B"
                // matches but "com.ab.C" does not.
                if (className.startsWith(packageName + ".")) {
                    out.add(className);
                }
            }
        } catch (Throwable t) {
            // Not a dex container, or no dex support on this host: the class path is scanned instead.
            Log.d(Consts.TAG, "dex scan skipped for " + path + ": " + t);
        } finally {
            // Closed in finally so the file is released whether the scan finished or failed.
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static void scanClassPath(ClassLoader loader, String packageName, Set<String> out) {
        // Resource lookups use slash paths, so "com.a.b" becomes "com/a/b".
        String packagePath = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(packagePath);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // Decoding turns escapes such as %20 back into the characters of the real
                    // directory path.
                    scanDirectory(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, out);
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection connection = url.openConnection();
                    if (connection instanceof JarURLConnection) {
                        scanJar(((JarURLConnection) connection).getJarFile(), packagePath, out);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(Consts.TAG, "class path scan failed: " + e);
        }
        // Any class found through the loader's resources ends the search here.
        if (!out.isEmpty()) {
            return;
        }
        // Jars written without directory entries give no URL for the package itself.
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            if (entry.endsWith(".jar") && new File(entry).isFile()) {
                try (JarFile jarFile = new JarFile(entry)) {
                    scanJar(jarFile, packagePath, out);
                } catch (IOException ignored) {
                }
            } else if (!entry.isEmpty()) {
                // A directory entry is joined with the package path, so only that package's folder
                // is walked.
                scanDirectory(new File(entry, packagePath), packageName, out);
            }
        }
    }

    private static void scanDirectory(File dir, String packageName, Set<String> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, which ends
        // this branch.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Each sub-directory extends the package name; for example, a folder "b" under
                // "com.a" yields classes named "com.a.b.X".
                scanDirectory(file, packageName + "." + name, out);
            } else if (name.endsWith(CLASS_SUFFIX)) {
                // Only the ".class" suffix is removed, so nested classes keep binary names such as
                // "com.a.Outer$Inner".
                out.add(packageName + "." + name.substring(0, name.length() - CLASS_SUFFIX.length()));
            }
        }
    }

    private static void scanJar(JarFile jarFile, String packagePath, Set<String> out) {
        Enumeration<JarEntry> entries = jarFile.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            // The slash after the package path keeps a sibling package such as "com/ab/" out when
            // scanning "com/a".
            if (name.startsWith(packagePath + "/") && name.endsWith(CLASS_SUFFIX)) {
                out.add(name.substring(0, name.length() - CLASS_SUFFIX.length()).replace('/', '.'));
            }
        }
    }
}
