// Stand-in for the Bukkit server, not the real one: it loads one plug-in, reads console lines and
// prints to its output what the console and each player would see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, String> bans = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> grants = new HashSet<>();
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Each new server replaces the one that static Bukkit calls reach, unlike Bukkit, whose
        // setServer refuses a second server.
        Bukkit.server = this;
    }

    /** java -jar bukkit-stand-in.jar plugin.jar, in the server's folder; console lines come from standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
        System.exit(0);
    }

    public synchronized void load(ClassLoader loader) throws ReflectiveOperationException {
        plugin = JavaPlugin.load(loader);
    }

    public synchronized void stop() {
        plugin.setEnabled(false);
    }

    /**
     * One console line: the stand-in's own verbs join, perm, as, tab and click, or else a command
     * as typed on a real server's console.
     */
    public synchronized void run(String line) {
        String[] words = line.strip().split(" +");
        String[] rest = line.stripLeading().split(" +", 3);
        try {
            switch (words[0]) {
                case "join" -> join(words[1], UUID.fromString(words[2]));
                case "perm" -> grants.add(words[1] + " " + words[2]);
                case "as" -> dispatchCommand(player(words[1]), rest[2]);
                case "tab" -> tab(player(words[1]), rest[2]);
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
                default -> dispatchCommand(console, line.strip());
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    private void join(String name, UUID uuid) {
        if (bans.containsKey(name)) {
            print(name + " refused: " + bans.get(name));
            return;
        }
        Player player = new Player(name, uuid);
        players.put(name, player);
        print(name + " joined");
        // Only the join event is fired, and only after the joined line. Unlike Bukkit, no login
        // event comes first, so a plugin can act on a new player only once it has joined.
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void tab(Player player, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        print(command(words[0]).tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length)).toString());
    }

    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, player, view.getTopInventory(), slot);
        pluginManager.callEvent(event);
        player.sendMessage("click " + slot + (event.isCancelled() ? " cancelled" : " not cancelled"));
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player was found: " + name);
        }
        return player;
    }

    private PluginCommand command(String label) {
        String prefix = plugin.getDescription().getName().toLowerCase() + ":";
        return plugin.getCommand(label.startsWith(prefix) ? label.substring(prefix.length()) : label);
    }

    /** Runs a plug-in command, or one of the server's own: op, kick and ban. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        String reason = String.join(" ", Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        PluginCommand command = command(label);
        if (command != null) {
            return command.execute(sender, label, args);
        }
        switch (sender.hasPermission("minecraft.command." + label) ? label : "") {
            case "op" -> {
                ops.add(args[0]);
                print("Made " + args[0] + " a server operator");
            }
            case "kick" -> player(args[0]).kickPlayer(reason);
            case "ban" -> {
                bans.put(args[0], reason);
                print("Banned " + args[0] + ": " + reason);
            }
            default -> {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
                return false;
            }
        }
        return true;
    }

    public void print(String line) {
        out.println(line);
    }

    public boolean isGranted(String name, String node) {
        return ops.contains(name) || grants.contains(name + " " + node);
    }

    public void quit(Player player) {
        players.remove(player.getName(), player);
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getWorldContainer() {
        return folder;
    }
}
