/*
 * Declares the contract for a command: run it, add tab-completion suggestions to a given list, and
 * report the labels that select it and the permission it needs.
 */
package com.cyvebex.atlasgraves.Commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class AbstractCommand {
    public abstract void execute (JavaPlugin main, CommandSender sender, String label,List<String> args);
    public abstract void complete(JavaPlugin main, CommandSender sender, String label, List<String> args, List<String> completions);
    public abstract List<String> getLabels();
    public abstract String getPermission();
}
