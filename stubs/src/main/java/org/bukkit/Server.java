// Stand-in.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    BukkitScheduler getScheduler();
    List<World> getWorlds();
    Player getPlayerExact(String name);
    PluginManager getPluginManager();
}
