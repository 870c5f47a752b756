/*
 * Builds the app's resources with aapt and checks that every generated resource id appears in the
 * dump under its matching package, type and name. It also checks that the manifest's theme, label
 * and icon point at the expected ids.
 */
package com.cyvomex.army.commando.shooting;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    @Test
    public void resourcesAnswerEveryId() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml -S src/main/res"
                + " -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk && aapt dump resources"
                + " target/res.apk && aapt dump xmltree target/res.apk AndroidManifest.xml").redirectErrorStream(true).start();
        // Drains the merged output before waitFor, so a full pipe cannot stall aapt.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                // Zero-padded eight-digit hex plus the trailing colon matches the whole dump
                // entry.
                String line = String.format("0x%08x %s:%s/%s:", f.getInt(null),
                        R.class.getPackageName(), type.getSimpleName(), f.getName());
                assertTrue(line, out.contains(line));
            }
        }
        // (?s) lets .* cross line breaks, and the attributes must appear in theme, label, icon
        // order.
        assertTrue(out.matches(String.format("(?s).*theme\\S+=@0x%x.*label\\S+=@0x%x.*icon\\S+=@0x%x.*",
                R.style.UnityThemeSelector, R.string.app_name, R.drawable.app_icon)));
    }
}
