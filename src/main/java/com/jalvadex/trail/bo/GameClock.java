/*
 * Counts a game down in whole seconds on a daemon java.util.Timer, calling the listener's
 * onGameTick with the seconds left each second and onGameTimeOver when the count reaches zero. A
 * clock is single-use: pause and stop cancel its Timer, which then cannot schedule again. Resuming
 * therefore means building a new clock from the value pause returns.
 */
package com.jalvadex.trail.bo;

import java.util.Timer;
import java.util.TimerTask;

public class GameClock
{
	private static final long INTERVAL = 1000L;// milliseconds

	/**
	 * Daemon thread, so a running clock does not keep the JVM alive; all callbacks run on this
	 * thread.
	 */
	private Timer timer = new Timer(true);
	private TimerTickTask task;
	private GameClockListener gameClockListener;
	private int timeLeft;

	public GameClock(int second)
	{
		this(second, null);
	}

	public GameClock(int second, GameClockListener gameClockListener)
	{
		this.task = new TimerTickTask(second, new Runnable()
		{

			@Override
			public void run()
			{
				if (GameClock.this.gameClockListener != null)
					GameClock.this.gameClockListener.onGameTimeOver();
			}
		});
		this.timeLeft = second;
		this.gameClockListener = gameClockListener;
	}

	public void start()
	{
		// Scheduling the same task twice makes Timer throw IllegalStateException, so a repeated
		// start is skipped once the task has an execution time.
		if (task.scheduledExecutionTime() == 0)
		{
			// The first tick comes a second later, so a clock started at 120 reports 119 after
			// one second and time over after 120.
			timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
		}
	}

	/**
	 * @return time left
	 */
	public int pause()
	{
		// Returns the count the task had reached when cancelled.
		timer.cancel();
		timeLeft = task.getCount();
		return timeLeft;
	}

	public int stop()
	{
		timer.cancel();
		timeLeft = 0;
		return timeLeft;
	}

	private class TimerTickTask extends TimerTask
	{
		private Runnable runWhenDone;
		private int count;

		public TimerTickTask(int second, Runnable runWhenDone)
		{
			this.count = second;
			this.runWhenDone = runWhenDone;
		}

		public int getCount()
		{
			return count;
		}

		@Override
		public void run()
		{
			// The count drops before it is reported, so each tick carries the seconds left after
			// it; a start of 0 or less goes negative on the first tick, and the task cancels
			// without reporting time over.
			count--;
			if (gameClockListener != null)
				gameClockListener.onGameTick(count);
			if (count == 0)
			{
				cancel();
				timeLeft = 0;
				runWhenDone.run();
			}
			else if (count < 0)
			{
				cancel();
			}
		}
	}

	public interface GameClockListener
	{
		public void onGameTick(int second);

		public void onGameTimeOver();
	}
}
