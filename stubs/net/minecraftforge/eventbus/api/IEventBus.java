// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus, with its one implementation.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    boolean post(Event event);

    /** Removes what register or addListener added for this object or listener. */
    void unregister(Object target);

    static IEventBus create() {
        return new Bus();
    }

    final class Bus implements IEventBus {
        private record Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
        }

        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public void register(Object target) {
            Class<?> type = target instanceof Class<?> c ? c : target.getClass();
            for (Method method : type.getMethods()) {
                SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
                if (sub == null || (target instanceof Class<?>) != Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Object receiver = target instanceof Class<?> ? null : target;
                // Takes the first parameter type unchecked; Forge rejects a method unless it has
                // exactly one Event parameter.
                add(new Listener(target, sub.priority(), sub.receiveCanceled(), method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(receiver, event);
                    } catch (ReflectiveOperationException e) {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        throw cause instanceof RuntimeException r ? r : new RuntimeException(cause);
                    }
                }));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
            add(new Listener(listener, priority, receiveCanceled, type, e -> listener.accept((T) e)));
        }

        private synchronized void add(Listener listener) {
            listeners.add(listener);
            listeners.sort(Comparator.comparing(Listener::priority));
        }

        @Override
        public synchronized void unregister(Object target) {
            listeners.removeIf(listener -> listener.owner == target);
        }

        @Override
        public boolean post(Event event) {
            for (Listener listener : List.copyOf(listeners)) {
                if (listener.type.isInstance(event) && (!event.isCanceled() || listener.receiveCanceled)) {
                    listener.call.accept(event);
                }
            }
            return event.isCanceled();
        }
    }
}
