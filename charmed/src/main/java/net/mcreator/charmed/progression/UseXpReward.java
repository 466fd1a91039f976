package net.mcreator.charmed.progression;

/**
 * Tracks the outcome of a single cast. Once its window has passed, use XP is
 * paid at most once, and only if the cast succeeded without killing.
 */
public final class UseXpReward {
	private long until;
	private boolean successful;
	private boolean killed;
	private boolean settled;

	public UseXpReward(long until) { this.until=until; }
	public void markSuccessful() { successful=true; }
	public void markKilled() { killed=true; }
	/**
	 * Never shortens the window.
	 */
	public void extend(long deadline) { until=Math.max(until,deadline); }
	/**
	 * Strictly after: the until value itself is still inside the window.
	 */
	public boolean ready(long now) { return now>until; }
	/**
	 * settled is set before the result is returned, so a failed cast also pays nothing on a second
	 * claim.
	 */
	public boolean claim(long now) { if(settled||!ready(now))return false; settled=true; return successful&&!killed; }
}
