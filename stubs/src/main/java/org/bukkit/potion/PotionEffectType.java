// Stand-in.
package org.bukkit.potion;

import java.util.Arrays;

public enum PotionEffectType {
    SPEED;
    public static PotionEffectType getByName(String name) {
        // Exact, case-sensitive match; Bukkit's lookup ignores case.
        return Arrays.stream(values()).filter(type -> type.name().equals(name)).findFirst().orElse(null);
    }
}
