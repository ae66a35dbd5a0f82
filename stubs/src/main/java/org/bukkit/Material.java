// Stand-in.
package org.bukkit;

/**
 * Only two of Bukkit's many materials exist here.
 */
public enum Material { STICK, DIAMOND_SWORD }
