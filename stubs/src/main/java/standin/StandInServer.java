// Stand-in for a Minecraft server.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler, CommandSender {
    private final List<World> worlds = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Map.Entry<Runnable, long[]>> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitScheduler getScheduler() { return this; }
    public PluginManager getPluginManager() { return this; }
    public List<World> getWorlds() { return worlds; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void sendMessage(String message) { System.out.println(message); }
    public boolean hasPermission(String permission) { return true; }

    public Player getPlayerExact(String name) {
        for (World world : worlds) {
            for (Entity entity : world.getEntities()) if (entity instanceof Player player && player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls only public handler methods; Bukkit also calls non-public ones.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    // A handler's exception propagates, wrapped; Bukkit logs it and goes on to the
                    // other handlers.
                    try { method.invoke(listener, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
                }
            }
        }
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(Map.entry(task, new long[] {currentTick + delay, period}));
        return () -> false;
    }

    /**
     * Tasks run only when this is called; a Bukkit server advances ticks by itself.
     */
    public void tick() {
        for (Map.Entry<Runnable, long[]> task : tasks) {
            long[] time = task.getValue();
            if (currentTick >= time[0] && (currentTick - time[0]) % time[1] == 0) task.getKey().run();
        }
        currentTick++;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        FileConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main", null)).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            if (yml.get("commands." + words[0]) != null && !plugin.onCommand(server, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                System.out.println(yml.getString("commands." + words[0] + ".usage", "/<command>").replace("<command>", words[0]));
            }
        }
        plugin.onDisable();
    }
}
