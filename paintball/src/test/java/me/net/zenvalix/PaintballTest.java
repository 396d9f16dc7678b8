/*
 * Drives the loaded plug-in end to end through the stub server's console, one typed line at a
 * time, and checks what players were told, where they stand, what the server printed and what
 * landed in config.yml. setUp builds a fresh server per test, and most tests call enable() before
 * typing anything. The helpers only read back state: each player's message list, their location
 * text, and the count of printed lines containing a string. The last test also stands up a local
 * HTTP feed for the update checker.
 */
package me.net.zenvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/** Each job through the stand-in server: the plug-in loaded by its plugin.yml, players typed in. */
public class PaintballTest {
  /**
   * Each test gets an empty root, so config.yml and the plugins folder never carry over from one
   * test to the next.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Server server;
  private paintballmain plugin;
  private File config;

  @Before
  public void setUp() throws Exception {
    // Building the server also makes it the one Bukkit.getServer returns, so the plug-in loaded
    // later talks to this instance.
    server = new Server(tmp.getRoot());
    // Server.load puts a plug-in's data folder at plugins/<name from plugin.yml>, so this path
    // holds only while that name is Paintball.
    config = new File(tmp.getRoot(), "plugins/Paintball/config.yml");
  }

  private void enable() throws Exception {
    // Hands the jar or class folder holding the compiled plug-in to Server.load, which reads
    // plugin.yml, registers its commands, builds the main class and calls onEnable; the cast
    // expects that main class to be paintballmain.
    plugin = (paintballmain) server.load(new File(paintballmain.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
  }

  /**
   * Lines run in the given order; the console catches runtime exceptions and prints them as "*
   * error:", so a failing line does not stop the test and only later asserts reveal it.
   */
  private void type(String... lines) {
    for (String line : lines) {
      server.console(line);
    }
  }

  private List<String> said(String player) {
    return server.getPlayer(player).messages;
  }

  /**
   * Throws on a player who has received no message yet.
   */
  private String last(String player) {
    return said(player).get(said(player).size() - 1);
  }

  private String where(String player) {
    return server.getPlayer(player).getLocation().toString();
  }

  /**
   * Counts matching lines, not occurrences, so a line containing the text twice counts once.
   */
  private long printed(String text) {
    return server.out.stream().filter(line -> line.contains(text)).count();
  }

  @Test
  public void enablesWithDefaultsExecutorsAndOpNotice() throws Exception {
    // op1 is online before the plug-in exists, so the join event never reaches it; the permissions
    // notice checked below must come from enabling itself.
    type("join op1 op");
    enable();
    String text = Files.readString(config.toPath());
    assertTrue(text.startsWith("# To disable the permissions message onjoin change NewPermissionsMessage to false\n"));
    // 42 is the IRON_BLOCK id in the Material stub, the block the ammo test clicks to reload.
    for (String key : new String[] {"SendOutOfAmoMessage: true", "ReloadBlockID: 42", "NewPermissionsMessage: true", "Auto-Update-Checker-Enabled: true"}) {
      assertTrue(key, text.contains(key));
    }
    assertTrue(said("op1").get(0).contains("There is a new permissions system"));
    // Only checks that each command told the op something, not what it said.
    for (String command : "dpsetspawn dphelp dpinfo dpjoin dpleave dpspectate dpsetspectate dpstop dpstats dpreload dpreset".split(" ")) {
      int before = said("op1").size();
      type("op1 /" + command);
      assertTrue(command, said("op1").size() > before);
    }
    // No spawns are set here, yet starting must still record the start key.
    type("op1 /dpstart");
    assertTrue(plugin.start.containsKey(plugin.startString));
  }

