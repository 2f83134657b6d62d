// Stand-in for Forge 47: the event bus. Listeners run by priority, then in the order they were added.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private static final class Listener {
        final EventPriority priority; final boolean receiveCanceled; final Class<?> type; final Type generic;
        final Consumer<Event> call; final Object owner;
        /** For lambdas whose event type is unknown: event class -> accepted. */
        final Map<Class<?>, Boolean> accepts = new HashMap<>();
        Listener(EventPriority p, boolean rc, Class<?> type, Type generic, Consumer<Event> call, Object owner) {
            priority = p; receiveCanceled = rc; this.type = type; this.generic = generic; this.call = call; this.owner = owner;
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        boolean any = false;
        for (Class<?> c = cls; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
                if (ann == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
                m.setAccessible(true);
                Type generic = null;
                if (GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
                    Type arg = pt.getActualTypeArguments()[0];
                    generic = arg instanceof ParameterizedType ap ? ap.getRawType() : arg instanceof WildcardType ? null : arg;
                }
                Object self = statics ? null : target;
                listeners.add(new Listener(ann.priority(), ann.receiveCanceled(), m.getParameterTypes()[0], generic, e -> invoke(m, self, e), target));
                any = true;
            }
        }
        if (!any) throw new IllegalArgumentException(cls + " has no @SubscribeEvent methods" + (statics ? " (static)" : ""));
    }

    private static void invoke(Method m, Object self, Event e) {
        try {
            m.invoke(self, e);
        } catch (InvocationTargetException ex) {
            throw EventBus.<RuntimeException>sneaky(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X { throw (X) t; }

    @Override
    public void unregister(Object target) { listeners.removeIf(l -> l.owner == target); }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, consumer); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) { add(priority, false, null, null, consumer); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(priority, receiveCanceled, eventType, null, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        addGenericListener(filter, EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, EventPriority priority, Consumer<T> consumer) {
        add(priority, false, GenericEvent.class, filter, consumer);
    }

    @SuppressWarnings("unchecked")
    private void add(EventPriority p, boolean rc, Class<?> type, Type generic, Consumer<?> consumer) {
        listeners.add(new Listener(p, rc, type, generic, (Consumer<Event>) consumer, consumer));
    }

    @Override
    public boolean post(Event event) {
        for (EventPriority p : EventPriority.values()) {
            for (Listener l : listeners) {
                if (l.priority != p || (l.type != null && !l.type.isInstance(event))) continue;
                if (l.generic != null && !(event instanceof GenericEvent<?> g && g.getGenericType() == l.generic)) continue;
                if (event.isCanceled() && !l.receiveCanceled) continue;
                deliver(l, event);
            }
        }
        return event.isCanceled();
    }

    /** Lambdas added without an event class are tried; a cast failure in the lambda itself means "not my event". */
    private void deliver(Listener l, Event event) {
        // Forge works out a lambda listener's event type from its generic signature when it is
        // added and calls it only for matching events. Here a lambda added without an event class
        // is called with every event, and a ClassCastException thrown at the call marks that event
        // class as rejected for it from then on.
        Boolean known = l.accepts.get(event.getClass());
        if (l.type != null && l.type != GenericEvent.class || Boolean.TRUE.equals(known)) { l.call.accept(event); return; }
        if (known != null) return;
        try {
            l.call.accept(event);
            l.accepts.put(event.getClass(), true);
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            boolean castAtCall = st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("deliver")
                    || st[0].getClassName().contains("$$Lambda"));
            if (!castAtCall) throw ex;
            l.accepts.put(event.getClass(), false);
        }
    }
}
