// Stand-in for the Paper API.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

/**
 * One method here lets a lambda be a sender, unlike Bukkit.
 */
public interface CommandSender {
    void sendMessage(Component message);
}