  @Test
  public void joinBeforeStartSavesInventoryGivesKitAndAnnounces() throws Exception {
    enable();
    type("join alice op", "join bob op", "alice hold GOLD_BLOCK", "alice /dpjoin blue", "bob /dpjoin red");
    // The held GOLD_BLOCK is saved under Inventories.alice before the kit replaces the inventory.
    assertEquals("GOLD_BLOCK x1", plugin.getConfig().getList("Inventories.alice").get(0).toString());
    // The kit fills slots 0 to 2 in this order and leaves slot 3 empty.
    assertTrue(Arrays.toString(server.getPlayer("alice").getInventory().getContents()).startsWith("[WOOD_AXE x1, ENDER_PEARL x1, SLIME_BALL x1, null"));
    // Alice, already in a team, hears of bob's join; bob, who had no team when alice joined, must
    // not have been told of hers.
    assertTrue(said("alice").contains("[ZenvaLix] bob joined team: Red"));
    assertFalse(said("bob").stream().anyMatch(m -> m.contains("joined team: Blue")));

    // A second join is refused and alice stays only in blue.
    type("alice /dpjoin red");
    assertTrue(said("alice").contains("[ZenvaLix] You are already in team blue"));
    assertTrue(plugin.blueTeam.contains(server.getPlayer("alice")) && !plugin.redTeam.contains(server.getPlayer("alice")));
  }

  @Test
  public void spawnsSetByAdminAreUsedByJoinStartAndSpectate() throws Exception {
    enable();
    // bob holds only the player node, so his setspawn and setspectate must be refused; green is
    // not a team, so its spawn writes nothing.
    type("join admin op", "join bob", "perm bob zenvalix.player",
        "admin move 5 64 5", "admin /dpsetspectate", "admin move 10 70 -10", "admin /dpsetspawn red",
        "admin move -10 70 10", "admin /dpsetspawn blue", "admin /dpsetspawn green",
        "bob /dpsetspawn red", "bob /dpsetspectate");
    assertEquals(10, plugin.getConfig().getInt("world.red.X"));
    assertEquals(5, plugin.getConfig().getInt("world.spectate.X"));
    assertEquals(null, plugin.getConfig().get("world.green.X"));
    assertTrue(last("bob").endsWith("You don't have the permission to use that command!"));

    type("bob /dpjoin red", "admin /dpjoin blue");
    // Joining before a start sends the player to the spectate point set at 5, 64, 5.
    assertEquals("5.0, 64.0, 5.0", where("bob"));
    // Neither a player without the node nor the console may start; the console's refusal is
    // printed once and no start key is recorded.
    type("bob /dpstart", "/dpstart");
    assertEquals(1, printed("[CONSOLE] [ZenvaLix] Only players can use that command!"));
    assertFalse(plugin.start.containsKey(plugin.startString));
    type("admin /dpstart");
    // Starting sends each team to its own spawn: red to 10, 70, -10 and blue to -10, 70, 10.
    assertEquals("10.0, 70.0, -10.0", where("bob"));
    assertEquals("-10.0, 70.0, 10.0", where("admin"));
    type("admin /dpstart");
    assertTrue(said("admin").contains("[ZenvaLix] the game is already running!"));

    // Joining a running game sends carol straight to the blue spawn with no announcement, while
    // spectating moves bob to the spectate point.
    type("join carol op", "carol /dpjoin blue", "bob /dpspectate");
    assertEquals("-10.0, 70.0, 10.0", where("carol"));
    assertFalse(said("admin").stream().anyMatch(m -> m.contains("carol joined")));
    assertEquals("5.0, 64.0, 5.0", where("bob"));
  }

  @Test
  public void ammoIsReloadedAtTheBlockAndSpentByTheAxe() throws Exception {
    enable();
    // No ammo is given at join, so the first click launches nothing and only warns.
    type("join alice op", "alice /dpjoin red", "alice click air");
    assertEquals(0, printed("alice launches"));
    assertTrue(said("alice").contains("[ZenvaLix] out of snowballs!"));

    // The reload click gives 20 snowballs: 21 clicks launch 20 times, and the 21st prompts a
    // return to the block.
    type("alice click IRON_BLOCK");
    for (int i = 0; i < 21; i++) {
      type("alice click air");
    }
    assertEquals(20, printed("alice launches"));
    assertEquals("[ZenvaLix]RightClick on the IRON_BLOCK again!", last("alice"));

    // The in-memory setting takes effect without a reload; with it off, an empty click adds no
    // message.
    plugin.getConfig().set("SendOutOfAmoMessage", false);
    int before = said("alice").size();
    type("alice click air");
    assertEquals(before, said("alice").size());
  }

