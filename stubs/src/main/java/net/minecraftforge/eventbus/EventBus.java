// Stand-in for Forge's event bus: dispatches @SubscribeEvent methods by event type (subclasses
// included), generic type, priority and cancel state.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
	}

	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> cls = statics ? (Class<?>) target : target.getClass();
		for (Method m : cls.getDeclaredMethods()) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			// Methods with another parameter count are skipped quietly here, while Forge throws
			// IllegalArgumentException for them.
			if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1)
				continue;
			m.setAccessible(true);
			Type param = m.getGenericParameterTypes()[0];
			Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
			Object receiver = statics ? null : target;
			add(new Listener(m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), e -> {
				try {
					m.invoke(receiver, e);
				} catch (InvocationTargetException ex) {
					if (ex.getCause() instanceof RuntimeException r)
						throw r;
					if (ex.getCause() instanceof Error r)
						throw r;
					throw new RuntimeException(ex.getCause());
				} catch (IllegalAccessException ex) {
					throw new RuntimeException(ex);
				}
			}));
		}
	}

	/**
	 * Forge works out the event type from the listener's generic type; this stub cannot and always
	 * throws.
	 */
	@Override public <T extends Event> void addListener(Consumer<T> listener) { throw new UnsupportedOperationException("addListener needs the event type in this stand-in"); }

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) { add(new Listener(type, null, priority, false, e -> listener.accept((T) e))); }

	private synchronized void add(Listener l) {
		listeners.add(l);
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public boolean post(Event event) {
		List<Listener> snapshot;
		synchronized (this) { snapshot = new ArrayList<>(listeners); }
		for (Listener l : snapshot) {
			if (!l.type.isInstance(event))
				continue;
			if (l.generic != null && event instanceof GenericEvent<?> g && !matches(l.generic, g.getGenericType()))
				continue;
			if (event.isCanceled() && !l.receiveCanceled)
				continue;
			l.call.accept(event);
		}
		return event.isCanceled();
	}

	private static boolean matches(Type wanted, Type actual) {
		if (wanted instanceof WildcardType || wanted instanceof TypeVariable<?>)
			return true;
		if (wanted instanceof ParameterizedType p)
			wanted = p.getRawType();
		return wanted.equals(actual);
	}
}
