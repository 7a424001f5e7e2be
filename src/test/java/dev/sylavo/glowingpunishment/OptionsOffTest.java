/*
 * Tests the plugin against an edited copy of the bundled config, in which every true becomes
 * false, glowing becomes night vision and each ': 0' becomes ': 2'. A data file is written into
 * the plugin folder before the first command.
 */
package dev.sylavo.glowingpunishment;

import static dev.sylavo.glowingpunishment.DefaultConfigTest.*;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.entity.Player;
import org.junit.Test;

public class OptionsOffTest {

    @Test
    public void configAndSavedTicksAreReadAndOptionsOffLeaveOrEndTheEffect() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")))
                .replace("true", "false").replace("glowing", "night vision").replace(": 0", ": 2");
        file("").mkdirs();
        Files.write(file("config.yml").toPath(), config.getBytes());
        // Player UUIDs derive from names, so this entry belongs to player a.
        Files.write(file("punished-players.data").toPath(), (new Player("a").getUniqueId() + ": 300").getBytes());
        // The seeded 300 ticks apply on join. The kill leaves the countdown running (300 - 100 =
        // 200) instead of restarting it, and milk removes the effect for good.
        assertEquals("a 20.0 alive NIGHT_VISION 300 2 false\na 20.0 alive NIGHT_VISION 200 2 false\na 20.0 alive\n",
                run("join a, join b, tick 20, status a, hit a b 20, tick 100, status a, drink a, tick 40, status a"));
        assertEquals(config, read("config.yml"));
        assertEquals("a 20.0 alive\n", run("respawn b, hit a b 20, hit zombie a 20, respawn a, tick 40, status a"));
        assertEquals("{}\n", read("punished-players.data"));
    }
}
