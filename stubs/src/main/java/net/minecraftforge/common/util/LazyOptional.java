// Stand-in for Forge's LazyOptional: a value supplied on first use, or empty.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
	private Supplier<T> supplier;
	private T value;

	private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

	public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

	@SuppressWarnings("unchecked")
	public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

	@SuppressWarnings("unchecked")
	public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

	private T get() {
		if (value == null && supplier != null)
			value = supplier.get();
		return value;
	}

	/**
	 * Unlike Forge, which checks only the supplier, this calls the supplier, and a null result
	 * counts as empty instead of throwing.
	 */
	public boolean isPresent() { return supplier != null && get() != null; }

	public void ifPresent(Consumer<? super T> consumer) {
		if (isPresent())
			consumer.accept(get());
	}

	public T orElse(T other) { return isPresent() ? get() : other; }

	public T orElseGet(Supplier<? extends T> other) { return isPresent() ? get() : other.get(); }

	public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
		if (isPresent())
			return get();
		throw exception.get();
	}

	public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return isPresent() ? Optional.ofNullable(mapper.apply(get())) : Optional.empty(); }

	public Optional<T> resolve() { return isPresent() ? Optional.of(get()) : Optional.empty(); }

	public void invalidate() {
		if (this != EMPTY)
			supplier = null;
	}
}
