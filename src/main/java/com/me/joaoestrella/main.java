/*
 * A Bukkit plugin that hands out items described in items.yml and counts kills in the lore of the
 * item the killer is holding. On enable it makes sure config.yml and items.yml exist in the data
 * folder. It loads both into the config and items fields, registers itself for death events, and
 * adds the join listener only when config.messageinlogin is true. The killstreak command lists,
 * gives or reloads those items, or gives a fixed sample sword. The death handler rewrites "People
 * Died: N" and "Creatures Died: N" lore lines, so an item counts kills only if its lore carries
 * such lines.
 */
package com.me.joaoestrella;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    /**
     * Prefix placed before every chat reply; it ends in white, so the reply text that follows is
     * white unless it carries its own colors.
     */
    final String tag = ChatColor.WHITE + "["
                    + ChatColor.GOLD + "KillStreak"
                    + ChatColor.WHITE + "] " + ChatColor.WHITE;
    
    // Replaces <COLOR> placeholders (case-insensitive) with chat color codes
    public static String format(String msg) {
            // Each enum constant name is tried in turn, so a placeholder must use the constant's
            // spelling with underscores. For example, "<dark_red>Hi" becomes the dark red color
            // code followed by "Hi", and tags that match no name stay as typed.
            for (ChatColor color : ChatColor.values()) {
                    msg = msg.replaceAll("(?i)<" + color.name() + ">", "" + color);
            }
            return msg;
    }

    /**
     * The two File fields point into the plugin data folder; the two FileConfiguration fields hold
     * their parsed contents, are created in onEnable and are refilled by loadYamls.
     */
    public File configFile;
    public FileConfiguration config;
    public File itemsFile;
    public FileConfiguration items;

    @Override
    public void onEnable() {
        // The paths are set first because carregarConfig, carregarItems and loadYamls all read
        // them.
        this.configFile = new File(getDataFolder(), "config.yml");
        this.itemsFile = new File(getDataFolder(), "items.yml");                                                                               

        // Each setup step has its own try, so a failure is only printed and enabling continues.
        try {
            carregarConfig();
        } catch (Exception e) {
            System.out.println("[GuardianBR-KillStreak] Config.yml was loaded");
        }
        
        try {
            carregarItems();
        } catch (Exception e) {
            System.out.println("[GuardianBR-KillStreak] Items.yml was loaded");
        }
        // Fresh empty configurations are created only after both files are ensured; loadYamls then
        // fills them from disk.
        config = new YamlConfiguration();
        items = new YamlConfiguration();
        loadYamls();
        // Registers this class so onEntityDeathEvent receives death events.
        getServer().getPluginManager().registerEvents(this, this);
        this.getLogger().info("[GuardianBR-KillStreak] Starting");
        System.out.println("[GuardianBR-KillStreak] Starting");
        
        // The flag is read only here at enable time; the reload subcommand only re-reads the YAML,
        // so changing messageinlogin takes effect on the next enable.
        if (config.getBoolean("config.messageinlogin") == true) {
            getServer().getPluginManager().registerEvents(new join(), this);
        }
    }

    @Override
    public void onDisable() {
        this.getLogger().info("[GuardianBR-KillStreak] disconnecting");
        System.out.println("[GuardianBR-KillStreak] disconnecting");
    }

    /**
     * Acts only when config.yml is missing: saveDefaultConfig writes the copy bundled in the
     * plugin jar into the data folder.
     */
    private void carregarConfig() throws Exception {
        if (!this.configFile.exists()) {
            saveDefaultConfig();
            this.configFile.getParentFile().mkdirs();
            System.out.println("[GuardianBR-KillStreak] Config.yml was created");
        }
    }
    
    /**
     * Acts only when items.yml is missing; the folder is created before copying because
     * FileOutputStream does not create missing parent directories.
     */
    private void carregarItems() throws Exception {
        if (!this.itemsFile.exists()) {
            saveDefaultConfig();
            this.itemsFile.getParentFile().mkdirs();
            
            copy(getResource("items.yml"), this.itemsFile);
            System.out.println("[GuardianBR-KillStreak] Items.yml was created");
        }
    }
    
    /**
     * Streams the bundled resource into the file in 1024-byte chunks until read reports no more
     * data. Any exception is printed and not rethrown, so the caller continues either way.
     */
    private void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each file has its own try, so items.yml is still loaded when config.yml fails to load.
     */
    public void loadYamls() {
        try {
            config.load(this.configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            items.load(this.itemsFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    class CommandListener implements Listener {
        public void onPlayerJoin(PlayerJoinEvent event, Player player) {
            main.this.getServer().broadcastMessage("poraaaaaaaaaaaaaaaaaa");
            player.sendMessage(tag + "This server is running with a version of GuardianBR killstreak");
            player.sendMessage(tag + "Dev Page: http://devpage.example/killstreak/");
        }
    }
    
    /**
     * Registered only when config.messageinlogin is true; it sends two lines, each with the
     * enclosing plugin's tag, to every joining player.
     */
    class join implements Listener {
        @EventHandler(priority = EventPriority.HIGHEST)
        public void onPlayerJoinEvent(PlayerJoinEvent event) {
            event.getPlayer().sendMessage(tag + "This server is using GuardianBR killstreak");
            event.getPlayer().sendMessage(tag + "Dev Page: http://devpage.example/ks");
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders are turned away first, then the permission is
        // checked; both paths return true, so the server prints no usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(tag + "This command can only be used by a player.");
            return true;
        } else {
            Player player = (Player) sender;

            if (!player.hasPermission("guardian.killstreak.command")) {
                player.sendMessage(tag + "You do not have permission");
                return true;
            }
        }
        
        // Only the killstreak command is handled; returning false for other names lets Bukkit show
        // the usage from plugin.yml.
        if (cmd.getName().equalsIgnoreCase("killstreak")) {
            Player player = (Player) sender;
            if (args.length == 0) {
                player.sendMessage(ChatColor.GOLD + "==========" + ChatColor.WHITE + "["
                                        + ChatColor.GOLD + "GuardianBR-KillStreak"
                                        + ChatColor.WHITE + "] " + ChatColor.WHITE + ChatColor.GOLD + "==========");
                player.sendMessage(tag + "Use [/killstreak give [Weapon Name]]");
                player.sendMessage(tag + "Use [/killstreak exemple] to exemple of sword");
                player.sendMessage(tag + "Use [/killstreak reload] to reload config.yml and items.yml");
                player.sendMessage(tag + "Use [/killstreak credits] to view credits");
                return true;
            }
            
            if (args[0].equalsIgnoreCase("credits")) {
                player.sendMessage(tag + "Sam Rivers Manager and Author");
                loadYamls();
                return true;
            }
            
            if (args[0].equalsIgnoreCase("reload")) {
                player.sendMessage(tag + "Items.yml and Config.yml has reload");
                loadYamls();
                return true;
            }
            
            // With anything but exactly one name after give, the player gets the list of names
            // from the registereditems key instead of an item.
            if (args[0].equalsIgnoreCase("give")) {
                if (args.length != 2) {
                    player.sendMessage(ChatColor.GOLD + "==========" + ChatColor.WHITE + "["
                                    + ChatColor.GOLD + "GuardianBR-KillStreak"
                                    + ChatColor.WHITE + "] " + ChatColor.WHITE + ChatColor.GOLD + "==========");
                    player.sendMessage(tag + "Use /killstreak give [Weapon Name]");
                    player.sendMessage(tag + "Avaliable Weapons:");
                    ArrayList<String> TiposDeItens = (ArrayList<String>) items.getList("registereditems");
                    for(String i : TiposDeItens) {
                        player.sendMessage(ChatColor.GOLD + "  - " + ChatColor.WHITE + i);
                    }
                    return true;
                }
                
                boolean existe = false;
                ArrayList<String> TiposDeItens = (ArrayList<String>) items.getList("registereditems");
                for(String i : TiposDeItens) {
                    // The name is matched ignoring case, and the items.<name> paths below use
                    // the registered name that matched.
                    if (args[1].equalsIgnoreCase(i)) {
                        existe = true;
                        args[1] = i;
                    }
                }
                
                // Names not in registereditems stop here, so the items.<name> keys below are read
                // only for a registered name.
                if (existe == false) {
                    player.sendMessage(tag + "item not found");
                    return true;
                }
                
                // Four keys are read per item: id, displayname, loremessages and enchantments.
                String itemID = items.getString("items." + args[1] + ".id");
                String itemNome = items.getString("items." + args[1] + ".displayname");
                List<String> itemLoreMSG = (List<String>) items.getList("items." + args[1] + ".loremessages");
                List<String> itemEncanto = (List<String>) items.getList("items." + args[1] + ".enchantments");
                
                // id is "type-data"
                String[] idNumerico = itemID.split("-");
                int type = Integer.parseInt(idNumerico[0]);
                int data = Integer.parseInt(idNumerico[1]);

                // Builds a single stack of amount 1 with the data value as its damage, so the loop
                // below runs once.
                ItemStack[] ItensParaDar = {new ItemStack(type, 1, (short) data)};

                PlayerInventory inv = player.getInventory();
                for (ItemStack itemToGive : ItensParaDar) {
                    ItemMeta oMetaDoItemParaDar = itemToGive.getItemMeta();

                    // The display name goes through format, so placeholders such as <GOLD> in
                    // items.yml become colors.
                    oMetaDoItemParaDar.setDisplayName(format(itemNome));

                    // each enchantment line is "NAME-level"
                    for (String LinhaEncantos : itemEncanto) {
                        String[] Encanto = LinhaEncantos.split("-");
                        Enchantment NomeEncanto = Enchantment.getByName(Encanto[0]);
                        int NivelEncanto = Integer.parseInt(Encanto[1]);
                        if (NomeEncanto != null) {
                            oMetaDoItemParaDar.addEnchant(NomeEncanto, NivelEncanto, true);
                        }
                    }
                    
                    List<String> lore = new ArrayList<String>();
                    for (String LoreMsg : itemLoreMSG) {
                        // Each lore line starts as reset-plus-gold before placeholders are
                        // applied, so lines are gold unless a placeholder changes it. To be
                        // counted, a line must read "People Died: 0" or "Creatures Died: 0".
                        String LoreAtual = format(ChatColor.RESET + "" + ChatColor.GOLD + LoreMsg);
                        lore.add(LoreAtual);
                    }
                    
                    oMetaDoItemParaDar.setLore(lore);
                    itemToGive.setItemMeta(oMetaDoItemParaDar);
                    // firstEmpty returns -1 when no slot is free. The item then goes into the
                    // first empty slot rather than being added to the inventory, so it never
                    // merges into an existing stack.
                    if (inv.firstEmpty() == -1) {
                        player.sendMessage(tag + "Your inventory is full");
                        return true;
                    }
                    inv.setItem(inv.firstEmpty(), itemToGive);
                    player.sendMessage(tag + "Ready tool to count the murders");
                }
                return true;
            }
            
            // The sample lore ends with "People Died: 0" and "Creatures Died: 0", the two counters
            // the death handler counts.
            if (args[0].equalsIgnoreCase("exemple")) {
                // Gives a fixed diamond sword with a hard-coded name and lore, with no lookup in
                // items.yml.
                ItemStack[] ItensParaDar = {new ItemStack(Material.DIAMOND_SWORD, 1)};

                PlayerInventory inv = player.getInventory();
                for (ItemStack i : ItensParaDar) {
                    ItemMeta oMetaDoItemParaDar = i.getItemMeta();

                    oMetaDoItemParaDar.setDisplayName(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Sword of Dracon");

                    List<String> lore = new ArrayList<String>();

                    lore.add(ChatColor.RESET + "" + ChatColor.DARK_GREEN + "Used to kill demons");
                    lore.add(ChatColor.RESET + "");
                    lore.add(ChatColor.RESET + "" + ChatColor.GOLD + "People Died: 0");
                    lore.add(ChatColor.RESET + "" + ChatColor.GOLD + "Creatures Died: 0");
                    
                    oMetaDoItemParaDar.setLore(lore);
                    i.setItemMeta(oMetaDoItemParaDar);
                    if (inv.firstEmpty() == -1) {
                        player.sendMessage(tag + "Your inventory is full");
                        return true;
                    }
                    inv.setItem(inv.firstEmpty(), i);
                    player.sendMessage(tag + "Ready tool to count the murders");
                }
                return true;
            }

            // Any unknown subcommand falls through to the same help text as no arguments and still
            // returns true.
            player.sendMessage(ChatColor.GOLD + "==========" + ChatColor.WHITE + "["
                            + ChatColor.GOLD + "GuardianBR-KillStreak"
                            + ChatColor.WHITE + "] " + ChatColor.WHITE + ChatColor.GOLD + "==========");
            player.sendMessage(tag + "Use [/killstreak give [Weapon Name]]");
            player.sendMessage(tag + "Use [/killstreak exemple] to exemple of sword");
            player.sendMessage(tag + "Use [/killstreak reload] to reload config.yml and items.yml");
            player.sendMessage(tag + "Use [/killstreak credits] to view credits");
            return true;
        }
        return false;
    }  
    
    // Increments the People Died or Creatures Died counter in the lore of the killer's held item
    @EventHandler(priority = EventPriority.HIGHEST)
    public boolean onEntityDeathEvent(EntityDeathEvent event) {
        // getKiller is null unless a player caused the death; the instanceof test is false for
        // null, so atacante is used only when a player made the kill.
        Player atacante = event.getEntity().getKiller();
        if (event.getEntity().getKiller() instanceof Player) { 
            ItemStack item = atacante.getItemInHand();
            ItemMeta itemStackMeta = item.getItemMeta();
            // An empty hand has nothing to count, so the handler leaves at once.
            if (item.getType() == Material.AIR) {
                return true;
            }
            List<String> loreAtual = itemStackMeta.getLore();
            // Items without lore pass through unchanged; otherwise the lore is rebuilt line by
            // line, replacing only counter lines.
            if (loreAtual != null) {                
                List<String> lore = new ArrayList<String>();
                for (String linha : loreAtual) {
                    // A Player is never a Monster, so each death can raise at most one of the two
                    // counters. Deaths of other entities, such as animals, change nothing.
                    if (event.getEntity() instanceof Player && linha.contains("People Died: ")) {
                        // For a player victim, the part after the first ": " of the People Died line
                        // is parsed; a part that is not a non-negative number gives -1, and the line
                        // is copied as it is.
                        String[] DivisorLORE = linha.split(": ");
                        if (DivisorLORE.length > 1 && DivisorLORE[1] != null) {
                            int contador = NumberUtils.toInt(DivisorLORE[1], -1);
                            if (contador >= 0) {
                                int Ncontador = contador + 1;
                                // For example, "People Died: 4" splits into "People Died" and "4",
                                // so the count becomes 5. The text before the last ": " is kept,
                                // passed through format and prefixed with reset-plus-gold again,
                                // giving a line that ends "People Died: 5".
                                String LinhaLoreC = ChatColor.RESET + "" + ChatColor.GOLD + format(StringUtils.substringBeforeLast(linha, ": ")) + ": " + Ncontador;    
                                lore.add(LinhaLoreC);
                                continue;
                            }
                        }
                    }
                    // For monster victims the part after the last ": " of the Creatures Died line is
                    // parsed instead; the continue in each branch keeps a line from being added twice.
                    if (event.getEntity() instanceof Monster && linha.contains("Creatures Died: ")) {
                        // For example, "Creatures Died: 12" yields "12" and becomes 13; an empty
                        // tail after ": " leaves the line unchanged.
                        String Pcontador = StringUtils.substringAfterLast(linha, ": ");
                        if (Pcontador.length() > 0) {
                            int contador = NumberUtils.toInt(Pcontador, -1);
                            if (contador >= 0) {
                                int Ncontador = contador + 1;
                                String LinhaLoreC = ChatColor.RESET + "" + ChatColor.GOLD + format(StringUtils.substringBeforeLast(linha, ": ")) + ": " + Ncontador;    
                                lore.add(LinhaLoreC);
                                continue;
                            }
                        }
                    }
                    lore.add(linha);
                }
                itemStackMeta.setLore(lore);
            }
            // getItemMeta hands back a copy, so the edited meta must be written back for the held
            // stack to show the new lore.
            item.setItemMeta(itemStackMeta);
        }
        return false;
    }
}