  @Test
  public void grenadeBreaksNoBlocksAndWaitsForItsCooldown() throws Exception {
    enable();
    // The thrown pearl is used up and its explosion breaks no blocks.
    type("join alice op", "alice /dpjoin red", "alice hold ENDER_PEARL", "alice click air");
    assertEquals(1, printed("breaks 0 blocks"));
    assertEquals(Material.AIR, server.getPlayer("alice").getItemInHand().getType());

    // The second pearl is refused within the cooldown, so only one explosion is printed; after
    // waiting it out, the same held pearl throws.
    type("alice hold ENDER_PEARL", "alice click air");
    assertEquals(1, printed("* explosion"));
    Thread.sleep(Countdowns.COOLDOWN_MILLIS + 500);
    type("alice click air");
    assertEquals(2, printed("breaks 0 blocks"));
  }

  @Test
  public void flashBlindsEveryoneInTheBoxAndPearlsAreCancelledForTeams() throws Exception {
    enable();
    // Alice stands at 0, 64, 0: bob, offset by 5 on x and z, is blinded along with alice herself,
    // while carol, 7 away on x, is not.
    type("join alice op", "join bob op", "join carol op", "alice /dpjoin red",
        "bob move 5 64 5", "carol move 7 64 0", "alice hold SLIME_BALL", "alice click air");
    assertEquals(1, printed("* alice gets BLINDNESS"));
    assertEquals(1, printed("* bob gets BLINDNESS"));
    assertEquals(0, printed("* carol gets BLINDNESS"));
    assertEquals(Material.AIR, server.getPlayer("alice").getItemInHand().getType());

    // The pearl teleport is cancelled for alice, who is in a team, but not for bob, who is in
    // none.
    type("alice pearl 3 64 3", "bob pearl 3 64 3");
    assertEquals("0.0, 64.0, 0.0", where("alice"));
    assertEquals("3.0, 64.0, 3.0", where("bob"));
  }

  @Test
  public void hitCountsOnceAndSendsTheHitPlayerToTheirSpawnThenStatsAndReset() throws Exception {
    enable();
    // Red's hit sends blue to the blue spawn at -3, 64, -3.
    type("join admin op", "admin move 3 64 3", "admin /dpsetspawn red", "admin move -3 64 -3", "admin /dpsetspawn blue",
        "join red op", "join blue op", "red /dpjoin red", "blue /dpjoin blue", "red hit blue");
    assertEquals("-3.0, 64.0, -3.0", where("blue"));
    type("blue hit red");
    assertEquals("3.0, 64.0, 3.0", where("red"));
    // After both hits only red has a kill and only blue a death.
    assertEquals(1, (int) plugin.kills.get("red"));
    assertEquals(1, (int) plugin.deaths.get("blue"));

    // A player with no record reads zeros, and reset clears red's counts.
    type("red /dpstats", "admin /dpstats");
    assertEquals("[ZenvaLix] kills: 1 deaths: 1", last("red"));
    assertEquals("[ZenvaLix] kills: 0 deaths: 0", last("admin"));
    type("admin /dpreset", "red /dpstats");
    assertEquals("[ZenvaLix] kills: 0 deaths: 0", last("red"));
  }

  @Test
  public void leaveGivesBackTheSavedInventoryAfterAReload() throws Exception {
    enable();
    type("join alice op");
    // Slot 1 is left empty so the restore must keep the gap as well as the stack sizes.
    server.getPlayer("alice").getInventory().setContents(new ItemStack[] {new ItemStack(Material.GOLD_BLOCK, 3), null, new ItemStack(Material.STONE, 64)});
    String before = Arrays.toString(server.getPlayer("alice").getInventory().getContents());
    type("alice move 4 64 4", "alice /dpjoin blue");
    // Rereading config.yml from disk drops anything held only in memory, so the inventory saved at
    // join must already be written out.
    plugin.reloadConfig();
    type("alice /dpleave");
    assertEquals(before, Arrays.toString(server.getPlayer("alice").getInventory().getContents()));
    assertFalse(plugin.blueTeam.contains(server.getPlayer("alice")));
    // Leaving sends alice to 0, 64, 0, not back to 4, 64, 4 where she stood before joining.
    assertEquals("0.0, 64.0, 0.0", where("alice"));

    type("alice /dpleave");
    assertEquals("[ZenvaLix] You are in no team!", last("alice"));
  }

