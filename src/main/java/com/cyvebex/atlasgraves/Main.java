/*
 * Plugin entry point. Enabling writes the bundled config if no file exists yet, creates the
 * player-data store and registers the revenant listener, and disabling saves the player data. A
 * command goes to the first subcommand that lists args[0] as a label, and runs only if the sender
 * holds that subcommand's permission. Tab completion likewise skips subcommands the sender lacks
 * permission for.
 */
package com.cyvebex.atlasgraves;

import com.cyvebex.atlasgraves.Commands.AbstractCommand;
import com.cyvebex.atlasgraves.Commands.ReloadCommand;
import com.cyvebex.atlasgraves.Data.PlayerData;
import com.cyvebex.atlasgraves.Listener.SpawnRevenant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable, so onDisable and ReloadCommand need onEnable to have run first.
     */
    private PlayerData playerData;

    private final List<AbstractCommand> commands = List.of(new ReloadCommand());

    @Override
    public void onEnable() {
        saveDefaultConfig();
        playerData = new PlayerData(this);
        getServer().getPluginManager().registerEvents(new SpawnRevenant(this), this);
    }

    @Override
    public void onDisable() {
        playerData.SavethisConfig();
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (AbstractCommand subCommand : commands) {
            // With no arguments or an unknown label nothing matches and false is returned, so the
            // server shows the command's usage text.
            if (args.length > 0 && subCommand.getLabels().contains(args[0])) {
                if (sender.hasPermission(subCommand.getPermission())) {
                    subCommand.execute(this, sender, args[0], Arrays.asList(args).subList(1, args.length));
                } else {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
                }
                // A matched label returns true even when permission is refused, so no usage text
                // follows the refusal.
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        for (AbstractCommand subCommand : commands) {
            if (!sender.hasPermission(subCommand.getPermission())) {
                continue;
            }
            // While the first word is still being typed, labels starting with it are offered, so
            // "re" gives "reload".
            if (args.length == 1) {
                subCommand.getLabels().stream().filter(l -> l.startsWith(args[0])).forEach(completions::add);
            } else if (subCommand.getLabels().contains(args[0])) {
                subCommand.complete(this, sender, args[0], Arrays.asList(args).subList(1, args.length), completions);
            }
        }
        return completions;
    }
}
