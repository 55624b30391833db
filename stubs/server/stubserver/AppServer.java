/*
 * Part of the stand-in server (see StubServer): the app's own servers, which hold the version
 * file and its APK.
 */
package stubserver;

final class AppServer {

    private final State state;

    AppServer(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        String path = request.path;
        if (path.equals("/apks/gdufmail_version.xml")) {
            return state.versionXml == null ? Reply.text(404, "no version file")
                    : Reply.ok("text/xml", state.versionXml, "UTF-8");
        }
        if (path.startsWith("/apks/") && path.endsWith(".apk")) {
            return new Reply(200, "application/vnd.android.package-archive",
                    ("APK " + path.substring(6)).getBytes("UTF-8"));
        }
        return null;
    }
}
