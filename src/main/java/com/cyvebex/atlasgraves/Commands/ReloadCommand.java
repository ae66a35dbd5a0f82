/*
 * Reload subcommand, gated by the atlasgraves.reload permission, that re-reads the configuration
 * and the player data and then confirms to the sender; it offers no tab completions.
 */
package com.cyvebex.atlasgraves.Commands;

import com.cyvebex.atlasgraves.Main;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class ReloadCommand extends AbstractCommand {
    @Override
    public void execute(JavaPlugin main, CommandSender sender, String label, List<String> args) {
        // The cast that follows works because Main passes itself as the plugin argument.
        main.reloadConfig();
        ((Main) main).getPlayerData().reloadConfig();
        sender.sendMessage("AtlasGraves reloaded.");
    }

    @Override
    public void complete(JavaPlugin main, CommandSender sender, String label, List<String> args, List<String> completions) {
    }

    @Override
    public List<String> getLabels() {
        return List.of("reload");
    }

    @Override
    public String getPermission() {
        return "atlasgraves.reload";
    }
}
