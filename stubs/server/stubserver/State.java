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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {

    /** The app's version file; null when the server has none. */
    public String versionXml;
    /** Seeded records by kind (user, staff, course, mark, book, ...), each without its kind. */
    public final Map<String, List<String[]>> records = new HashMap<>();
    /** View states the academic system accepts at login. */
    public final Set<String> viewStates = new HashSet<>();
    /** Sessions of each site: cookie value to student id. */
    final Map<String, String> campusSessions = new HashMap<>();
    final Map<String, String> academicSessions = new HashMap<>();
    final Map<String, String> librarySessions = new HashMap<>();
    /** Collected articles of the app server: username, title, url, image url, keyword. */
    public final List<String[]> collects = new ArrayList<>();
    /** Every user's mails, in the order they arrived. */
    public final List<Mail> mails = new ArrayList<>();
    int nextMailId;
    /** Feedback on the app server: time, student id, name, feedback, reply. */
    public final List<String[]> feedbacks = new ArrayList<>();
    /** What the app reported of each user to the app server, by student id. */
    public final Map<String, Map<String, String>> userInfos = new HashMap<>();
    /** The chat robot's idiom games: user id to the character the next idiom must start with. */
    final Map<String, String> idiomGames = new HashMap<>();
    /** Hosts that answer every request with an error, to try the app's error paths. */
    public final Set<String> down = new HashSet<>();
    /** Hosts whose every answer is a page the app does not expect, as a campus network's login page is. */
    public final Set<String> garbled = new HashSet<>();
    /** Hidden form values the academic and library pages handed out. */
    final Set<String> issuedForms = new HashSet<>();

    State() {
        reset();
    }

    /** Puts everything back as the data files seed it. */
    public synchronized void reset() {
        records.clear();
        viewStates.clear();
        campusSessions.clear();
        academicSessions.clear();
        librarySessions.clear();
        issuedForms.clear();
        collects.clear();
        mails.clear();
        nextMailId = 0;
        feedbacks.clear();
        userInfos.clear();
        idiomGames.clear();
        down.clear();
        garbled.clear();
        try {
            versionXml = new String(Files.readAllBytes(data("gdufmail_version.xml")), StandardCharsets.UTF_8);
            for (String line : Files.readAllLines(data("seed.tsv"), StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.replace("\\n", "\n").split("\t", -1);
                String[] values = new String[fields.length - 1];
                System.arraycopy(fields, 1, values, 0, values.length);
                records(fields[0]).add(values);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing", e);
        }
        for (String[] viewState : records("viewstate")) {
            viewStates.add(viewState[0]);
        }
        for (String[] m : records("mail")) {
            mails.add(new Mail(++nextMailId, m[0], Integer.parseInt(m[1]), m[2], m[3], m[4], m[5],
                    m[6], m[7].getBytes(StandardCharsets.UTF_8)));
        }
        feedbacks.addAll(records("feedback"));
    }

    public List<String[]> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The records of a kind whose first field is the student id. */
    List<String[]> recordsOf(String kind, String studentId) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : records(kind)) {
            if (record[0].equals(studentId)) {
                found.add(record);
            }
        }
        return found;
    }

    /** user record: id, mail password, name, department, academic password, library password. */
    public String[] user(String studentId) {
        for (String[] user : records("user")) {
            if (user[0].equals(studentId)) {
                return user;
            }
        }
        return null;
    }

    /** Opens a campus session for the user, as the portal login does; returns the cookie. */
    public String campusLogin(String studentId) {
        return "JSESSIONID=" + open(campusSessions, studentId);
    }

    static String open(Map<String, String> sessions, String studentId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, studentId);
        return id;
    }

    static String issueForm(Set<String> issued) {
        String value = "dD" + UUID.randomUUID().toString().replace("-", "") + "==";
        issued.add(value);
        return value;
    }

    /** A seed file; runs start in the project's folder. */
    static Path data(String name) {
        return Paths.get("stubs", "data", name);
    }

    /** A mail in one user's folder. */
    public static final class Mail {
        public final int id;
        public final String owner;
        public int folder;
        /** The sender in the inbox, the receiver in the sent box. */
        public final String peer;
        public final String title;
        public final String time;
        public final String body;
        public final String attachmentName;
        public final byte[] attachment;
        public String importance = "";

        public Mail(int id, String owner, int folder, String peer, String title, String time, String body,
                    String attachmentName, byte[] attachment) {
            this.id = id;
            this.owner = owner;
            this.folder = folder;
            this.peer = peer;
            this.title = title;
            this.time = time;
            this.body = body;
            this.attachmentName = attachmentName;
            this.attachment = attachment;
        }
    }

    /** The user's mails in a folder, newest first. */
    public List<Mail> mailsIn(String studentId, int folder) {
        List<Mail> found = new ArrayList<>();
        for (Mail mail : mails) {
            if (mail.owner.equals(studentId) && mail.folder == folder) {
                found.add(0, mail);
            }
        }
        found.sort((a, b) -> b.time.compareTo(a.time));
        return found;
    }
}
