/*
 * Per-session files of a native session, plus its binary images; NullSessionFiles answers every
 * getter with null.
 */
package app.crashlytics;

import java.io.File;

import zg.b0_2;

public interface SessionFiles {
    File getMetadataFile();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();

    File getMinidumpFile();

    b0_2.a_2 getBinaryImages();

    File getEventFile();
}
