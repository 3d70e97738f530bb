/*
 * Tests the plugin end to end through console lines. Each test builds a server over a fresh
 * folder, loads the plugin and feeds lines through run, then compares the captured output with
 * expected text. Player messages print as "[name] text" and console messages print bare, so one
 * string checks a whole exchange in order. Expected texts taken from config.yml go through text,
 * so those checks follow the configuration rather than fixed strings.
 */
package mc.chroneenuuid.hu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import mc.chroneenuuid.hu.event.ColorUtils;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the stand-in server with console lines, as the README's start does. */
class MainTest {

    private static final String A = "11111111-1111-1111-1111-111111111111";
    private static final String B = "22222222-2222-2222-2222-222222222222";
    /**
     * The tail of the kick line printed when a name joins with a UUID stored for another name, or
     * the reverse, as impostorsAreKickedAndBannedWhenBanIsOn shows.
     */
    private static final String KICK = " kicked: Ez a név vagy azonosító egy másik fiókhoz tartozik!\n";

    /**
     * JUnit gives each test a new empty folder, so no test sees another's config.yml or stored
     * pairs.
     */
    @TempDir
    File folder;
    /**
     * Collects everything the server prints. run resets it, so each run call returns only its own
     * lines, while the banner printed during start stays readable until the first run.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Path config;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Constructing a server makes it the one that static Bukkit calls reach, so start can be
        // called again inside a test to restart over the same folder.
        server = new Server(folder, new PrintStream(output, true, UTF_8));
        server.load(getClass().getClassLoader());
        config = new File(folder, "plugins/ChroneenUuid/config.yml").toPath();
    }

    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(UTF_8);
    }

    private static String text(String key) {
        // Reads the value held in memory now, so a set in a test or a reload changes what later
        // checks expect.
        return ColorUtils.translateColorCodes(Main.getInstance().getConfig().getString(key));
    }

    @Test
    void enableAndDisablePrintTheBanner() {
        String enabled = output.toString(UTF_8);
        assertTrue(enabled.startsWith("[INFO] ChroneenUuid sikeresen elindult!\n§8--+"), enabled);
        assertTrue(enabled.contains("§cFile: §eChroneenUuid\n§cVersion: §e1.0\n§cAuthor: §e[]\n§cMain: §emc.chroneenuuid.hu.Main\n"), enabled);
        assertTrue(Files.exists(config));
        output.reset();
        server.stop();
        assertTrue(output.toString(UTF_8).startsWith("[INFO] ChroneenUuid sikeresen leállt!\n§8--+"));
    }

    @Test
    void metricsFollowTheConfigAndEditsSurviveAStart() throws Exception {
        File metrics = new File(folder, "plugins/bStats/config.yml");
        // The first start wrote the bStats file, so the delete must succeed. Its absence after the
        // restart shows that metrics: false kept Metrics from starting, and the last check shows
        // that a start keeps the edit.
        assertTrue(metrics.delete());
        Files.writeString(config, Files.readString(config).replace("metrics: true", "metrics: false"));
        start();
        assertFalse(metrics.exists());
        assertTrue(Files.readString(config).contains("metrics: false"));
    }

    @Test
    void colourCodesBecomeSectionSigns() {
        // Worked case: &L becomes §l in lower case, &x and &g are not codes and stay, and the
        // final & has nothing after it, so it stays too.
        assertEquals("§aA §lb &x &g 5 §r&", ColorUtils.translateColorCodes("&aA &Lb &x &g 5 &R&"));
    }

    @Test
    void noArgumentsShowTheUsage() {
        // The console has every permission, so its op makes Steve an operator, and an operator
        // passes every permission check.
        run("join Steve " + A, "op Steve");
        assertEquals("[Steve] " + text("Használat") + "\n[Steve] /chroneenuuid <alts|reload|help|menu>\n", run("as Steve chroneenuuid"));
    }

    @Test
    void altsShowsAnOnlinePlayersUuid() {
        run("join Steve " + A, "join Alex " + B, "op Steve");
        // Output follows line order. Alts with no name and alts with two names both fall back to
        // the Alts-használata text, hence the repeat.
        assertEquals("[Steve] §eAlex §7azonosítója: §a" + B + "\n[Steve] §eSteve §7azonosítója: §a" + A + "\n"
                + "[Steve] §cNem található §eNobody §cnevű játékos!\n" + ("[Steve] " + text("Alts-használata") + "\n").repeat(2),
                run("as Steve chroneenuuid alts Alex", "as Steve chroneenuuid alts Steve", "as Steve chroneenuuid alts Nobody",
                        "as Steve chroneenuuid alts", "as Steve chroneenuuid alts Alex Steve"));
    }

    @Test
    void reloadReadsTheEditedFile() throws IOException {
        run("join Steve " + A, "op Steve");
        // Editing the file on disk after the start shows that reload reads it again; the trailing
        // x then gets the usage text.
        Files.writeString(config, Files.readString(config).replace("újratöltve!", "frissítve!"));
        assertEquals("[Steve] §aA beállítások frissítve! §7(v1.0)\n[Steve] " + text("Reload-használata") + "\n",
                run("as Steve chroneenuuid reload", "as Steve chroneenuuid reload x"));
    }

    @Test
    void helpListsTheCommands() {
        run("join Steve " + A, "op Steve");
        String out = run("as Steve chroneenuuid help", "as Steve chroneenuuid help x");
        assertTrue(out.startsWith("[Steve] §6ChroneenUuid §7v1.0 §6parancsai:\n[Steve] §e/chroneenuuid alts"), out);
        assertTrue(out.endsWith("menü\n[Steve] " + text("Használat") + "\n"), out);
    }

    @Test
    void refusalsFollowThePermissions() {
        run("join Steve " + A, "perm Steve chroneenuuid.use", "join Alex " + B);
        // Steve holds only chroneenuuid.use, so all four subcommands are refused, while the
        // unknown foo gets the Szintaxis text.
        assertEquals(("[Steve] " + text("Nincs-hozzáférésed") + "\n").repeat(4) + "[Steve] " + text("Szintaxis") + "\n",
                run("as Steve chroneenuuid alts Steve", "as Steve chroneenuuid reload", "as Steve chroneenuuid help",
                        "as Steve chroneenuuid menu", "as Steve chroneenuuid foo"));
        // The console's refusal prints bare, without a name. Alex, with no permission at all, gets
        // a different text.
        assertEquals(text("Játékosnak-kell-lenni") + "\n[Alex] " + text("Játékosnak-nem-létezik") + "\n",
                run("chroneenuuid reload", "as Alex chroneenuuid help"));
    }

    @Test
    void tabCompletesSubcommandsAndOnlineNames() {
        run("join Steve " + A, "join Alex " + B);
        // The tab line keeps its trailing space as an empty last argument, so "chroneenuuid "
        // offers all four subcommands and "alts " offers every online player in join order.
        assertEquals("[alts, help, menu, reload]\n[reload]\n[Steve, Alex]\n[Alex]\n",
                run("tab Steve chroneenuuid ", "tab Steve chroneenuuid RE", "tab Steve chroneenuuid alts ", "tab Steve chroneenuuid alts Al"));
    }

    @Test
    void menuHoldsPanesReloadAndBack() {
        run("join Steve " + A, "op Steve");
        String out = run("as Steve chroneenuuid menu");
        assertTrue(out.startsWith("[Steve] " + text("Védelem-beállítási-menü.Menü-üzenet")
                + "\n[Steve] sound BLOCK_CHEST_OPEN\n[Steve] menu opened: §c● §4Védelem beállítások\n[Steve] 0: LEGACY_STAINED_GLASS_PANE:15 x1 §r []\n"), out);
        assertTrue(out.contains("\n[Steve] 22: COMMAND_BLOCK:0 x1 §6§lÚjratöltés [§7, §7Kattints ide, hogy, §7újratöltsd a plugin, §7beállításait., §7, §e» Kattints!]\n"), out);
        assertTrue(out.contains("\n[Steve] 49: ENDER_EYE:0 x1 §cVissza []\n"), out);
        assertEquals(30, out.lines().filter(line -> line.contains("PANE")).count());
        assertEquals("[Steve] " + text("Menu-használata") + "\n", run("as Steve chroneenuuid menu x"));
    }

    @Test
    void menuClicksReloadCloseOrAreCancelled() {
        run("join Steve " + A, "op Steve", "as Steve chroneenuuid menu");
        // Slot 22 reloads and plays its sound before the cancel is reported. Slot 0, a pane, and
        // the empty slot 23 are only cancelled, and 49 closes the menu first. Every click in this
        // menu ends cancelled.
        assertEquals("[Steve] sound ENTITY_PLAYER_LEVELUP\n[Steve] §aA beállítások újratöltve! §7(v1.0)\n[Steve] click 22 cancelled\n"
                + "[Steve] click 0 cancelled\n[Steve] click 23 cancelled\n"
                + "[Steve] menu closed\n[Steve] sound UI_BUTTON_CLICK\n[Steve] click 49 cancelled\n",
                run("click Steve 22", "click Steve 0", "click Steve 23", "click Steve 49"));
    }

    @Test
    void firstJoinStoresThePairAndAReturnKeepsIt() throws IOException {
        String alert = "[Steve] §7Az azonosítód: §e" + A + "\n";
        assertEquals("Steve joined\n" + alert, run("join Steve " + A));
        run("join Alex " + B);
        String saved = Files.readString(config);
        assertTrue(saved.contains("Steve: " + A) && saved.contains(A + ": Steve") && saved.contains("Alex: " + B) && saved.contains(B + ": Alex"), saved);
        assertEquals("Steve joined\n" + alert, run("join Steve " + A));
        // A return with the same pair leaves the saved text as it was.
        assertEquals(saved, Files.readString(config));
        // Switching the join alert off in memory, without saving, silences the UUID message on the
        // next join.
        Main.getInstance().getConfig().set("Chroneen.Csatlakozás-üzenet", false);
        assertEquals("Steve joined\n", run("join Steve " + A));
    }

    @Test
    void impostorsAreKickedAndBannedWhenBanIsOn() {
        run("join Steve " + A, "join Alex " + B);
        assertEquals("Steve joined\nSteve" + KICK + "Eve joined\nEve" + KICK, run("join Steve " + B, "join Eve " + A));
        Main.getInstance().getConfig().set("Chroneen.Ban.Bekapcsolva", true);
        String ban = "Más fiókjával léptél be!\n";
        // With Ban.Bekapcsolva on, each impostor is banned before the kick. The server bans by
        // name, so Steve is then refused even with his own UUID.
        assertEquals("Steve joined\nBanned Steve: " + ban + "Steve" + KICK + "Eve joined\nBanned Eve: " + ban + "Eve" + KICK + "Steve refused: " + ban,
                run("join Steve " + B, "join Eve " + A, "join Steve " + A));
    }

    @Test
    void onlyLettersDigitsAndUnderscoreMakeAName() throws IOException {
        assertEquals("Bad-Name joined\nBad-Name kicked: " + text("Chroneen.Alfanumerikus-becenév") + "\n", run("join Bad-Name " + A));
        // A rejected name stores nothing, not even its UUID.
        assertFalse(Files.readString(config).contains(A));
        assertEquals("Good_1 joined\n[Good_1] §7Az azonosítód: §e" + B + "\n", run("join Good_1 " + B));
    }
}
