// Stand-in for Forge's eventbus Event: cancel flag and result; cancellable when the class carries @Cancelable.
package net.minecraftforge.eventbus.api;

public class Event {
	private boolean canceled;
	private Result result = Result.DEFAULT;

	@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) @java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE) public @interface HasResult {}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}

	public boolean isCancelable() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
			if (c.isAnnotationPresent(Cancelable.class))
				return true;
		return false;
	}

	public boolean isCanceled() { return canceled; }

	public void setCanceled(boolean cancel) {
		if (cancel && !isCancelable())
			throw new UnsupportedOperationException("Attempted to cancel an uncancelable event: " + getClass().getName());
		canceled = cancel;
	}

	public boolean hasResult() { return getClass().isAnnotationPresent(HasResult.class); } // Events marked @HasResult use setResult.

	public Result getResult() { return result; }

	public void setResult(Result value) { result = value; }
}
