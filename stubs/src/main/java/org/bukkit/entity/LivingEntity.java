// Stand-in.
package org.bukkit.entity;

import org.bukkit.attribute.*;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    AttributeInstance getAttribute(Attribute attribute);
    void setHealth(double health);
    boolean addPotionEffect(PotionEffect effect);
    EntityEquipment getEquipment();
    void setCanPickupItems(boolean pickup);
}
