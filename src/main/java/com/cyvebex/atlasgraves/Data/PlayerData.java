/*
 * Keeps a YAML file named player-data.yml in the plugin's data folder and loads it lazily. The
 * constructor copies the bundled resource of the same name there if the file does not exist yet.
 * getConfig loads the file on its first call through reloadConfig, which also merges in defaults
 * from the bundled resource and writes them back. SavethisConfig writes the in-memory copy, and
 * does nothing before a load has happened.
 */
package com.cyvebex.atlasgraves.Data;

import com.cyvebex.atlasgraves.Main;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {

    private Main main;
    public PlayerData(Main main){
        this.main = main;
        SaveDefaultThis();
    }

    private FileConfiguration configuration = null;
    private File configFile = null;

    public void reloadConfig(){
        if(configFile == null){
            configFile = new File(main.getDataFolder(), "player-data.yml" );
        }
        configuration = YamlConfiguration.loadConfiguration(configFile);

        InputStream defaultStream = main.getResource("player-data.yml");
        if (defaultStream != null){
            YamlConfiguration dafualtconfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defaultStream));
            // Keys present in the bundled file but missing on disk are filled in, and copyDefaults
            // makes the following save write them into the file.
            configuration.setDefaults(dafualtconfig);
            configuration.options().copyDefaults(true);
            SavethisConfig();
        }
    }
    public FileConfiguration getConfig(){
        if (configuration == null){
            reloadConfig();
        }
        return configuration;
    }
    /**
     * Returns silently until getConfig or reloadConfig has loaded the file. A failed save is
     * logged without the exception's details.
     */
    public void SavethisConfig(){
        if(configuration == null || configFile == null){
            return;
        }
        try{
            getConfig().save(configFile);
        }catch (Exception e){
            main.getLogger().log(Level.SEVERE, "Could not save this File");
        }
    }
    public void SaveDefaultThis(){
        if (configuration == null){
            configFile = new File(main.getDataFolder(), "player-data.yml"  );
        }
        if(!configFile.exists()){
            // Passing false means an existing file is never replaced, though the exists check
            // above already skips that case.
            main.saveResource("player-data.yml", false);
        }
    }
}
