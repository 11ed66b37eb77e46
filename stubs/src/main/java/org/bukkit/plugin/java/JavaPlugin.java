// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    private File dataFolder;
    private Logger logger;

    /** The host calls this before onEnable. */
    public final void init(String name, File dataFolder) {
        this.dataFolder = dataFolder;
        // Unlike Bukkit's plugin logger, this named logger adds no plugin-name prefix.
        this.logger = Logger.getLogger(name);
    }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return logger; }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
