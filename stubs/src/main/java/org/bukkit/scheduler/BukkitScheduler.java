// Stand-in.
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<Long> dueTicks = new ArrayList<>();
    private long tick;

    int schedule(Runnable task, long delay) {
        tasks.add(task);
        dueTicks.add(tick + delay);
        return tasks.size();
    }

    public void cancelTask(int taskId) {
        // Ids that were never issued throw here; Bukkit ignores them.
        tasks.set(taskId - 1, null);
    }

    public void tick() {
        tick++;
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i) != null && dueTicks.get(i) <= tick) {
                tasks.set(i, null).run();
            }
        }
    }
}
