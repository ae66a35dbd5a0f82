// Stand-in.
package org.bukkit;

public enum ChatColor {
    RED;
    @Override public String toString() { return "\u00A7c"; }
    public static String translateAlternateColorCodes(char alt, String text) {
        // Keeps the code's case; Bukkit lowercases it.
        return text.replaceAll(alt + "([0-9a-fk-orA-FK-OR])", "\u00A7$1");
    }
}
