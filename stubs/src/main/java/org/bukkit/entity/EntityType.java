// Stand-in.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, ARROW;
    public boolean isAlive() { return this != ARROW; }
}
