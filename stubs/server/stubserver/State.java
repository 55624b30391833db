/*
 * Part of the stand-in server (see StubServer): everything the stand-in sites know, seeded from
 * the files in stubs/data and changed by the requests they answer.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class State {

    /** The app's version file; null when the server has none. */
    public String versionXml;

    State() {
        reset();
    }

    /** Puts everything back as the data files seed it. */
    public synchronized void reset() {
        try {
            versionXml = new String(Files.readAllBytes(data("gdufmail_version.xml")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing", e);
        }
    }

    static Path data(String name) {
        Path here = Paths.get("stubs", "data", name);
        return Files.exists(here) ? here : Paths.get(System.getProperty("basedir", "."), "stubs", "data", name);
    }
}