  @Test
  public void stopSendsTeamsToSpectateAndTheGameStartsAgain() throws Exception {
    enable();
    type("join admin op", "admin /dpstop");
    assertEquals("[ZenvaLix] no game is running!", last("admin"));

    // Stopping sends bob, who wandered to 9, 64, 9, to the spectate point but keeps him in red,
    // and a new start reaches him again.
    type("admin move 5 64 5", "admin /dpsetspectate", "join bob op", "bob /dpjoin red", "admin /dpstart", "bob move 9 64 9", "admin /dpstop");
    assertTrue(said("bob").contains("[ZenvaLix] the game stopped!"));
    assertEquals("5.0, 64.0, 5.0", where("bob"));
    assertTrue(plugin.redTeam.contains(server.getPlayer("bob")));
    type("admin /dpstart");
    assertEquals(2, said("bob").stream().filter(m -> m.contains("game started")).count());
  }

  @Test
  public void reloadReadsTheEditedConfigAndDisableSavesIt() throws Exception {
    enable();
    // GOLD_BLOCK has id 41, so it does not reload ammo until config.yml is edited to 41 and reread
    // by /dpreload.
    type("join alice op", "alice /dpjoin red", "alice click GOLD_BLOCK");
    assertFalse(said("alice").contains("[ZenvaLix] you just get 20 ammo!"));
    Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("ReloadBlockID: 42", "ReloadBlockID: 41"));
    type("alice /dpreload", "alice click GOLD_BLOCK");
    assertEquals("[ZenvaLix] you just get 20 ammo!", last("alice"));

    // Stopping the server disables the plug-in, which must write the in-memory change back to
    // config.yml.
    plugin.getConfig().set("SendOutOfAmoMessage", false);
    server.stop();
    assertTrue(Files.readString(config.toPath()).contains("SendOutOfAmoMessage: false"));
  }

  @Test
  public void helpListsTheCommandsAndInfoNamesThePlugin() throws Exception {
    enable();
    type("join alice", "alice /dphelp", "alice /dpinfo");
    // Help and info together send 13 lines, the info line coming last.
    assertEquals(13, said("alice").size());
    assertTrue(said("alice").contains("[ZenvaLix] /dpleave Leaves your team and gives your inventory back."));
    assertEquals("[ZenvaLix] Paintball version 1.0 by PaintballDev", last("alice"));
  }

  /**
   * The HTTP handler thread reads this while the test thread swaps feeds.
   */
  private volatile String feed;

  /**
   * A feed with a single item whose title is the version and whose link names it.
   */
  private static String rss(String version) {
    return "<rss><channel><item><title>" + version + "</title><link>http://127.0.0.1/paintball-" + version + "</link></item></channel></rss>";
  }

  @Test
  public void updateCheckReadsTheNewestItemOfTheFeed() throws Exception {
    enable();
    // Port 0 lets the system pick a free port on loopback.
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/files.rss", exchange -> {
      byte[] body = feed.getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    http.start();
    String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/files.rss";
    try {
      feed = rss("1.1");
      UpdateChecker checker = new UpdateChecker(plugin, url);
      // A feed title newer than the plug-in's version means an update, with the title and link
      // read from that item.
      assertTrue(checker.updateNeeded());
      assertEquals("1.1", checker.getVersion());
      assertEquals("http://127.0.0.1/paintball-1.1", checker.getLink());
      feed = rss("1.0");
      assertFalse(new UpdateChecker(plugin, url).updateNeeded());
      // A body that is not a feed gives false rather than an exception.
      feed = "not a feed";
      assertFalse(new UpdateChecker(plugin, url).updateNeeded());
    } finally {
      http.stop(0);
    }
    // With the server stopped the fetch fails, and the check still answers false.
    assertFalse(new UpdateChecker(plugin, url).updateNeeded());
  }
}
