// Stand-in for the game server.
package standin;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager events = Bukkit.getPluginManager();
    private final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        File plugins = new File("plugins");
        for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar"))) {
            load(jar, plugins);
        }
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            System.out.print(server.run(line));
        }
    }

    public static void load(File source, File plugins) throws Exception {
        var loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, String> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        ((JavaPlugin) loader.loadClass(description.get("main")).newInstance()).enable(new File(plugins, description.get("name")));
    }

    public String run(String line) {
        String[] words = line.split(" +");
        try {
            Player player = words[0].equals("join") ? players.computeIfAbsent(words[1], Player::new) : players.get(words[1]);
            if (words[0].equals("join")) {
                player.online = true;
                events.callEvent(new PlayerJoinEvent(player));
            } else if (words[0].equals("quit") && player.online) {
                events.callEvent(new PlayerQuitEvent(player));
                player.online = false;
            } else if (words[0].equals("hit") && !players.get(words[2]).dead) {
                Player victim = players.get(words[2]);
                double damage = Double.parseDouble(words[3]);
                // Any attacker that is not an online player arrives as a bare Object, while the
                // game passes the attacking entity.
                events.callEvent(new EntityDamageByEntityEvent(player != null && player.online ? player : new Object(), victim, damage));
                victim.health = Math.max(0, victim.health - damage);
                if (victim.health == 0) {
                    victim.dead = true;
                    events.callEvent(new PlayerDeathEvent(victim));
                    victim.effects.clear();
                }
            } else if (words[0].equals("respawn") && player.dead) {
                player.dead = false;
                player.health = 20;
                events.callEvent(new PlayerRespawnEvent(player));
            } else if (words[0].equals("drink") && !player.dead) {
                Material item = Material.valueOf(words.length > 2 ? words[2] : "MILK_BUCKET");
                events.callEvent(new PlayerItemConsumeEvent(player, new ItemStack(item)));
                if (item == Material.MILK_BUCKET) {
                    player.effects.clear();
                }
            } else if (words[0].equals("tick")) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    for (Player online : players.values()) {
                        if (online.online) {
                            // The rebuilt effect always has ambient set to false; the game keeps
                            // each effect's ambient flag.
                            online.effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - 1, effect.amplifier(), false, effect.particles()));
                            online.effects.values().removeIf(effect -> effect.getDuration() == 0);
                        }
                    }
                    Bukkit.getScheduler().tick();
                }
            } else if (words[0].equals("status")) {
                String status = words[1] + " " + player.health + (player.dead ? " dead" : " alive");
                for (PotionEffect effect : player.effects.values()) {
                    status += " " + effect.getType() + " " + effect.getDuration() + " " + effect.amplifier() + " " + effect.particles();
                }
                return status + "\n";
            } else {
                throw new IllegalArgumentException();
            }
            return "";
        } catch (RuntimeException exception) {
            return "usage: join|quit|respawn|status NAME, drink NAME [ITEM], hit ATTACKER VICTIM DAMAGE, tick N, stop\n";
        }
    }
}
