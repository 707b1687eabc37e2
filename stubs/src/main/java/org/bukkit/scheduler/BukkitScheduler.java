// Stand-in for the server API's scheduler: a clock of 20 ticks a second that runs repeating tasks until they are cancelled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + delay, period));
		return ++lastId;
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.plugin == plugin) {
				tasks.remove(task);
			}
		}
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	/** Lets the given number of ticks pass, running each task that is due. */
	public void runTicks(int ticks) throws InterruptedException {
		for (int i = 0; i < ticks; i++) {
			Thread.sleep(50);
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (tasks.contains(task) && task.nextTick <= currentTick) {
					task.nextTick = currentTick + Math.max(1, task.period);
					task.runnable.run();
				}
			}
		}
	}

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		long nextTick;
		final long period;

		Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}
}
