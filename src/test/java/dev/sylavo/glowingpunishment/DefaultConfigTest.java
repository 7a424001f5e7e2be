/*
 * End-to-end tests that load the compiled plugin into the scripted Server, send it comma-separated
 * commands, and check the status lines returned and the files in the plugin's folder. The server
 * and the folder are static, so every test in one JVM shares one enabled plugin and its files.
 * OptionsOffTest reuses these helpers through a static import.
 */
package dev.sylavo.glowingpunishment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.Server;

public class DefaultConfigTest {

    /**
     * The folder is named by nanoTime so files from an earlier run aren't picked up;
     * saveDefaultConfig would keep an old config.
     */
    private static final File plugins = new File("target/plugins-" + System.nanoTime());

    private static Server server;

    static String run(String commands) throws Exception {
        if (server == null) {
            Server.load(new File("target/classes"), plugins);
            server = new Server();
        }
        String output = "";
        // An empty string still yields one empty command, which only returns usage text.
        for (String command : commands.split(", ")) {
            output += server.run(command);
        }
        return output;
    }

    static File file(String name) {
        return new File(plugins, "GlowingPunishment/" + name);
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(file(name).toPath()));
    }

    @Test
    public void enableWritesConfigAndDataFile() throws Exception {
        // The output is ignored; the call only makes sure the plugin is loaded and enabled.
        run("");
        assertTrue(read("config.yml").contains("punishment-duration: 30") && file("punished-players.data").exists());
    }

    @Test
    public void onlyALethalHitFromAPlayerPunishesTheKiller() throws Exception {
        // The zombie's lethal hit punishes nobody. After b respawns, 15 damage leaves b alive and
        // the next 5 kills it, so a gets 600 ticks from the configured 30.
        assertEquals("a 20.0 alive\na 20.0 alive GLOWING 600 0 false\n",
                run("join a, join b, hit a b 15, hit zombie b 30, status a, respawn b, hit a b 15, hit a b 5, status a"));
    }

    @Test
    public void killWhilePunishedRestartsTheEffect() throws Exception {
        // The second kill, 5 ticks later, puts 595 back to 600.
        assertEquals("c 20.0 alive GLOWING 600 0 false\n", run("join c, join d, join e, hit c d 20, tick 5, hit c e 20, status c"));
    }

    @Test
    public void effectComesBackAfterRespawn() throws Exception {
        run("join f, join g, hit f g 20, tick 100, hit zombie f 20");
        assertTrue(read("punished-players.data").contains(": 500"));
        // The effect returns 20 ticks after respawn with the 500 ticks saved at death, and the
        // saved entry is then removed.
        assertEquals("f 20.0 alive\nf 20.0 alive GLOWING 500 0 false\n", run("respawn f, tick 19, status f, tick 1, status f"));
        assertEquals("{}\n", read("punished-players.data"));
    }

    @Test
    public void effectComesBackAfterMilk() throws Exception {
        // Bread changes nothing. Milk at 590 ticks clears the effect, and 20 ticks later 590 is
        // back.
        assertEquals("h 20.0 alive\nh 20.0 alive GLOWING 590 0 false\n", run("join h, join i, hit h i 20, drink h BREAD, tick 10, drink h, tick 19, status h, tick 1, status h"));
    }

    @Test
    public void effectWaitsForTheJoinAndTheRespawn() throws Exception {
        // Restoring waits for the player to join and to be alive: offline ticks and a join while
        // dead bring nothing back.
        assertEquals("j 20.0 alive\nj 20.0 alive GLOWING 600 0 false\nj 0.0 dead\nj 20.0 alive GLOWING 600 0 false\n",
                run("join j, join k, hit j k 20, hit zombie j 20, respawn j, quit j, tick 40, join j, tick 19, status j, tick 1, status j, "
                        + "hit zombie j 20, quit j, join j, tick 40, status j, respawn j, tick 20, status j"));
    }
}
