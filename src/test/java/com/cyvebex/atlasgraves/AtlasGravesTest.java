package com.cyvebex.atlasgraves;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.cyvebex.atlasgraves.Listener.SpawnRevenant;
import java.nio.file.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import standin.StandInServer;

public class AtlasGravesTest {
    private final Path config = Path.of("plugins/AtlasGraves/config.yml");
    private final Path playerData = config.resolveSibling("player-data.yml");
    private final StandInServer server = new StandInServer();
    private final World world = mock(World.class);
    private final Player owner = player("Steve");
    private final Player other = player("Alex");
    /**
     * Deep stubs make chained calls such as getAttribute(...) and getEquipment() return the same
     * mocks each time, so the tests can verify calls on them.
     */
    private final Mob revenant = mock(Mob.class, RETURNS_DEEP_STUBS);
    private Main main;

    private static Player player(String name) {
        Player player = mock(Player.class, RETURNS_DEEP_STUBS);
        when(player.getName()).thenReturn(name);
        when(player.getUniqueId()).thenReturn(UUID.randomUUID());
        return player;
    }

    @Before
    public void enable() throws Exception {
        // Removing both files makes onEnable copy the bundled config afresh, and it keeps player
        // data from carrying over between tests.
        Files.deleteIfExists(config);
        Files.deleteIfExists(playerData);
        // This must precede onEnable, because the listener is registered through
        // Bukkit.getServer().
        Bukkit.setServer(server);
        main = new Main();
        main.onEnable();
        server.getWorlds().add(world);
        when(world.getEntities()).thenReturn(List.of(revenant, owner));
        when(world.spawnEntity(any(), any())).thenReturn(revenant);
        when(owner.getWorld()).thenReturn(world);
        when(owner.getInventory().getContents()).thenReturn(new ItemStack[0]);
        when(revenant.getUniqueId()).thenReturn(UUID.randomUUID());
        when(revenant.getType()).thenReturn(EntityType.ZOMBIE);
        when(revenant.getScoreboardTags()).thenReturn(Set.of("revenant", "owner:Steve"));
    }

    private void set(String key, Object value) {
        // Relies on the Revenant section already existing in the loaded config, because the stub's
        // set cannot create missing parent maps.
        main.getConfig().set("Revenant." + key, value);
    }

    private boolean cancelled(EntityEvent event) {
        server.callEvent(event);
        return event.isCancelled();
    }

    private void die() {
        server.callEvent(new PlayerDeathEvent(owner, new ArrayList<>(), 0));
    }

    @Test
    public void enableWritesFilesKeepsExistingOnesAndDisableSavesPlayerData() throws Exception {
        assertTrue(Files.exists(config));
        Files.writeString(config, "a: 1\n");
        main.getPlayerData().getConfig().set("Steve", "grave");
        main.onDisable();
        // A second enable must leave the edited config untouched, while the first plugin's
        // onDisable has written the player data.
        new Main().onEnable();
        assertEquals("a: 1\n", Files.readString(config));
        // SnakeYAML writes a flat map in flow style by default, hence the braces.
        assertEquals("{Steve: grave}\n", Files.readString(playerData));
    }

    @Test
    public void deathRaisesConfiguredRevenantInOwnersGear() {
        set("MobType", "skeleton");
        set("MaxHealth", 40.0);
        set("Effects", List.of("SPEED", "SPEED:x:1", "FLY:1:20", "speed:1:200"));
        set("AlwaysTargetOwner", true);
        // The null slot has to be tolerated, and only the diamond sword is expected in the
        // revenant's main hand.
        when(owner.getInventory().getContents()).thenReturn(new ItemStack[] {new ItemStack(Material.STICK), null, new ItemStack(Material.DIAMOND_SWORD)});
        die();
        // Deep stubs return the same location mock on every getLocation call, so this matches the
        // location used at spawn.
        verify(world).spawnEntity(owner.getLocation(), EntityType.SKELETON);
        verify(revenant).setCustomName("\u00A7cRevenant of Steve");
        verify(revenant.getAttribute(Attribute.MAX_HEALTH)).setBaseValue(40.0);
        // Verified exactly once, so only one of the four effect entries set above may end up
        // applied.
        verify(revenant).addPotionEffect(any());
        verify(revenant.getEquipment()).setItemInMainHand(argThat(item -> item.getType() == Material.DIAMOND_SWORD));
        verify(revenant).setTarget(owner);
        verify(revenant).addScoreboardTag("owner:Steve");
        // activeRevenants is static and maps an owner id to a revenant id, so its entries outlive
        // a single test in the same JVM.
        assertEquals(revenant.getUniqueId(), SpawnRevenant.activeRevenants.get(owner.getUniqueId()));
    }

