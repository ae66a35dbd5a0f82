// Stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Takes no duration and is not cancellable, unlike Bukkit's.
 */
public class EntityCombustEvent extends EntityEvent {
    public EntityCombustEvent(Entity combustee) { super(combustee); }
}
