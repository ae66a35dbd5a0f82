// Stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Target is fixed here, with no reason or setter.
 */
public class EntityTargetEvent extends EntityEvent {
    private final Entity target;
    public EntityTargetEvent(Entity entity, Entity target) { super(entity); this.target = target; }
    public Entity getTarget() { return target; }
}
