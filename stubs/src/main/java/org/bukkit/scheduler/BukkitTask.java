// Stand-in.
package org.bukkit.scheduler;

/**
 * Has no cancel method, unlike Bukkit's.
 */
public interface BukkitTask {
    boolean isCancelled();
}
