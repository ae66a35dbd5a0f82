// Stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;

/**
 * getTarget returns Entity here, not LivingEntity as in Bukkit.
 */
public class EntityTargetLivingEntityEvent extends EntityTargetEvent {
    public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) { super(entity, target); }
}
