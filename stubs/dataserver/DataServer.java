/*
 * Stand-in for the app's data server, which can't be had here. A small HTTP server on 127.0.0.1
 * (a free port) holds a store loaded from a JSON data file (see stubs/data/sample.json) and answers
 * the app's requests from it, request by request: the match lists by each match's state, the match
 * detail, scorecard and commentary pages worked out from each innings' balls, the players, the team
 * logos (solid-colour PNGs) and the IPL feeds. Every reply but the IPL feeds is the Base64 of
 * AES/ECB/PKCS5Padding over the UTF-8 JSON, with the "key" of the remote-config settings template,
 * as the app's own server sends. The paths are the template's links ("${server}/...");
 * writeSettings() writes the settings with the server's address for the remote-config stand-in.
 * 200 for a known request, 404 for an unknown path or id.
 *
 * The data file: "series" {id (= objectId), objectId, longName, season, format?, generalClassId,
 * overs, daysInfo, officials {umpires|tvUmpires|reserveUmpires|matchReferees|debutPlayers:
 * [[name, team key]]}}; "teams" {key: {id, longName, isCountry?, image {url}, color (RRGGBB),
 * players [eleven names in batting order; the last five bowl]}}; "players" {objectId: {team, name,
 * playingRole, roleType, teams [keys], profile {...} (null: a player without data, answered
 * "null"), career [...]}} (a match whose two teams have none here has no squads: matchPlayers
 * null); "matches" [{objectId, title,
 * state (PRE|LIVE|POST), start (ISO), teams [two keys], ground, toss [key, 1 bat|2 field]?, innings
 * [{team, balls}]?, squads (false: none named yet, teamPlayers empty)?}]; "ipl": one such match
 * with game_id, event_name, venue_name, format, overs and officials {Umpires, Referee}. Scores,
 * results and statuses are worked out from the balls.
 */
package dataserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DataServer {
    private static final Object NULL = JSONObject.NULL;
    private final JSONObject settings, series, teams, players;
    private final List<Game> games = new ArrayList<>();
    private final Game ipl;
    private final SecretKeySpec key;
    private final HttpServer http;

    /** Reads the data file and the settings template (its "key" is the AES key) and starts. */
    public static DataServer start(Path dataFile, Path settingsTemplate) throws IOException {
        try {
            return new DataServer(new JSONObject(read(dataFile)), new JSONObject(read(settingsTemplate)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private DataServer(JSONObject data, JSONObject settings) throws IOException, JSONException {
        this.settings = settings;
        series = data.getJSONObject("series");
        teams = data.getJSONObject("teams");
        players = data.getJSONObject("players");
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            games.add(new Game(matches.getJSONObject(i)));
        }
        ipl = new Game(data.getJSONObject("ipl"));
        key = new SecretKeySpec(settings.getString("key").getBytes(UTF_8), "AES");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Writes the template with every "${server}" in its values replaced by baseUrl(). */
    public Path writeSettings() throws IOException {
        try {
            JSONObject out = new JSONObject();
            for (Iterator<String> it = settings.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, settings.getString(k).replace("${server}", baseUrl()));
            }
            Path file = Files.createTempFile("remote-config", ".json");
            Files.write(file, out.toString().getBytes(UTF_8));
            return file;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        try {
            Map<String, String> params = new HashMap<>();
            for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            Object reply = route(ex.getRequestURI().getPath(), params);
            if (reply instanceof byte[]) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                out = (byte[]) reply;
            } else if (reply instanceof String) {
                out = ((String) reply).getBytes(UTF_8);
            } else if (reply != null) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                out = Base64.getEncoder().encode(cipher.doFinal(reply.toString().getBytes(UTF_8)));
            } else {
                code = 404;
                out = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(UTF_8);
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String path(String link) throws JSONException {
        return settings.getString(link).replace("${server}", "");
    }

    /** The reply for a request: JSON to encrypt, a String sent as it is, PNG bytes, or null (404). */
    private Object route(String path, Map<String, String> params) throws Exception {
        if (path.equals(path("trending_matches_link"))) {
            return list("LIVE", "PRE", "POST");
        } else if (path.equals(path("match_link"))) {
            return list("LIVE");
        } else if (path.equals(path("upcoming_link"))) {
            return list("PRE");
        } else if (path.equals(path("recent_link"))) {
            return list("POST");
        } else if (path.equals(path("more_matches"))) {
            return !series.getString("objectId").equals(params.get("SeriesId")) ? null : new JSONObject()
                    .put("matches", "true".equals(params.get("fixtures")) ? list("LIVE", "PRE") : list("POST"));
        } else if (path.equals(path("player_link"))) {
            JSONObject p = players.optJSONObject(String.valueOf(params.get("PlayerId")));
            return p == null ? null : p.isNull("profile") ? NULL : player(p);
        } else if (path.startsWith(path("teamlogo_link"))) {
            String url = path.substring(path("teamlogo_link").length());
            for (Iterator<String> it = teams.keys(); it.hasNext(); ) {
                JSONObject t = teams.getJSONObject(it.next());
                if (t.has("image") && t.getJSONObject("image").getString("url").equals(url)) {
                    return png(Integer.parseInt(t.getString("color"), 16));
                }
            }
            return null;
        } else if (path.equals(path("ipl_score_sum_link2") + ".json")) {
            return iplSummary();
        } else if (path.equals(path("ipl_main_link1") + path("ipl_main_link2"))) {
            return iplMain();
        }
        String feed = path("ipl_commentary_link1") + path("ipl_commentary_link2");
        if (path.startsWith(feed) && path.endsWith(".json")) {
            Object out = ipl.commentary(path.substring(feed.length(), path.length() - 5), null, true);
            return out == null ? null : new JSONObject().put("Commentary", out).toString();
        }
        Game g = null;
        for (Game x : games) {
            if (x.json.getString("objectId").equals(params.get("MatchId"))) {
                g = x;
            }
        }
        String seriesId = params.get("SeriesId");
        if (g == null || seriesId != null && !seriesId.equals(series.getString("id"))) {
            return null;
        } else if (path.equals(path("home_link"))) {
            return g.home();
        } else if (path.equals(path("scorecard_link"))) {
            JSONArray innings = new JSONArray(), groups = new JSONArray();
            for (Inn x : g.inns) {
                innings.put(x.card(false));
                groups.put(new JSONObject().put("notes", new JSONArray().put(x.powerplay())));
            }
            return new JSONObject().put("scorecard", new JSONObject().put("innings", innings)
                    .put("notes", g.inns.isEmpty() ? NULL : new JSONObject().put("groups", groups)));
        } else if (path.equals(path("commentary_link")) || path.equals(path("commentary_with_inning"))) {
            String from = path.equals(path("commentary_link")) ? null : String.valueOf(params.get("FromOver"));
            return g.commentary(params.get("InningNumber"), from, false);
        }
        return null;
    }

    private JSONArray list(String... states) throws JSONException {
        JSONArray out = new JSONArray();
        for (String state : states) {
            for (Game g : games) {
                if (g.state.equals(state)) {
                    out.put(g.item());
                }
            }
        }
        return out;
    }

    private JSONObject player(JSONObject p) throws JSONException {
        JSONArray in = p.getJSONArray("teams"), out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            JSONObject t = teams.getJSONObject(in.getString(i));
            out.put(new JSONObject().put("team", new JSONObject().put("longName", t.get("longName")).put("image", or(t.opt("image")))));
        }
        return new JSONObject().put("player", p.getJSONObject("profile")).put("content", new JSONObject()
                .put("careerAverages", new JSONObject().put("stats", p.getJSONArray("career"))).put("teams", out));
    }

    /** The IPL summary and scorecard document (not encrypted). */
    private String iplSummary() throws JSONException {
        JSONObject teamsOut = new JSONObject(), notes = new JSONObject();
        for (int i = 0; i < 2; i++) {
            String k = ipl.keys.getString(i);
            JSONArray names = teams.getJSONObject(k).getJSONArray("players");
            JSONObject ps = new JSONObject();
            for (int j = 0; j < names.length(); j++) {
                ps.put(pid(k, j), new JSONObject().put("Name_Full", names.getString(j)));
            }
            teamsOut.put(id(k), new JSONObject().put("Name_Full", name(k)).put("Players", ps));
        }
        JSONArray innings = new JSONArray();
        String top = null;
        int best = -1;
        for (Inn x : ipl.inns) {
            JSONArray bats = new JSONArray(), bowls = new JSONArray(), fow = new JSONArray(), pp = new JSONArray();
            for (int j = 0; j < x.bat.length(); j++) {
                boolean in = j < x.next;
                int[] b = x.batting[j];
                bats.put(new JSONObject().put("Batsman", pid(x.key, j)).put("Runs", in ? b[0] : "").put("Balls", in ? b[1] : "")
                        .put("Fours", in ? b[2] : "").put("Sixes", in ? b[3] : "").put("Strikerate", in ? rate(b[0] * 100, b[1]) : "")
                        .put("Howout", in ? x.dismissal(j) : ""));
                if (in && b[0] > best) {
                    best = b[0];
                    top = x.bat.getString(j);
                }
            }
            for (Map.Entry<Integer, int[]> e : x.bowling.entrySet()) {
                int[] v = e.getValue();
                bowls.put(new JSONObject().put("Bowler", pid(x.fieldKey, e.getKey())).put("Overs", overs(v[0])).put("Maidens", v[3])
                        .put("Runs", v[1]).put("Wickets", v[2]).put("Economyrate", rate(v[1] * 6, v[0])));
            }
            for (int w = 0; w < x.fow.size(); w++) {
                int[] f = x.fow.get(w);
                fow.put(new JSONObject().put("Batsman", pid(x.key, f[0])).put("Wicket_No", w + 1).put("Score", f[1]).put("Overs", overs(f[2])));
            }
            innings.put(new JSONObject().put("Battingteam", id(x.key)).put("Bowlingteam", id(x.fieldKey)).put("Total", x.runs)
                    .put("Wickets", x.wkts).put("Overs", overs(x.legal)).put("Wides", x.extras[0]).put("Noballs", x.extras[1])
                    .put("Legbyes", x.extras[2]).put("Byes", x.extras[3]).put("Batsmen", bats).put("Bowlers", bowls).put("FallofWickets", fow)
                    .put("PowerPlayDetails", pp));
            // A live innings still in its power play has none listed yet.
            if (!ipl.state.equals("LIVE") || x != ipl.inns.get(ipl.inns.size() - 1) || x.ppBalls == ipl.overs * 3 / 10 * 6) {
                pp.put(new JSONObject().put("Overs", "0.1-" + overs(x.ppBalls)).put("Runs", x.ppRuns).put("Wickets", x.ppWkts));
            }
            notes.put(String.valueOf(innings.length()), new JSONArray().put(x.powerplay()));
        }
        JSONArray toss = ipl.json.optJSONArray("toss");
        JSONObject detail = new JSONObject().put("Venue", new JSONObject().put("Name", ipl.json.getString("venue_name")))
                .put("Result", ipl.status())
                .put("Awards", top == null || !ipl.state.equals("POST") ? new JSONArray()
                        : new JSONArray().put(new JSONObject().put("Player_Name", top).put("Award_Type", "1")))
                .put("Tosswonby", toss == null ? NULL : id(toss.getString(0)))
                .put("Toss_elected_to", toss == null ? NULL : toss.getInt(1) == 1 ? "bat" : "field")
                .put("Series", new JSONObject().put("Name", ipl.json.getString("event_name")).put("Series_type", ipl.json.getString("format")))
                .put("Officials", or(ipl.json.opt("officials")));
        return new JSONObject().put("Notes", notes.length() == 0 ? NULL : notes).put("Matchdetail", detail).put("Teams", teamsOut)
                .put("Innings", innings).toString();
    }

    /** The IPL game for the Home tab (not encrypted): the extras of the IPL screens and its start. */
    private String iplMain() throws Exception {
        ZonedDateTime start = ZonedDateTime.parse(ipl.json.getString("start")).withZoneSameInstant(ZoneId.systemDefault());
        JSONObject out = new JSONObject().put("game_id", ipl.json.get("game_id")).put("event_name", ipl.json.get("event_name"))
                .put("venue_name", ipl.json.get("venue_name")).put("start", ipl.json.get("start"))
                .put("date", start.format(DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH)))
                .put("time", start.format(DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)));
        for (int i = 0; i < 2; i++) {
            JSONObject t = teams.getJSONObject(ipl.keys.getString(i));
            out.put("name" + (i + 1), ipl.keys.getString(i))
                    .put("image" + (i + 1), t.has("image") ? baseUrl() + path("teamlogo_link") + t.getJSONObject("image").getString("url") : "null");
        }
        return out.toString();
    }

    private String name(String team) throws JSONException {
        return teams.getJSONObject(team).getString("longName");
    }

    private String id(String team) throws JSONException {
        return teams.getJSONObject(team).getString("id");
    }

    private String pid(String team, int index) throws JSONException {
        return String.valueOf(Integer.parseInt(id(team)) * 100 + index);
    }

    /** JSON null for an absent value (put(k, null) would drop the key). */
    private static Object or(Object value) {
        return value == null ? NULL : value;
    }

    private static JSONObject named(String name) throws JSONException {
        return new JSONObject().put("longName", name);
    }

    private static JSONArray html(String text) throws JSONException {
        return new JSONArray().put(new JSONObject().put("type", "HTML").put("html", text));
    }

    private static String overs(int balls) {
        return balls / 6 + (balls % 6 == 0 ? "" : "." + balls % 6);
    }

    private static String rate(int value, int per) {
        return String.format(Locale.US, "%.2f", per == 0 ? 0.0 : (double) value / per);
    }

    private static void add(int[] to, int... values) {
        for (int i = 0; i < values.length; i++) {
            to[i] += values[i];
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), UTF_8);
    }

    /** A 32x32 PNG of one colour, written with java.util.zip. */
    private static byte[] png(int rgb) throws IOException {
        int w = 32, row = 1 + 3 * w;
        byte[] raw = new byte[w * row];
        for (int i = 0; i < w * w; i++) {
            int o = i / w * row + 1 + 3 * (i % w);
            raw[o] = (byte) (rgb >> 16);
            raw[o + 1] = (byte) (rgb >> 8);
            raw[o + 2] = (byte) rgb;
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
        }
        out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(body);
        out.write(ByteBuffer.allocate(8).putInt(body.length).put(type.getBytes(UTF_8)).array());
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One match of the store, with its innings worked out from their balls. */
    private final class Game {
        final JSONObject json;
        final String state;
        final JSONArray keys;
        final int overs;
        final List<Inn> inns = new ArrayList<>();

        Game(JSONObject json) throws JSONException {
            this.json = json;
            state = json.getString("state");
            keys = json.getJSONArray("teams");
            overs = json.optInt("overs", series.getInt("overs"));
            JSONArray in = json.optJSONArray("innings");
            for (int i = 0; in != null && i < in.length(); i++) {
                String bat = in.getJSONObject(i).getString("team");
                inns.add(new Inn(bat, keys.getString(0).equals(bat) ? keys.getString(1) : keys.getString(0),
                        in.getJSONObject(i).getString("balls"), overs));
            }
        }

        Inn inn(String team) {
            for (Inn x : inns) {
                if (x.key.equals(team)) {
                    return x;
                }
            }
            return null;
        }

        String winner() {
            if (!state.equals("POST") || inns.size() < 2 || inns.get(0).runs == inns.get(1).runs) {
                return null;
            }
            return inns.get(inns.get(0).runs > inns.get(1).runs ? 0 : 1).key;
        }

        String status() throws JSONException {
            JSONArray toss = json.optJSONArray("toss");
            if (state.equals("PRE")) {
                return "Match yet to begin";
            } else if (state.equals("LIVE") && inns.size() == 2) {
                Inn a = inns.get(0), b = inns.get(1);
                return name(b.key) + " need " + (a.runs + 1 - b.runs) + " runs in " + (overs * 6 - b.legal) + " balls";
            } else if (state.equals("LIVE")) {
                return name(toss.getString(0)) + " chose to " + (toss.getInt(1) == 1 ? "bat" : "field");
            } else if (winner() == null) {
                return inns.size() < 2 ? "No result" : "Match tied";
            }
            Inn a = inns.get(0), b = inns.get(1);
            return winner().equals(b.key) ? name(b.key) + " won by " + (10 - b.wkts) + " wickets"
                    : name(a.key) + " won by " + (a.runs - b.runs) + " runs";
        }

        /** The team entry of the lists and of the match detail. */
        JSONObject team(int i) throws JSONException {
            String k = keys.getString(i);
            JSONObject t = teams.getJSONObject(k);
            Inn x = inn(k);
            boolean live = state.equals("LIVE") && x != null && x == inns.get(inns.size() - 1);
            int wins = 0;
            for (Game g : games) {
                wins += k.equals(g.winner()) ? 1 : 0;
            }
            return new JSONObject().put("team", new JSONObject().put("id", t.get("id")).put("longName", t.get("longName"))
                            .put("abbreviation", k).put("isCountry", t.optBoolean("isCountry")).put("image", or(t.opt("image")))
                            .put("points", 2 * wins))
                    .put("isLive", live).put("score", x == null ? NULL : x.runs + "/" + x.wkts)
                    .put("scoreInfo", x == null ? NULL : overs(x.legal) + (live ? "/" + overs : "") + " ov")
                    .put("teamOdds", NULL).put("points", 2 * wins);
        }

        /**
         * The match as the lists show it. Its "state" reads as its status ("{{MATCH_START_TIME}}",
         * "Live", "RESULT"), which the series list's client compares it with.
         */
        JSONObject item() throws JSONException {
            String start = json.getString("start"), winner = winner();
            String status = state.equals("PRE") ? "{{MATCH_START_TIME}}" : state.equals("LIVE") ? "Live" : "RESULT";
            return new JSONObject().put("objectId", json.get("objectId")).put("title", json.get("title")).put("format", series.opt("format"))
                    .put("coverage", "Y").put("state", status).put("generalClassId", series.get("generalClassId"))
                    .put("stage", state.equals("PRE") ? "SCHEDULED" : state.equals("LIVE") ? "RUNNING" : "FINISHED")
                    .put("status", status)
                    .put("statusText", status()).put("winnerTeamId", winner == null ? NULL : id(winner)).put("reportStoryId", NULL)
                    .put("startDate", start.substring(0, 10) + "T00:00:00.000Z").put("startTime", start)
                    .put("liveInning", inns.isEmpty() ? NULL : String.valueOf(inns.size()))
                    .put("series", new JSONObject().put("id", series.get("id")).put("objectId", series.get("objectId"))
                            .put("longName", series.get("longName")))
                    .put("teams", new JSONArray().put(team(0)).put(team(1)));
        }

        /** The home_link reply: the match detail and its content. */
        JSONObject home() throws JSONException {
            JSONArray toss = json.optJSONArray("toss");
            JSONObject officials = series.getJSONObject("officials");
            JSONObject match = new JSONObject().put("statusText", status()).put("teams", new JSONArray().put(team(0)).put(team(1)))
                    .put("ground", named(json.getString("ground")))
                    .put("tossWinnerTeamId", toss == null ? NULL : id(toss.getString(0))).put("tossWinnerChoice", toss == null ? NULL : toss.get(1))
                    .put("series", new JSONObject().put("longName", series.get("longName")).put("season", series.get("season")))
                    .put("daysInfo", series.get("daysInfo")).put("scheduledOvers", overs);
            for (String role : new String[] {"umpires", "tvUmpires", "reserveUmpires", "matchReferees", "debutPlayers"}) {
                JSONArray in = officials.optJSONArray(role), out = new JSONArray();
                for (int i = 0; in != null && i < in.length(); i++) {
                    out.put(new JSONObject().put("player", named(in.getJSONArray(i).getString(0))).put("team",
                            new JSONObject().put("image", or(teams.getJSONObject(in.getJSONArray(i).getString(1)).opt("image")))));
                }
                match.put(role, in == null ? NULL : out);
            }
            JSONArray squads = new JSONArray(), results = new JSONArray(), summaries = new JSONArray();
            for (int i = 0; json.optBoolean("squads", true) && i < 2; i++) {
                JSONArray list = new JSONArray();
                for (Iterator<String> it = players.keys(); it.hasNext(); ) {
                    String pid = it.next();
                    JSONObject p = players.getJSONObject(pid);
                    if (p.getString("team").equals(keys.getString(i))) {
                        list.put(new JSONObject().put("playerRoleType", or(p.opt("roleType"))).put("player", new JSONObject()
                                .put("objectId", pid).put("name", p.get("name")).put("playingRole", p.get("playingRole"))));
                    }
                }
                squads.put(new JSONObject().put("players", list));
            }
            for (Game g : games) {
                int i = g.keys.getString(0).equals(keys.getString(0)) ? 0 : 1;
                if (g != this && g.state.equals("POST") && g.keys.getString(i).equals(keys.getString(0))
                        && g.keys.getString(1 - i).equals(keys.getString(1))) {
                    results.put(new JSONObject().put("statusText", g.status()).put("startDate", g.json.getString("start")));
                }
            }
            for (Inn x : inns) {
                summaries.put(x.card(true));
            }
            Inn last = inns.isEmpty() ? null : inns.get(inns.size() - 1);
            JSONObject content = new JSONObject()
                    .put("recentBallCommentary", last == null ? NULL : new JSONObject().put("ballComments", last.recent(6))
                            .put("preComments", new JSONArray().put(new JSONObject().put("commentPreTextItems",
                                    html(json.getString("title") + ", " + series.getString("longName") + ", at " + json.getString("ground"))))))
                    .put("scorecardSummary", inns.isEmpty() ? NULL : new JSONObject().put("innings", summaries))
                    .put("liveSummary", last == null || !state.equals("LIVE") ? NULL : last.live())
                    .put("matchPlayers", squads.length() == 2 && squads.getJSONObject(0).getJSONArray("players").length()
                            + squads.getJSONObject(1).getJSONArray("players").length() == 0 ? NULL : new JSONObject().put("teamPlayers", squads))
                    .put("headToHead", results.length() == 0 ? NULL : new JSONObject().put("matches", results));
            return new JSONObject().put("match", match).put("content", content);
        }

        /**
         * A page of an innings' commentary, latest ball first. Pages are runs of 12 balls counted
         * from the innings' first ball; the latest page takes the balls past the last full run too
         * (12 to 23 balls, so that it fills the screen). "from" (FromOver) is the over of the first
         * ball of the page shown; the reply is the 12 balls before it, with, as nextInningOver, the
         * over of its own first ball, or null on the page that holds the innings' first ball: that
         * page holds 12 balls, which ends the client's paging. The IPL feed is the whole innings.
         */
        Object commentary(String inning, String from, boolean iplFeed) throws JSONException {
            int n;
            try {
                n = Integer.parseInt(inning);
            } catch (NumberFormatException e) {
                return null;
            }
            if (n < 1 || n > Math.max(2, inns.size())) {
                return null;
            }
            List<Ball> balls = n <= inns.size() ? inns.get(n - 1).balls : new ArrayList<>();
            int end = balls.size();
            if (from != null) {
                end = -1;
                for (int i = 12; i < balls.size(); i += 12) {
                    end = balls.get(i).over().equals(from) ? i : end;
                }
                if (end < 0) {
                    return null;
                }
            }
            int start = iplFeed || end <= 12 ? 0 : from == null ? Math.max(12, (end - 12) / 12 * 12) : end - 12;
            JSONArray page = new JSONArray();
            for (int i = end - 1; i >= start; i--) {
                page.put(iplFeed ? balls.get(i).ipl(i == balls.size() - 1 || balls.get(i + 1).over != balls.get(i).over)
                        : balls.get(i).json());
            }
            return iplFeed ? page : new JSONObject().put("nextInningOver", start > 0 ? balls.get(start).over() : NULL).put("comments", page);
        }
    }

    /** One ball: a token of an innings' "balls": "0".."6" off the bat, "W", or "<n>w", "<n>nb", "<n>lb", "<n>b". */
    private static final class Ball {
        final int over, num, runs, bowler;
        final String kind, bat, bowl;
        final boolean out, legal;
        int overRuns;
        String how, score;
        boolean overEnd;

        Ball(String token, int legalBefore, String bat, int bowler, String bowl) {
            over = legalBefore / 6;
            num = legalBefore % 6 + 1;
            out = token.equals("W");
            runs = out ? 0 : token.charAt(0) - '0';
            kind = out ? "" : token.substring(1);
            legal = !kind.equals("w") && !kind.equals("nb");
            this.bat = bat;
            this.bowler = bowler;
            this.bowl = bowl;
        }

        String over() {
            return over + "." + num;
        }

        /** The runs of this ball of a kind: "" off the bat, "w", "nb", "lb" or "b". */
        int extra(String k) {
            return kind.equals(k) ? runs : 0;
        }

        String text() {
            String s = runs == 1 ? "" : "s";
            switch (out ? "W" : kind) {
                case "W": return "OUT! " + bat + " " + how;
                case "w": return runs + " wide" + s;
                case "nb": return "no ball";
                case "lb": return runs + " leg bye" + s;
                case "b": return runs + " bye" + s;
                default: return runs == 0 ? "no run" : runs == 4 ? "FOUR runs" : runs == 6 ? "SIX runs" : runs + " run" + s;
            }
        }

        /** The ball as the commentary, the recent balls and the ball comments show it. */
        JSONObject json() throws JSONException {
            return new JSONObject().put("overNumber", over + 1).put("ballNumber", num).put("oversActual", over())
                    .put("totalRuns", runs).put("batsmanRuns", extra("")).put("isFour", extra("") == 4).put("isSix", extra("") == 6)
                    .put("isWicket", out).put("wides", extra("w")).put("noballs", extra("nb")).put("legbyes", extra("lb"))
                    .put("byes", extra("b")).put("title", bowl + " to " + bat).put("commentTextItems", html(text()))
                    .put("dismissalText", out ? new JSONObject().put("long", how).put("commentary", bat + " " + how) : NULL)
                    .put("commentPostTextItems", overEnd ? html("End of over " + (over + 1) + ": " + overRuns + " runs, " + score) : NULL);
        }

        /** The ball as the IPL commentary feed has it; the over's last ball carries the over's summary. */
        JSONObject ipl(boolean lastOfOver) throws JSONException {
            return new JSONObject().put("Isball", true).put("Over", over()).put("Runs", runs).put("Batsman_Runs", extra(""))
                    .put("Commentary", bowl + " to " + bat + ", " + text()).put("Detail", out ? "W" : kind.equals("w") ? "wd" : kind)
                    .put("Isboundary", extra("") == 4 || extra("") == 6).put("Iswicket", out).put("Extras_Runs", kind.isEmpty() ? 0 : runs)
                    .put("Summary", lastOfOver ? new JSONObject().put("Runs", overRuns).put("Over", over + 1).put("Score", score) : NULL);
        }
    }

    /**
     * One innings worked out from its balls: the score, the batting (runs, balls, fours, sixes of
     * each batsman in order), the bowling (balls, conceded, wickets, maidens, fours, sixes of each
     * bowler; the fielding side's last five bowl in turn, an over each), the fall of wickets.
     */
    private final class Inn {
        final String key, fieldKey;
        final JSONArray bat, field;
        final List<Ball> balls = new ArrayList<>();
        final int[][] batting;
        final String[] how;
        final Map<Integer, int[]> bowling = new LinkedHashMap<>();
        final List<int[]> fow = new ArrayList<>();
        final int[] extras = new int[4];
        int runs, wkts, legal, ppRuns = -1, ppWkts, ppBalls, part, partBalls, striker, nonStriker = 1, next = 2;

        Inn(String key, String fieldKey, String codes, int overs) throws JSONException {
            this.key = key;
            this.fieldKey = fieldKey;
            bat = teams.getJSONObject(key).getJSONArray("players");
            field = teams.getJSONObject(fieldKey).getJSONArray("players");
            batting = new int[bat.length()][4];
            how = new String[bat.length()];
            int overRuns = 0, overConceded = 0;
            for (String t : codes.trim().split("\\s+")) {
                int bowler = field.length() - 5 + legal / 6 % 5;
                Ball x = new Ball(t, legal, bat.getString(striker), bowler, field.getString(bowler));
                balls.add(x);
                int hit = x.extra(""), conceded = x.runs - x.extra("lb") - x.extra("b");
                int[] figures = bowling.computeIfAbsent(bowler, k -> new int[6]);
                add(figures, x.legal ? 1 : 0, conceded, x.out ? 1 : 0, 0, hit == 4 ? 1 : 0, hit == 6 ? 1 : 0);
                add(batting[striker], hit, x.kind.equals("w") ? 0 : 1, hit == 4 ? 1 : 0, hit == 6 ? 1 : 0);
                add(extras, x.extra("w"), x.extra("nb"), x.extra("lb"), x.extra("b"));
                runs += x.runs;
                part += x.runs;
                overRuns += x.runs;
                overConceded += conceded;
                legal += x.legal ? 1 : 0;
                partBalls += x.legal ? 1 : 0;
                if (x.out) {
                    x.how = new String[] {"b ", "lbw b ", "c & b "}[wkts % 3] + x.bowl;
                    how[striker] = x.how;
                    wkts++;
                    fow.add(new int[] {striker, runs, legal});
                    striker = next++;
                    part = 0;
                    partBalls = 0;
                } else if ((x.legal ? x.runs : x.runs - 1) % 2 == 1) {
                    swap();
                }
                x.overRuns = overRuns;
                x.score = runs + "/" + wkts;
                if (x.legal && legal % 6 == 0) {
                    x.overEnd = true;
                    swap();
                    figures[3] += overConceded == 0 ? 1 : 0;
                    overRuns = 0;
                    overConceded = 0;
                }
                if (ppRuns < 0 && legal == overs * 3 / 10 * 6) {
                    powerplay(legal);
                }
            }
            if (ppRuns < 0) {
                powerplay(legal);
            }
        }

        /** The powerplay (the first three tenths of the overs) ends, or the innings ends before it. */
        void powerplay(int balls) {
            ppRuns = runs;
            ppWkts = wkts;
            ppBalls = balls;
        }
        void swap() {
            int t = striker;
            striker = nonStriker;
            nonStriker = t;
        }

        String dismissal(int i) {
            return how[i] == null ? "not out" : how[i];
        }

        String powerplay() {
            return "Powerplay 1: Overs 0.1 - " + ppBalls / 6 + "." + ppBalls % 6 + ", " + ppRuns + " runs, " + ppWkts
                    + (ppWkts == 1 ? " wicket" : " wickets");
        }

        JSONObject batsman(int i) throws JSONException {
            boolean in = i < next;
            Object role = i == 0 ? "C" : NULL;
            return new JSONObject().put("player", named(bat.getString(i)).put("playingRoleType", role)).put("playerRoleType", role).put("runs", in ? batting[i][0] : NULL).put("balls", in ? batting[i][1] : NULL)
                    .put("fours", in ? batting[i][2] : NULL).put("sixes", in ? batting[i][3] : NULL)
                    .put("strikerate", in ? rate(batting[i][0] * 100, batting[i][1]) : NULL)
                    .put("dismissalText", in ? new JSONObject().put("long", dismissal(i)) : NULL);
        }

        JSONObject bowler(int i) throws JSONException {
            int[] v = bowling.get(i);
            return new JSONObject().put("player", named(field.getString(i)))
                    .put("overs", overs(v[0])).put("balls", v[0]).put("conceded", v[1]).put("wickets", v[2]).put("maidens", v[3])
                    .put("fours", v[4]).put("sixes", v[5]).put("economy", rate(v[1] * 6, v[0]));
        }

        /** The innings of the scorecard, or (summary) its top batsmen and bowlers. */
        JSONObject card(boolean summary) throws JSONException {
            List<JSONObject> bats = new ArrayList<>(), bowls = new ArrayList<>();
            for (int i = 0; i < bat.length() && (!summary || i < next); i++) {
                bats.add(batsman(i));
            }
            for (int i : bowling.keySet()) {
                bowls.add(bowler(i));
            }
            if (summary) {
                bats.sort(Comparator.comparingInt(o -> -o.optInt("runs")));
                bowls.sort(Comparator.comparingInt(o -> -o.optInt("wickets") * 1000 + o.optInt("conceded")));
            }
            JSONArray wickets = new JSONArray();
            for (int w = 0; w < fow.size(); w++) {
                int[] f = fow.get(w);
                wickets.put(new JSONObject().put("player", named(bat.getString(f[0]))).put("fowWicketNum", w + 1)
                        .put("fowRuns", f[1]).put("fowOvers", overs(f[2])));
            }
            return new JSONObject().put("team", named(name(key))).put("runs", runs).put("wickets", wkts).put("overs", overs(legal))
                    .put("totalBalls", legal).put("extras", extras[0] + extras[1] + extras[2] + extras[3]).put("wides", extras[0])
                    .put("noballs", extras[1]).put("legbyes", extras[2]).put("byes", extras[3]).put("inningBatsmen", new JSONArray(bats))
                    .put("inningBowlers", new JSONArray(bowls)).put("inningWickets", wickets);
        }

        /** The last k balls, latest first. */
        JSONArray recent(int k) throws JSONException {
            JSONArray out = new JSONArray();
            for (int i = balls.size() - 1; i >= 0 && i >= balls.size() - k; i--) {
                out.put(balls.get(i).json());
            }
            return out;
        }

        /** The live summary: the batsmen in, the bowlers of the last two overs, the recent balls. */
        JSONObject live() throws JSONException {
            int over = balls.get(balls.size() - 1).over;
            JSONArray bowlers = new JSONArray().put(bowler(field.length() - 5 + over % 5));
            if (over > 0) {
                bowlers.put(bowler(field.length() - 5 + (over - 1) % 5));
            }
            return new JSONObject().put("batsmen", new JSONArray().put(batsman(striker)).put(batsman(nonStriker))).put("bowlers", bowlers)
                    .put("recentBalls", recent(12)).put("partnershipText", "Partnership: " + part + " runs, " + partBalls + " balls")
                    .put("reviewsShortText", NULL);
        }
    }
}
