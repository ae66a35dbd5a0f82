// Stand-in.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.*;

public interface World {
    Entity spawnEntity(Location location, EntityType type);
    List<Entity> getEntities();
}
