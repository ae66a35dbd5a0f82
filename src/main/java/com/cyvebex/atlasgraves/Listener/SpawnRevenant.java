/*
 * When a player dies, spawns a named, persistent mob at the death spot, wearing the player's
 * armour and held item, with settings from the Revenant section of the plugin config. The
 * scoreboard tags "revenant" and "owner:<name>" mark the mob. The other handlers read these tags
 * to stop it burning when configured, restrict its targets to its owner, block damage from other
 * players, clear its drops and drop it from activeRevenants when it dies. A repeating task,
 * started by the first targeting event from the configured mob type, turns each tagged mob back
 * toward its online owner every 100 ticks.
 */
package com.cyvebex.atlasgraves.Listener;

import com.cyvebex.atlasgraves.Main;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class SpawnRevenant implements Listener {

    private final Main main;

    /**
     * Shared timer handle; onEntityTarget starts a new timer only while this is null or cancelled,
     * so further calls do not stack timers.
     */
    private BukkitTask retargetTask;

    public SpawnRevenant(Main main) {
        this.main = main;
    }

    /**
     * Maps an owner's UUID to the UUID of that owner's latest revenant; a later death overwrites
     * the entry, and onEntityDeath removes it by value.
     */
    public static Map<UUID, UUID> activeRevenants = new HashMap<>();

    /**
     * Does nothing when Revenant.Enabled is false. The mainHand argument may be replaced by a
     * sword found in the player's inventory.
     */
    public void spawnRevenant(Player player, Location graveLocation, ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack boots, ItemStack mainHand) {
        if (!main.getConfig().getBoolean("Revenant.Enabled")) {
            return;
        }

        // toUpperCase lets lowercase config values such as "skeleton" match the enum constant; an
        // unknown name throws and falls back to ZOMBIE.
        String mobName = main.getConfig().getString("Revenant.MobType", "ZOMBIE").toUpperCase();
        EntityType entityType;

        try {
            entityType = EntityType.valueOf(mobName);
        } catch (IllegalArgumentException e) {
            entityType = EntityType.ZOMBIE;
        }

        // A non-living type would make the LivingEntity cast below fail, so it also falls back to
        // ZOMBIE.
        if (!entityType.isAlive()) {
            entityType = EntityType.ZOMBIE;
        }

        main.getLogger().info("Spawning revenant of type: " + entityType);
        LivingEntity revenant = (LivingEntity) player.getWorld().spawnEntity(graveLocation, entityType);

        // Example: with the default pattern and a player named Steve this gives "&cRevenant of
        // Steve", and the & code is then turned into red colour.
        String name = main.getConfig().getString("Revenant.Name", "&cRevenant of {player}").replace("{player}", player.getName());
        revenant.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
        revenant.setCustomNameVisible(true);
        // Persistence keeps the mob from despawning when no player is near; disabling pickup keeps
        // it from collecting the dropped loot.
        revenant.setPersistent(true);
        revenant.setCanPickupItems(false);

        boolean burnInDaylight = main.getConfig().getBoolean("Revenant.BurnInDaylight", true);
        main.getLogger().info("BurnInDaylight config: " + burnInDaylight);

        double maxHealth = main.getConfig().getDouble("Revenant.MaxHealth", 20.0);
        try {
            // The maximum is raised before setHealth because health cannot exceed the current
            // maximum. An entity without the attribute returns null, and the swallowed exception
            // leaves its health unchanged.
            revenant.getAttribute(Attribute.MAX_HEALTH).setBaseValue(maxHealth);
            revenant.setHealth(maxHealth);
        } catch (NullPointerException ignored) {}

        // Each entry has the form TYPE:amplifier:duration
        for (String effectString : main.getConfig().getStringList("Revenant.Effects")) {
            try {
                // Example: "SPEED:1:200" gives Speed at amplifier 1 for 200 ticks, because the
                // constructor takes duration before amplifier. A missing field or a non-number
                // throws and skips that entry, and an unknown effect name gives null and is also
                // skipped.
                String[] parts = effectString.split(":");
                PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
                int amplifier = Integer.parseInt(parts[1]);
                int duration = Integer.parseInt(parts[2]);

                if (type != null) {
                    revenant.addPotionEffect(new PotionEffect(type, duration, amplifier));
                }
            } catch (Exception ignored) {}
        }

        if (revenant.getEquipment() != null) {
            ItemStack swordInInventory = null;
            // Clones the first item, in inventory order, whose material name ends in _SWORD;
            // finding one overrides the held item passed in.
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    Material mat = item.getType();
                    if (mat.name().endsWith("_SWORD")) {
                        swordInInventory = item.clone();
                        break;
                    }
                }
            }

            if (swordInInventory != null) {
                mainHand = swordInInventory;
            }

            revenant.getEquipment().setHelmet(helmet);
            revenant.getEquipment().setChestplate(chestplate);
            revenant.getEquipment().setLeggings(leggings);
            revenant.getEquipment().setBoots(boots);
            revenant.getEquipment().setItemInMainHand(mainHand);
        }

        // Only Mob subtypes have a target, so other living entities skip this step.
        if (main.getConfig().getBoolean("Revenant.AlwaysTargetOwner") && revenant instanceof Mob) {
            ((Mob) revenant).setTarget(player);
        }

        // Tags mark the entity as a revenant and remember its owner by name
        revenant.addScoreboardTag("revenant");
        // The owner is kept by name; the handlers below read it back by stripping the "owner:"
        // prefix.
        revenant.addScoreboardTag("owner:" + player.getName());
        activeRevenants.put(player.getUniqueId(), revenant.getUniqueId());
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        PlayerInventory inventory = player.getInventory();
        spawnRevenant(player, player.getLocation(), inventory.getHelmet(), inventory.getChestplate(),
                inventory.getLeggings(), inventory.getBoots(), inventory.getItemInMainHand());
    }

    @EventHandler
    public void onRevenantCombust(EntityCombustEvent event) {
        if (!(event.getEntity() instanceof Mob)) {
            return;
        }

        Mob mob = (Mob) event.getEntity();

        if (!mob.getScoreboardTags().contains("revenant")) {
            return;
        }

        if (!main.getConfig().getBoolean("Revenant.BurnInDaylight", true)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityTargetLivingEntity(EntityTargetLivingEntityEvent event) {
        if (!(event.getEntity() instanceof Mob)) {
            return;
        }

        Mob revenant = (Mob) event.getEntity();

        if (!revenant.getScoreboardTags().contains("revenant")) {
            return;
        }

        if (!(event.getTarget() instanceof Player)) {
            return;
        }

        Player targetPlayer = (Player) event.getTarget();

        // Takes the first owner tag; a mob without one is not restricted.
        String ownerName = revenant.getScoreboardTags()
                .stream()
                .filter(tag -> tag.startsWith("owner:"))
                .map(tag -> tag.substring("owner:".length()))
                .findFirst()
                .orElse(null);

        if (ownerName == null) {
            return;
        }

        if (!targetPlayer.getName().equals(ownerName)) {
            event.setCancelled(true);
        }
    }

    /**
     * Same fallback as spawnRevenant, including the living check.
     */
    private EntityType getConfiguredRevenantMob() {
        String mobName = main.getConfig().getString("Revenant.MobType", "ZOMBIE").toUpperCase();
        try {
            EntityType entityType = EntityType.valueOf(mobName);
            return entityType.isAlive() ? entityType : EntityType.ZOMBIE;
        } catch (IllegalArgumentException e) {
            return EntityType.ZOMBIE;
        }
    }

    @EventHandler
    public void onRevenantDamage(EntityDamageByEntityEvent event) {
        Entity entity = event.getEntity();

        // Only entities of the mob type currently configured reach the tag check.
        if (entity.getType() != getConfiguredRevenantMob()) {
            return;
        }

        // Only direct hits by a player are handled; a projectile is the damager for ranged
        // attacks, so those pass.
        if (!(event.getDamager() instanceof Player)) {
            return;
        }

        if (!(event.getEntity() instanceof Mob)) {
            return;
        }

        Mob revenant = (Mob) event.getEntity();
        Player damager = (Player) event.getDamager();

        if (!revenant.getScoreboardTags().contains("revenant")) {
            return;
        }

        String originalPlayerName = entity.getScoreboardTags().stream()
                .filter(tag -> tag.startsWith("owner:"))
                .map(tag -> tag.substring("owner:".length()))
                .findFirst()
                .orElse(null);

        if (originalPlayerName == null) {
            return;
        }

        boolean allowOthers = main.getConfig().getBoolean("Revenant.AllowOthersToDamage", false);
        // This name check ignores case, unlike the exact match in the targeting handler.
        if (!allowOthers && !damager.getName().equalsIgnoreCase(originalPlayerName)) {
            damager.sendMessage(ChatColor.RED + "You can't harm this Revenant.");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        Entity entity = event.getEntity();
        // Clears item and experience drops so killing a revenant yields nothing; removing through
        // values() deletes the first entry whose value is this mob's UUID.
        if (entity.getScoreboardTags().contains("revenant")) {
            event.getDrops().clear();
            event.setDroppedExp(0);
            activeRevenants.values().remove(entity.getUniqueId());
        }
    }

    @EventHandler
    public void onEntityTarget(EntityTargetEvent event) {
        // The first targeting event by the configured mob type starts the timer, revenant or not.
        if (event.getEntity().getType() != getConfiguredRevenantMob()) {
            return;
        }

        if (!(event.getEntity() instanceof Mob)) {
            return;
        }

        if (retargetTask != null && !retargetTask.isCancelled()) {
            return;
        }

        // Periodically points every revenant back at its online owner
        retargetTask = Bukkit.getScheduler().runTaskTimer(main, () -> {
            for (World world : Bukkit.getWorlds()) {
                for (Entity entity : world.getEntities()) {
                    if (entity instanceof Mob && entity.getScoreboardTags().contains("revenant")) {
                        Mob mob = (Mob) entity;

                        String ownerName = mob.getScoreboardTags().stream()
                                .filter(tag -> tag.startsWith("owner:"))
                                .map(tag -> tag.substring("owner:".length()))
                                .findFirst()
                                .orElse(null);

                        if (ownerName == null) {
                            continue;
                        }

                        // getPlayerExact needs the full name and returns null while the owner is
                        // offline, so that mob is skipped for this pass.
                        Player owner = Bukkit.getPlayerExact(ownerName);
                        if (owner == null) {
                            continue;
                        }

                        // setTarget is called only when the mob is aimed at someone other than its
                        // owner.
                        if (!owner.equals(mob.getTarget())) {
                            mob.setTarget(owner);
                        }
                    }
                }
            }
        }, 0L, 100L);
    }
}
