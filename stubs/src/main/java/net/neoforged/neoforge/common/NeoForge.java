// Stand-in for NeoForge's NeoForge class: the game event bus.
package net.neoforged.neoforge.common;

import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = new GameBus();

    private NeoForge() {
    }

    /**
     * The game bus; the stand-in loader gives it a fresh bus at each boot so that a boot in the
     * same process does not keep the listeners of the one before.
     */
    public static final class GameBus implements IEventBus {
        private IEventBus bus;

        private GameBus() {
            this.reset();
        }

        /**
         * Listeners registered before a reset stay on the discarded bus and get no later posts,
         * whereas NeoForge's EVENT_BUS is one bus for the life of the process.
         */
        public void reset() {
            this.bus = BusBuilder.builder().classChecker(type -> {
                if (IModBusEvent.class.isAssignableFrom(type)) {
                    throw new IllegalArgumentException(type + " is a mod bus event");
                }
            }).build();
        }

        @Override
        public void register(Object target) {
            this.bus.register(target);
        }

        @Override
        public <T extends Event> void addListener(Consumer<T> consumer) {
            this.bus.addListener(consumer);
        }

        @Override
        public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
            this.bus.addListener(type, consumer);
        }

        @Override
        public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
            this.bus.addListener(priority, consumer);
        }

        @Override
        public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> consumer) {
            this.bus.addListener(priority, type, consumer);
        }

        @Override
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
            this.bus.addListener(priority, receiveCanceled, consumer);
        }

        @Override
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
            this.bus.addListener(priority, receiveCanceled, type, consumer);
        }

        @Override
        public <T extends Event> void addListener(boolean receiveCanceled, Consumer<T> consumer) {
            this.bus.addListener(receiveCanceled, consumer);
        }

        @Override
        public <T extends Event> void addListener(boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
            this.bus.addListener(receiveCanceled, type, consumer);
        }

        @Override
        public void unregister(Object target) {
            this.bus.unregister(target);
        }

        @Override
        public <T extends Event> T post(T event) {
            return this.bus.post(event);
        }

        @Override
        public <T extends Event> T post(EventPriority phase, T event) {
            return this.bus.post(phase, event);
        }

        @Override
        public void start() {
            this.bus.start();
        }
    }
}
