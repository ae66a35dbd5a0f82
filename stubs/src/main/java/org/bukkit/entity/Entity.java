// Stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;

public interface Entity {
    UUID getUniqueId();
    EntityType getType();
    World getWorld();
    Location getLocation();
    Set<String> getScoreboardTags();
    boolean addScoreboardTag(String tag);
    void setCustomName(String name);
    void setCustomNameVisible(boolean visible);
    void setPersistent(boolean persistent);
}
