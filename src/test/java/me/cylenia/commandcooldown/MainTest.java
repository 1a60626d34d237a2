/*
 * Checks Main end to end through the Server stub: each test deletes any config left by an earlier
 * run, then loads the plug-in from target/classes so it writes a fresh one. It then types console
 * lines and compares the text players were sent. Only load is called, so the stub never starts
 * timers, and tests call main.run by hand; each call takes one second off a cooldown.
 */
package me.cylenia.commandcooldown;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

/** Each job of Main, run by the stand-in server. */
class MainTest {

    private final Path config = Path.of("target/CommandCooldown/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();
    private Main main;

    @BeforeEach
    void start() throws Exception {
        // The stub Player prints each message to System.out as name: text, so out collects the
        // replies.
        System.setOut(new PrintStream(out));
        Files.deleteIfExists(config);
        main = (Main) server.load(new File("target/classes"));
    }

    private String type(String line) throws Exception {
        out.reset();
        server.console(line);
        // Trimming makes a line with no reply give an empty string.
        return out.toString().trim();
    }

    private String refusal(int seconds) {
        return "Alex: \u00A7cWait " + seconds + "s to use /home.";
    }

    private void reload(String from, String to) throws Exception {
        // from is a regular expression, so Bypass: .* rewrites the rest of that line.
        Files.writeString(config, Files.readString(config).replaceAll(from, to));
        type("op Steve");
        assertEquals("Steve: \u00A7aReloaded.", type("Steve /ccreload"));
    }

    @Test
    void startWritesConfigAndLimitsItsCommandsByFirstWord() throws Exception {
        assertEquals(true, Files.exists(config));
        type("Alex /spawn now");
        assertEquals("Alex: \u00A7cWait 5s to use /spawn.", type("Alex /spawn"));
        type("Alex /warp");
        assertEquals("", type("Alex /warp"));
    }

    @Test
    void repeatIsRefusedUntilCooldownHasRun() throws Exception {
        type("Alex /home");
        // The first /home leaves ten seconds; each run lowers it by one, so /home passes after
        // eleven calls.
        for (int i = 10; i >= 0; i--) {
            assertEquals(refusal(i), type("Alex /home"));
            main.run();
        }
        assertEquals("", type("Alex /home"));
        type("Alex /spawn");
        assertEquals("", type("Alex /home"));
        assertEquals(refusal(10), type("Alex /home"));
    }

    @Test
    void permissionBypassesCooldown() throws Exception {
        type("op Steve");
        type("Steve /home");
        assertEquals("Steve: \u00A7aBypassed the /home cool-down.", type("Steve /home"));
        reload("Bypass: .*", "Bypass: ''");
        assertEquals("", type("Steve /home"));
    }

    @Test
    void reloadNeedsPermissionReadsFileAndClearsCooldowns() throws Exception {
        type("Alex /home");
        assertEquals("Alex: \u00A7cNo permission.", type("Alex /ccreload"));
        reload("10", "3");
        assertEquals("", type("Alex /home"));
        assertEquals(refusal(3), type("Alex /home"));
    }
}
