// Stand-in for the game server, which is not rebuilt here: a console that loads the plug-in named in
// plugin.yml, as the server does, and hands it the commands and events typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final PluginManager pluginManager = new PluginManager();
    final Map<String, Player> players = new HashMap<>();
    final CommandSender console = message -> System.out.println("[console] " + message);
    Map<?, ?> commands;
    JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
        server.plugin.onDisable();
    }

    // Creates the class that plugin.yml names, with its data folder plugins/<name>, and enables it.
    public void load(File folder) throws Exception {
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * This only prints to standard output, so no player's output shows it and no count comes back;
     * the server's broadcastMessage sends to every online player and returns that count.
     */
    public void broadcastMessage(String message) {
        System.out.println(message);
    }

    // One console line: join NAME, op NAME, NAME /command ARGS..., NAME kill OTHER|monster|animal, NAME inv.
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w.length < 2) {
                System.out.println("Lines: join NAME, op NAME, NAME /command ARGS, NAME kill OTHER|monster|animal, NAME inv, stop");
            } else if (w[0].equals("join")) {
                players.put(w[1], new Player(w[1]));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(w[1])));
            } else if (w[0].equals("op")) {
                players.get(w[1]).op = true;
            } else if (w[1].startsWith("/")) {
                CommandSender sender = w[0].equals("console") ? console : players.get(w[0]);
                String label = w[1].substring(1);
                if (!commands.containsKey(label)) {
                    sender.sendMessage("Unknown command");
                } else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, 2, w.length))) {
                    sender.sendMessage("" + ((Map<?, ?>) commands.get(label)).get("usage"));
                }
            } else if (w[1].equals("kill")) {
                LivingEntity victim = w[2].equals("monster") ? new Monster()
                        : w[2].equals("animal") ? new LivingEntity() : players.get(w[2]);
                victim.killer = players.get(w[0]);
                pluginManager.callEvent(new EntityDeathEvent(victim));
            } else if (w[1].equals("inv")) {
                Player player = players.get(w[0]);
                for (int i = 0; i < 36; i++) {
                    ItemStack item = player.getInventory().getItem(i);
                    if (item != null) {
                        ItemMeta meta = item.getItemMeta();
                        player.sendMessage(item.getType() + " " + meta.getDisplayName() + " " + meta.getEnchants() + " " + meta.getLore());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }
}
