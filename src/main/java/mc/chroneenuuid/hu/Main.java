/*
 * Bukkit plugin entry point that ties each accepted player name to one UUID in the config and
 * offers a command with a small chest menu. On enable it prints a banner, registers itself as
 * listener and command executor, installs the tab completer, stores the singleton and writes the
 * default config. On each join, onJoin checks the player against a name-to-UUID section and a
 * UUID-to-name section. A first-time pair is written to both sections and saved, while a pair that
 * disagrees with a stored entry leads to an optional ban and a kick. The menu subcommand builds a
 * 54-slot inventory whose title onClick matches again to cancel clicks and to act on the reload
 * and back slots.
 */
package mc.chroneenuuid.hu;

import java.util.ArrayList;
import java.util.List;

import mc.chroneenuuid.hu.event.ColorUtils;
import mc.chroneenuuid.hu.event.TabComplete;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener {

    /**
     * Console sender and plugin description, both set when the plugin object is built and reused
     * by the enable and disable banners and by the version placeholders in the reload and help
     * replies.
     */
    ConsoleCommandSender console = getServer().getConsoleSender();
    PluginDescriptionFile file = getDescription();

    /**
     * Singleton handed out by getInstance; it stays null until onEnable reaches the assignment.
     */
    private static Main instance;

    /**
     * Returns the instance stored in onEnable, so any caller running before that point gets null.
     */
    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        Bukkit.getServer().getLogger().info("ChroneenUuid sikeresen elindult!");
        console.sendMessage("§8--+----------[ §6§lChroneen§4§lUuid §8]----------+--");
        console.sendMessage("§cFile: §e" + this.file.getName());
        console.sendMessage("§cVersion: §e" + this.file.getVersion());
        console.sendMessage("§cAuthor: §e" + this.file.getAuthors());
        console.sendMessage("§cMain: §e" + this.file.getMain());
        console.sendMessage("§cDiscord: §e" + this.file.getWebsite());
        console.sendMessage("§8--+----------[ §6§lChroneen§4§lUuid §8]----------+--");
        // Registering this class as listener is what makes onJoin and onClick receive events; the
        // same object also serves as executor for the command.
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("chroneenuuid").setExecutor(this);
        getCommand("chroneenuuid").setTabCompleter(new TabComplete());
        // The singleton is published only after the listener, executor and tab completer are in
        // place.
        instance = this;
        // Writes the bundled config only when none exists yet, so the later getConfig reads and
        // the saves in onJoin work against a file on disk.
        this.saveDefaultConfig();
        // A missing metrics key counts as true, so metrics start unless the config sets it to
        // false.
        if(getConfig().getBoolean("metrics", true)) {
            new MetricsLite(this, 13334);
        }
    }

    @Override
    public void onDisable() {
        Bukkit.getServer().getLogger().info("ChroneenUuid sikeresen leállt!");
        console.sendMessage("§8--+----------[ §6§lChroneen§4§lUuid §8]----------+--");
        console.sendMessage("§cFile: §e" + this.file.getName());
        console.sendMessage("§cVersion: §e" + this.file.getVersion());
        console.sendMessage("§cAuthor: §e" + this.file.getAuthors());
        console.sendMessage("§cMain: §e" + this.file.getMain());
        console.sendMessage("§cDiscord: §e" + this.file.getWebsite());
        console.sendMessage("§8--+----------[ §6§lChroneen§4§lUuid §8]----------+--");
    }

    /**
     * Handles the command in order: base permission, empty argument list, console sender, then the
     * subcommands alts, reload, help and menu. Each reply text is read from the config at the
     * moment it is sent.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("chroneenuuid")) {
            // Without chroneenuuid.use the sender gets only the message at the end of the method,
            // and no subcommand runs.
            if (sender.hasPermission("chroneenuuid.use")) {

                if (args.length == 0) {
                    // Returning false here makes Bukkit also print the command usage from the
                    // plugin description, after the configured usage text.
                    sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Használat")));
                    return false;
                }
                // This check runs before any subcommand is matched, so a console sender gets the
                // usage text for an empty call but can run none of the subcommands, reload
                // included.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Játékosnak-kell-lenni")));
                    return true;
                }
                if (args[0].equalsIgnoreCase("alts")) {
                    // Needs exactly two arguments; for example "/chroneenuuid alts Steve" gives
                    // args ["alts", "Steve"].
                    if (args.length == 2) {
                        if(sender.hasPermission("chroneenuuid.alts")){
                            // getPlayerExact finds only an online player whose name matches
                            // exactly, so an offline player falls through to the not-found message
                            // with the typed name filled in.
                            Player t = Bukkit.getServer().getPlayerExact(args[1]);
                            if (t != null) {
                                // Fills %ember% with the display name and %azonosító% with the
                                // UUID of the online player.
                                sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Alts-információk")) .replace("%ember%", t.getDisplayName()).replace("%azonosító%", t.getUniqueId().toString()));
                            } else {
                                sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Játékos-nem-található")).replace("%ember%", args[1]));
                            }
                        } else{
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Nincs-hozzáférésed")));
                        }
                    } else {
                        sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Alts-használata")));
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    // At least one argument is present here, so this test accepts only the bare
                    // subcommand with no extra words.
                    if (args.length <= 1) {
                        if(sender.hasPermission("chroneenuuid.reload")){
                            // reloadConfig runs first, so the reply below and every later
                            // getConfig call read the freshly loaded values.
                            reloadConfig();
                            // Both %version% and %ver% are replaced with the version from the
                            // plugin description.
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Reload")).replace("%version%", file.getVersion()).replace("%ver%", file.getVersion()));
                        } else{
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Nincs-hozzáférésed")));
                        }
                    } else {
                        sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Reload-használata")));
                    }
                } else if (args[0].equalsIgnoreCase("help")) {
                    if (args.length <= 1) {
                        if(sender.hasPermission("chroneenuuid.help")) {
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsok-kilistázása")).replace("%version%", file.getVersion()).replace("%ver%", file.getVersion()));
                        }else{
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Nincs-hozzáférésed")));
                        }
                    } else {
                        // Extra words after help fall back to the general usage text and not to a
                        // help-specific one.
                        sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Használat")));
                    }
                } else if (args[0].equalsIgnoreCase("menu")) {
                    if (args.length <= 1) {
                        if(sender.hasPermission("chroneenuuid.menu")) {
                            // After translateColorCodes, each '&' left in the text is replaced by
                            // '§'.
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Menü-üzenet")).replace('&', '§'));
                            Player player = (Player) sender;
                            // The title is a fixed prefix plus the configured menu name; onClick
                            // builds the same string to recognize this menu, so both places must
                            // stay in step.
                            Inventory inv = Bukkit.createInventory(player, 54, "§c● " + ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Menü-neve")).replace('&', '§'));
                            player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
                            // One pane item is built once and placed in every border slot below;
                            // each block re-applies the same empty name and empty lore before
                            // placing it.
                            ItemStack item = new ItemStack(Material.LEGACY_STAINED_GLASS_PANE, 1, (short) 15);
                            ItemMeta meta = item.getItemMeta();
                            meta.setDisplayName("§r");
                            List<String> lore = new ArrayList<String>();
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            // Border slots are 0 to 10, 16 to 18, 26, 27, 35, 36, 39 to 41 and 44
                            // to 53 of the six rows of nine, leaving an inner area around slot 22.
                            inv.setItem(0, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(1, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(2, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(3, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(4, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(5, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(6, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(7, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(8, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(9, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(10, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(16, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(17, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(18, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(26, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(27, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(35, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(36, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(39, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(40, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(41, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(44, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(45, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(46, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(47, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(48, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            // Slot 49 gets a pane here, but the back item placed later goes to the
                            // same slot and replaces it.
                            inv.setItem(49, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(50, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(51, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(52, item);
                            meta.setDisplayName("§r");
                            lore.clear();
                            meta.setLore(lore);
                            item.setItemMeta(meta);
                            inv.setItem(53, item);

                            // Reload button placed at slot 22, the fifth slot of the third row (2
                            // × 9 + 4 = 22), which onClick maps to the reload command.
                            ItemStack i_item = new ItemStack(Material.COMMAND_BLOCK);
                            ItemMeta i_meta = i_item.getItemMeta();
                            i_meta.setDisplayName(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-név")).replace('&', '§'));
                            List<String> i_lore = new ArrayList<String>();
                            // The six lore lines are read from keys 1 to 6 under
                            // Reload-ikon-leírás in this fixed order.
                            i_lore.add(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-leírás.1")));
                            i_lore.add(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-leírás.2")));
                            i_lore.add(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-leírás.3")));
                            i_lore.add(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-leírás.4")));
                            i_lore.add(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-leírás.5")));
                            i_lore.add(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Reload-ikon-leírás.6")));
                            i_meta.setLore(i_lore);
                            i_item.setItemMeta(i_meta);
                            inv.setItem(22, i_item);

                            ItemStack back_item = new ItemStack(Material.ENDER_EYE);
                            ItemMeta back_meta = back_item.getItemMeta();
                            back_meta.setDisplayName(ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Vissza-ikon-név")));
                            List<String> back_lore = new ArrayList<String>();
                            back_lore.clear();
                            back_meta.setLore(back_lore);
                            back_item.setItemMeta(back_meta);
                            // Back button at slot 49, the middle of the bottom row, which onClick
                            // answers by closing the menu.
                            inv.setItem(49, back_item);

                            // The inventory opens only after every slot is filled.
                            player.openInventory(inv);
                        } else{
                            sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Nincs-hozzáférésed")).replace('&', '§'));
                        }
                    } else {
                        sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Menu-használata")).replace('&', '§'));
                    }
                } else {
                    // Any first argument other than the four subcommands gets the syntax message.
                    sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Szintaxis")));
                }
            } else {
                // Reply for a sender without chroneenuuid.use.
                sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Játékosnak-nem-létezik")));
            }
            // Returning true after every handled branch keeps Bukkit from printing the usage on
            // top of the configured messages.
            return true;
        }
        // For any other command name the method also returns true and does nothing.
        return true;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        // Only names made of ASCII letters, digits and underscores reach the identity check; any
        // other name is kicked with the configured text in the else branch.
        if(e.getPlayer().getName().matches("[a-zA-Z0-9_]+")) {
            System.out.println("Alfanumerikus");
            // Adatbázis.Játékos maps name to UUID and Adatbázis.Azonosító maps UUID to name. Both
            // sections and Chroneen must exist in the config, since getConfigurationSection
            // returns null for a missing path and the calls below use the result directly.
            ConfigurationSection Játékos = getConfig().getConfigurationSection("Adatbázis.Játékos");
            ConfigurationSection Azonosító = getConfig().getConfigurationSection("Adatbázis.Azonosító");
            ConfigurationSection Chroneen = getConfig().getConfigurationSection("Chroneen");

            String Csatlakozás = e.getPlayer().getUniqueId().toString();
            Player p = e.getPlayer();

            // The name lookup wins: a known name is checked only against its stored UUID, and the
            // UUID section is consulted only for unknown names.
            if (getConfig().getConfigurationSection("Adatbázis.Játékos").contains(e.getPlayer().getName())) {
                // The stored value is compared as a string, so a name stored with UUID A and
                // joining with UUID B counts as a mismatch.
                if (Csatlakozás.equals(Játékos.get(e.getPlayer().getName()))) {
                    if(Chroneen.getBoolean("Csatlakozás-üzenet")) {
                        p.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Csatlakozás-információ.Azonosító-alert")).replace("%azonosító%", Csatlakozás));
                    }
                } else {
                    // The ban runs only when Chroneen.Ban.Bekapcsolva is true and is sent before
                    // the kick; both are plain console commands built from the name and the
                    // configured reason.
                    if(getConfig().getConfigurationSection("Chroneen.Ban").getBoolean("Bekapcsolva")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ban " + e.getPlayer().getName() + " " + ColorUtils.translateColorCodes("" + getConfig().getConfigurationSection("Chroneen.Ban").get("Indoklás")));
                    }
                    // The kick is sent on every mismatch, whether or not a ban was issued.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "kick " + e.getPlayer().getName() + " " + ColorUtils.translateColorCodes("" + Chroneen.get("Kick.Indoklás")));
                }
            } else if (getConfig().getConfigurationSection("Adatbázis.Azonosító").contains(Csatlakozás)) {
                if (e.getPlayer().getName().equals(Azonosító.get(Csatlakozás))) {
                    if(Chroneen.getBoolean("Csatlakozás-üzenet")) {
                        p.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Csatlakozás-információ.Azonosító-alert")).replace("%azonosító%", Csatlakozás));
                    }
                } else {
                    if(getConfig().getConfigurationSection("Chroneen.Ban").getBoolean("Bekapcsolva")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ban " + e.getPlayer().getName() + " " + ColorUtils.translateColorCodes("" + getConfig().getConfigurationSection("Chroneen.Ban").get("Indoklás")));
                    }
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "kick " + e.getPlayer().getName() + " " + ColorUtils.translateColorCodes("" + Chroneen.get("Kick.Indoklás")));
                }
            } else {
                // A first join stores the pair in both directions and saves at once, so later
                // joins, even after a restart, are checked against it.
                Játékos.set(e.getPlayer().getName(), Csatlakozás);
                Azonosító.set(Csatlakozás, (e.getPlayer().getName()));
                saveConfig();
                if(Chroneen.getBoolean("Csatlakozás-üzenet")) {
                    p.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Csatlakozás-információ.Azonosító-alert")).replace("%azonosító%", Csatlakozás));
                }
            }
        } else{
            e.getPlayer().kickPlayer(ColorUtils.translateColorCodes(getConfig().getString("Chroneen.Alfanumerikus-becenév")));
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Rebuilds the menu title from the current config and ignores any view whose title does
        // not contain it; after a reload that changes the menu name, a menu that is already open
        // no longer matches.
        if(!e.getView().getTitle().contains("§c● " + (ColorUtils.translateColorCodes(getConfig().getString("Védelem-beállítási-menü.Menü-neve"))).replace('&', '§'))) {
            return;
        }
        // Cancelling before the other checks keeps items from being moved while the menu is open,
        // also onto an empty slot or from the player's own inventory.
        e.setCancelled(true);
        // An empty slot or an item without meta ends handling after the cancel, so nothing below
        // touches a null item.
        if(e.getCurrentItem() == null) {
            return;
        }
        if(e.getCurrentItem().getItemMeta() == null) {
            return;
        }

        Player player = (Player) e.getWhoClicked();

        // Clicks in the player's own inventory stay cancelled but trigger no button.
        if(e.getClickedInventory().getType() == InventoryType.PLAYER) {
            return;
        }

        if(e.getSlot()==22) {
            // Resends the player's inventory so the client shows the item still in place after the
            // cancelled click.
            player.updateInventory();
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
            // The reload goes through onCommand as this player under the plugin's namespaced
            // label, so the player still needs chroneenuuid.use and chroneenuuid.reload for it to
            // take effect.
            getServer().dispatchCommand(player, "chroneenuuid:chroneenuuid reload");
        }

        // The back button only closes the menu, in a task, as no inventory may close inside its
        // click event.
        if(e.getSlot()==49) {
            Bukkit.getScheduler().runTask(this, player::closeInventory);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
        }
    }
}
