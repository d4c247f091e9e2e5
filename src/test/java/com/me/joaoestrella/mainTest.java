/*
 * Runs the plug-in end to end through the stub console and checks what players and the console
 * were sent. Each test gets a fresh temporary root, loads the plug-in there, and joins bob and
 * makes him op. It then feeds console lines and compares the captured output. Output is caught by
 * swapping System.out for a buffer, and run clears that buffer first, so each result holds only
 * the output of the lines it was given. Tests that edit the YAML files under plugins/KillStreak
 * call start again or the reload command, so that the plug-in reads the edits.
 */
package com.me.joaoestrella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Monster;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts main as the console does, with bob joined and op, and reads what the server prints.
 */
public class mainTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterward, so every test begins with
     * no plugins folder and the plug-in writes its default files.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so restoreOut can put the real stream back; without that, output from later tests would
     * keep landing in the buffer.
     */
    final PrintStream stdout = System.out;
    Server server;

    @Before
    public void start() throws Exception {
        // Autoflush and UTF-8, so the § colour marks reach the buffer whole and decode to the same
        // text the assertions spell out.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // A new Server has an empty player map, so calling start again from a test means loading
        // over the same folder and joining bob afresh.
        server = new Server();
        server.load(root.getRoot());
        // Bob must be op because the stub grants permissions only to ops; ana, who joins later
        // without op, is the player who lacks permission. Running this through run also clears the
        // join output.
        run("join bob", "op bob");
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    File file(String name) {
        return new File(root.getRoot(), "plugins/KillStreak/" + name);
    }

    @Test
    public void firstStartWritesBothFilesAndLaterStartKeepsEdits() throws Exception {
        // Each file written on first start must equal the bundled resource of the same name
        // exactly.
        for (String name : new String[] {"config.yml", "items.yml"}) {
            assertEquals(new String(main.class.getResourceAsStream("/" + name).readAllBytes()), Files.readString(file(name).toPath()));
        }
        // The edit must survive a restart, which shows that startup writes only files that are
        // missing.
        Files.writeString(file("items.yml").toPath(), "registereditems: []\n");
        start();
        assertEquals("registereditems: []\n", Files.readString(file("items.yml").toPath()));
    }

    @Test
    public void joinGreetingFollowsMessageinlogin() throws Exception {
        String greeting = run("join ana");
        assertTrue(greeting.startsWith("[ana] §f[§6KillStreak§f] §fThis server is using GuardianBR killstreak\n[ana] "));
        assertEquals(2, greeting.lines().count());
        // The file now holds only this key; with messageinlogin false, a join prints nothing.
        Files.writeString(file("config.yml").toPath(), "config:\n  messageinlogin: false\n");
        start();
        assertEquals("", run("join ana"));
    }

    @Test
    public void helpForNoArgumentsAndUnknownSubcommand() {
        String help = run("bob /killstreak");
        assertTrue(help.endsWith("[bob] §f[§6KillStreak§f] §fUse [/killstreak credits] to view credits\n"));
        // An unknown subcommand must give exactly the same text as no arguments.
        assertEquals(help, run("bob /killstreak dance"));
    }

    @Test
    public void credits() {
        assertEquals("[bob] §f[§6KillStreak§f] §fSam Rivers Manager and Author\n", run("bob /killstreak credits"));
    }

    @Test
    public void reloadReadsEditedItemsAndSkipsUnknownEnchantments() throws Exception {
        // The stub maps id 258 to IRON_AXE. NOPE is no enchantment, so only DURABILITY-1 should
        // reach the item.
        Files.writeString(file("items.yml").toPath(), "registereditems: [Novo]\nitems:\n  Novo:\n    id: 258-0\n"
                + "    displayname: Novo\n    loremessages: []\n    enchantments: [NOPE-2, DURABILITY-1]\n");
        assertTrue(run("bob /killstreak reload").contains("Items.yml and Config.yml has reload"));
        run("bob /killstreak give Novo");
        // Each inv line reads type, display name, enchantment map, then lore.
        assertEquals("[bob] IRON_AXE Novo {DURABILITY=1} []\n", run("bob inv"));
    }

    @Test
    public void giveWithoutNameListsRegisteredItems() {
        assertTrue(run("bob /killstreak give").endsWith("Avaliable Weapons:\n[bob] §6  - §fExcalibur\n[bob] §6  - §fMachado\n"));
    }

    @Test
    public void giveNamedItemInAnyCase() {
        // Both spellings must give Excalibur, so two identical stacks are listed.
        run("bob /killstreak give Excalibur", "bob /killstreak give excalibur");
        String excalibur = "[bob] DIAMOND_SWORD §4§lExcalibur {DAMAGE_ALL=3, FIRE_ASPECT=1} "
                + "[§r§6§2Sword of kings, §r§6People Died: 0, §r§6Creatures Died: 0]\n";
        assertEquals(excalibur + excalibur, run("bob inv"));
        assertEquals("[bob] §f[§6KillStreak§f] §fitem not found\n", run("bob /killstreak give Nada"));
    }

    @Test
    public void exemple() {
        run("bob /killstreak exemple");
        assertEquals("[bob] DIAMOND_SWORD §4§lSword of Dracon {} "
                + "[§r§2Used to kill demons, §r, §r§6People Died: 0, §r§6Creatures Died: 0]\n", run("bob inv"));
    }

    @Test
    public void giveAndExempleTellAFullInventory() {
        // 36 axes fill all 36 stub slots, so firstEmpty gives -1 on the next give.
        for (int i = 0; i < 36; i++) {
            run("bob /killstreak give Machado");
        }
        String full = "[bob] §f[§6KillStreak§f] §fYour inventory is full\n";
        assertEquals(full, run("bob /killstreak give Excalibur"));
        assertEquals(full, run("bob /killstreak exemple"));
    }

    @Test
    public void consoleAndPlayerWithoutPermissionAreTurnedAway() {
        assertEquals("[console] §f[§6KillStreak§f] §fThis command can only be used by a player.\n", run("console /killstreak give Excalibur"));
        run("join ana");
        assertEquals("[ana] §f[§6KillStreak§f] §fYou do not have permission\n", run("ana /killstreak give Excalibur"));
        // The refused give must leave ana with nothing.
        assertEquals("", run("ana inv"));
    }

    @Test
    public void killsRaiseTheMatchingCounterOnHeldItem() throws Exception {
        run("join ana", "bob /killstreak exemple");
        // Trace: the ana kill adds 1 to People Died, the two monster kills add 2 to Creatures
        // Died, and the animal kill changes nothing. Ana holds nothing, so her monster kill
        // changes nothing either. No kill prints anything.
        assertEquals("", run("bob kill ana", "bob kill monster", "bob kill monster", "bob kill animal", "ana kill monster"));
        // A monster with no killer must leave every item alone.
        server.getPluginManager().callEvent(new EntityDeathEvent(new Monster()));
        // Each rewrite puts another §r§6 ahead of the line, so Creatures Died, raised twice,
        // carries two extra while People Died carries one.
        assertEquals("[bob] DIAMOND_SWORD §4§lSword of Dracon {} [§r§2Used to kill demons, §r, "
                + "§r§6§r§6People Died: 1, §r§6§r§6§r§6Creatures Died: 2]\n", run("bob inv", "ana inv"));
    }

    @Test
    public void killCopiesLoreLinesWithoutANumber() throws Exception {
        Files.writeString(file("items.yml").toPath(), "registereditems: [Novo]\nitems:\n  Novo:\n    id: 258-0\n"
                + "    displayname: Novo\n    loremessages: ['Owner: Sam', 'People Died: none']\n    enchantments: []\n");
        run("join ana", "bob /killstreak reload", "bob /killstreak give Novo");
        assertEquals("", run("bob kill ana"));
        // Lines with no number, including a counter label followed by a word, are kept as they
        // are.
        assertEquals("[bob] IRON_AXE Novo {} [§r§6Owner: Sam, §r§6People Died: none]\n", run("bob inv"));
    }

    @Test
    public void formatReplacesColourTagsInAnyCase() {
        // Matching is case-blind: gold gives §6 and DARK_red gives §4, as the stub ChatColor
        // prints them.
        assertEquals("§6Sword §4x", main.format("<gold>Sword <DARK_red>x"));
    }
}
