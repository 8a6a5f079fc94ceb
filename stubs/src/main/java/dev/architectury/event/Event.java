package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for Architectury's Event: its invoker calls the listeners. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invoker) {
        this.invoker = invoker.apply(this.listeners);
    }

    public T invoker() {
        return this.invoker;
    }

    /**
     * No unregister here, unlike Architectury's Event.
     */
    public void register(T listener) {
        this.listeners.add(listener);
    }
}