    @Test
    public void disabledSpawnsNothingAndUnknownOrNonLivingMobTypeGivesZombie() {
        set("Enabled", false);
        die();
        set("Enabled", true);
        set("MobType", "DRAGONFLY");
        die();
        set("MobType", "ARROW");
        die();
        // Of the three deaths, the disabled one spawns nothing, while the unknown name and the
        // non-living ARROW both fall back to ZOMBIE, which gives two zombie spawns.
        verify(world, times(2)).spawnEntity(any(), eq(EntityType.ZOMBIE));
    }

    @Test
    public void revenantMayTargetOnlyItsOwnerAmongPlayersAndOneTaskRetargetsOwner() {
        // Targeting another player is refused; targeting the owner or a non-player stands.
        assertTrue(cancelled(new EntityTargetLivingEntityEvent(revenant, other)));
        assertFalse(cancelled(new EntityTargetLivingEntityEvent(revenant, owner)));
        assertFalse(cancelled(new EntityTargetLivingEntityEvent(revenant, revenant)));
        // The first tick runs each task due at tick zero, and setTarget(owner) must end up called
        // exactly once.
        server.tick();
        verify(revenant).setTarget(owner);
    }

    @Test
    public void revenantBurnsUnlessBurnInDaylightIsOffAndOnlyOwnerMayHitItUnlessOthersAllowed() {
        assertFalse(cancelled(new EntityCombustEvent(revenant)));
        set("BurnInDaylight", false);
        assertTrue(cancelled(new EntityCombustEvent(revenant)));
        assertTrue(cancelled(new EntityDamageByEntityEvent(other, revenant)));
        verify(other).sendMessage(any());
        assertFalse(cancelled(new EntityDamageByEntityEvent(owner, revenant)));
        set("AllowOthersToDamage", true);
        assertFalse(cancelled(new EntityDamageByEntityEvent(other, revenant)));
    }

    @Test
    public void deadRevenantDropsNothingAndLeavesActiveRevenants() {
        die();
        // The list is mutable because the death handler is expected to empty it.
        EntityDeathEvent event = new EntityDeathEvent(revenant, new ArrayList<>(List.of(new ItemStack(Material.STICK))), 5);
        server.callEvent(event);
        assertEquals(List.of(), event.getDrops());
        assertEquals(0, event.getDroppedExp());
        assertFalse(SpawnRevenant.activeRevenants.containsValue(revenant.getUniqueId()));
    }

    @Test
    public void reloadNeedsPermissionThenPicksUpEditedFiles() throws Exception {
        String[] reload = {"reload"};
        // Both configs are loaded before the files are edited, so only a real reload can surface
        // the edits, and the unpermitted first call must not do one.
        main.getConfig();
        main.getPlayerData().getConfig();
        Files.writeString(config, "Revenant: {Enabled: false}\n");
        Files.writeString(playerData, "Steve: 3\n");
        // The label matched, so true comes back even though permission is missing; the refusal
        // goes out as a message.
        assertTrue(main.onCommand(owner, null, "atlasgraves", reload));
        assertTrue(main.getConfig().getBoolean("Revenant.Enabled"));
        when(owner.hasPermission("atlasgraves.reload")).thenReturn(true);
        assertTrue(main.onCommand(owner, null, "atlasgraves", reload));
        verify(owner, times(2)).sendMessage(any());
        assertFalse(main.getConfig().getBoolean("Revenant.Enabled"));
        // The YAML number 3 reads back as "3" through getString.
        assertEquals("3", main.getPlayerData().getConfig().getString("Steve", null));
    }

    @Test
    public void unknownLabelShowsUsageAndTabCompletionNeedsPermission() {
        String[] typed = {"re"};
        assertFalse(main.onCommand(owner, null, "atlasgraves", new String[0]));
        assertFalse(main.onCommand(owner, null, "atlasgraves", typed));
        assertEquals(List.of(), main.onTabComplete(owner, null, "atlasgraves", typed));
        when(owner.hasPermission("atlasgraves.reload")).thenReturn(true);
        assertEquals(List.of("reload"), main.onTabComplete(owner, null, "atlasgraves", typed));
    }
}
