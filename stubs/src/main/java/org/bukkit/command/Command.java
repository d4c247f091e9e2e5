// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.command;

public class Command {
    final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
