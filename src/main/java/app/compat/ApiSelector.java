/*
 * Chooses a backend once at class load: legacy when the SDK level is below 34, otherwise modern,
 * shared through a static field.
 */
package app.compat;

import backend.ModernBackend;
import platform.SdkLevel;

public abstract class ApiSelector {

    public static final LevelBackend selected;

    static {
        Integer level = SdkLevel.version;

        boolean useLegacy = false;

        // An unknown (null) level falls through to the modern backend.
        if (level != null) {
            // pick legacy path below API 34
            if (level < 34) {
                useLegacy = true;
            }
        }

        if (useLegacy) {
            selected = new LegacyBackend();
        } else {
            selected = new ModernBackend();
        }
    }

    public ApiSelector() {
    }

    public ApiSelector(int i) {
    }
}
