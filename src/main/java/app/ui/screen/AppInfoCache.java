/*
 * Builds a lookup from loosely written app names to installed package names, and loads app icons
 * with a case-insensitive fallback. buildAppLookup asks the PackageManager once and stores the
 * result in appMap. Every later call returns that stored map, even if a different PackageManager
 * is passed. Each installed app adds up to four keys: its last package segment, its third and
 * second segments joined, its label, and its data-directory name. putIfAbsent keeps the first
 * package seen for a key. loadAppIcon tries the exact package name, then its lowercase form.
 */
package app.ui.screen;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AppInfoCache {

    public static final LinkedHashMap emptyAppMap = new LinkedHashMap();

    /**
     * This is null until the first buildAppLookup call, and after that it holds the same map
     * instance that call returned.
     */
    public static LinkedHashMap appMap;

    // Maps lowercased name variants of installed apps to their package names; built once, then cached.
    public static Map buildAppLookup(PackageManager pm) {
        LinkedHashMap map = appMap;
        if (map != null) return map;
        LinkedHashMap lookup = new LinkedHashMap();
        // The 0 flags argument asks for the basic application list, so the order of this list
        // decides which package wins a shared key.
        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(0);
        installedApplications.getClass();
        for (ApplicationInfo app : installedApplications) {
            String packageName = app.packageName;
            packageName.getClass();
            // For example, the package com.example.notes gives the key notes. A package name with
            // no dot is used whole.
            String lastSegment = kotlin.text.StringsKt.substringAfterLast(packageName, '.', packageName);
            Locale locale = Locale.ROOT;
            String lowerCase = lastSegment.toLowerCase(locale);
            lowerCase.getClass();
            // Empty keys are skipped, as are keys found in AppPackageRegistry.genericPathSegments.
            if (lowerCase.length() > 0 && !AppPackageRegistry.genericPathSegments.contains(lowerCase)) {
                lookup.putIfAbsent(lowerCase, packageName);
            }
            // For com.example.notes the segments are com, example and notes. The third and second
            // are joined as notesexample. Packages with fewer than three segments add no key here.
            List segments = kotlin.text.StringsKt.split(packageName, new char[]{'.'}, false, 0);
            if (segments.size() >= 3) {
                Object obj = kotlin.collections.CollectionsKt.getOrNull(segments, 2);
                Object obj2 = kotlin.collections.CollectionsKt.getOrNull(segments, 1);
                String lowerCase2 = ("" + obj + obj2).toLowerCase(Locale.ROOT);
                lowerCase2.getClass();
                lookup.putIfAbsent(lowerCase2, packageName);
            }
            // A label such as Notes becomes notes. If notes was already stored from another
            // package, putIfAbsent leaves the earlier mapping in place.
            String lowerCase3 = pm.getApplicationLabel(app).toString().toLowerCase(Locale.ROOT);
            lowerCase3.getClass();
            // The label is skipped when it is empty or exactly equals the package name.
            if (lowerCase3.length() > 0 && !lowerCase3.equals(packageName)) {
                lookup.putIfAbsent(lowerCase3, packageName);
            }
            String str = app.dataDir;
            if (str != null) {
                // Only the text after the last slash of dataDir is used. It is ignored when it
                // matches the lowercased package name, since that adds nothing new.
                String dirName = kotlin.text.StringsKt.substringAfterLast(str, '/', str);
                String lowerCase4 = dirName.toLowerCase(Locale.ROOT);
                lowerCase4.getClass();
                if (lowerCase4.length() > 0) {
                    String lowerCase5 = packageName.toLowerCase(Locale.ROOT);
                    lowerCase5.getClass();
                    if (!lowerCase4.equals(lowerCase5)) {
                        lookup.putIfAbsent(lowerCase4, packageName);
                    }
                }
            }
        }
        // The map is stored only after the whole list has been processed.
        appMap = lookup;
        return lookup;
    }

    /**
     * Returns the icon for pkg, retries with the lowercased name if pkg contains uppercase
     * letters, and returns null when neither name is found.
     */
    public static Drawable loadAppIcon(PackageManager pm, String pkg) {
        try {
            return pm.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            String lowerCase = pkg.toLowerCase(Locale.ROOT);
            String lowerCase2 = pkg;
            lowerCase.getClass();
            // If pkg is already lowercase, a retry would repeat the same lookup, so drawable stays
            // null.
            boolean equals = lowerCase2.equals(lowerCase);
            Drawable drawable = null;
            if (!equals) {
                try {
                    String lowerCase3 = pkg.toLowerCase(Locale.ROOT);
                    lowerCase3.getClass();
                    drawable = pm.getApplicationIcon(lowerCase3);
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            return drawable;
        }
    }
}
