// Stand-in for FML's FMLClientSetupEvent.
package net.neoforged.fml.event.lifecycle;

import java.util.List;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    /**
     * Work enqueued through this event gets an already completed future, unlike FML's, which
     * completes only once the work has run.
     */
    public FMLClientSetupEvent(List<Runnable> work) {
        super(work);
    }
}
